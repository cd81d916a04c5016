/*
 * Hosts the signed-in screen: a drawer whose items choose one of five fragments, and a header with
 * the user's phone and balance. It also shows dialogs for the PIP, the about text and the
 * farewell. The injected MainPresenter receives the user's actions, and the overridden contract
 * methods render what it asks for. Actions needing the PIP pass a request code and the action to
 * shouldRequestPip. The PIP dialog is built with that code, and onClick hands the entered PIP and
 * the code to handlePipResponse. The open PIP dialog is kept in pipDialog and looked up again
 * after recreation.
 */
package co.peldetia.mobile.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.PipDialog
import co.peldetia.mobile.components.dialogs.SksDialog
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.home.HomeFragment
import co.peldetia.mobile.ui.links.LinksFragment
import co.peldetia.mobile.ui.receipts.ReceiptsFragment
import co.peldetia.mobile.ui.resetpip.ResetPipFragment
import co.peldetia.mobile.ui.settings.SettingsFragment
import co.peldetia.mobile.ui.splash.SplashActivity
import co.peldetia.mobile.utils.FormatUtils
import com.google.android.material.navigation.NavigationView
import javax.inject.Inject

class MainActivity : MainContract.View(), PipDialog.OnClickListener {

    @Inject
    lateinit var presenter: MainPresenter

    /**
     * Held so the dialog can be dismissed later; after recreation it is found again in onCreate
     * rather than rebuilt.
     */
    private var pipDialog: PipDialog? = null

    /**
     * Both getters call findViewById on each access, so they only resolve after setContentView has
     * run.
     */
    private val dlMain get() = findViewById<DrawerLayout>(R.id.dlMain)
    private val nvMain get() = findViewById<NavigationView>(R.id.nvMain)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        prepareUI()
        // prepareUI runs first, so the toolbar, drawer and header listeners exist when the
        // presenter is attached.
        presenter.attach(this, lifecycle)
        // On a fresh start the presenter picks the first fragment. After recreation the fragment
        // manager restores the fragment itself, so only the PIP dialog reference needs finding
        // again.
        if (savedInstanceState == null) {
            presenter.prepareCurrentFragment()
        } else {
            pipDialog = PipDialog.get(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_about -> presenter.about()
            // Closing the account is passed as the action behind a PIP request tagged REQ_CLOSE.
            R.id.action_close -> presenter.shouldRequestPip(MainPresenter.REQ_CLOSE) { presenter.closeAccount() }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        if (dlMain.isDrawerOpen(GravityCompat.START)) {
            dlMain.closeDrawers()
        } else if (!presenter.goHome()) {
            super.onBackPressed()
        }
    }

    override fun setUserProfile(user: User) {
        val header = nvMain.getHeaderView(0)
        // Both fields are asserted non-null, so a user without a phone number or currency throws a
        // NullPointerException here.
        header.findViewById<TextView>(R.id.tvPhone).text = FormatUtils.formatDisplayPhone(user.phoneNumber!!)
        header.findViewById<TextView>(R.id.tvBalance).text = FormatUtils.formatDisplayBalance(user.balance, user.currency!!)
    }

    override fun showFarewell() {
        Toast.makeText(this, R.string.text_farewell, Toast.LENGTH_LONG).show()
        val intent = Intent(this, SplashActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the back stack, so after the farewell the splash screen
        // is the only activity left.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun setToolbarTitle(index: Int) {
        // The title comes from the drawer item at index, so index must be a valid position in the
        // drawer menu.
        supportActionBar?.title = nvMain.menu.getItem(index).title
    }

    override fun loadCurrentFragment(currentTag: String, index: Int) {
        setToolbarTitle(index)
        nvMain.menu.getItem(index).isChecked = true
        dlMain.closeDrawers()

        // When a fragment with this tag is already attached, the title and checked item are still
        // refreshed, but the fragment is kept rather than replaced.
        if (supportFragmentManager.findFragmentByTag(currentTag) != null) return

        val fragment: Fragment = when (currentTag) {
            TAG_HOME -> HomeFragment()
            TAG_RESET_PIP -> ResetPipFragment()
            TAG_LINKS -> LinksFragment()
            TAG_RECEIPTS -> ReceiptsFragment()
            TAG_SETTINGS -> SettingsFragment()
            else -> throw ArrayIndexOutOfBoundsException("The element doesn't exists")
        }
        // The transaction swaps the fragment in flContent under its tag, so the check above can
        // find it later. commitAllowingStateLoss lets this happen even after onSaveInstanceState,
        // at the cost of the change being lost if the state is then restored.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.flContent, fragment, currentTag)
                .commitAllowingStateLoss()
    }

    override fun showInputPipDialog(show: Boolean, responseCode: Int) {
        // show = true builds a new dialog carrying responseCode with this activity as listener.
        // show = false dismisses the current dialog, if any, and clears the reference.
        pipDialog = if (show) {
            PipDialog.Builder(this)
                    .setResponseCode(responseCode)
                    .setPositiveButton(android.R.string.ok, this)
                    .create().apply { show(supportFragmentManager) }
        } else {
            pipDialog?.dismiss()
            null
        }
    }

    override fun onClick(pip: String, responseCode: Int) {
        // responseCode is the code the dialog was built with, so the presenter can tell which
        // gated action, such as REQ_CLOSE or REQ_BALANCE, asked for the PIP.
        presenter.handlePipResponse(responseCode, pip)
    }

    override fun showAbout(phone: String) {
        AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.text_about, FormatUtils.formatDisplayPhone(phone)))
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    override fun dismissSks() {
        // When no such dialog is found, get returns null and the call does nothing.
        SksDialog.get(this)?.dismiss()
    }

    private fun prepareUI() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The toggle ties the toolbar's navigation button to the drawer; syncState sets its icon
        // to match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, dlMain, toolbar, R.string.action_open_drawer, R.string.action_close_drawer)
        dlMain.addDrawerListener(toggle)
        toggle.syncState()

        // Tapping the balance gates syncBalance behind a PIP request tagged REQ_BALANCE.
        nvMain.getHeaderView(0).findViewById<TextView>(R.id.tvBalance).setOnClickListener {
            presenter.shouldRequestPip(MainPresenter.REQ_BALANCE) { presenter.syncBalance() }
        }

        // item.order indexes TAGS, so each drawer item's order must match its place in TAGS; an
        // item with order 2 selects TAG_LINKS. Returning true marks the item as selected.
        nvMain.setNavigationItemSelectedListener { item ->
            presenter.setCurrentFragment(TAGS[item.order])
            true
        }
    }

    companion object {

        /**
         * These strings tag the fragments in the fragment manager; loadCurrentFragment maps each
         * one to its fragment class.
         */
        const val TAG_HOME = "TAG_HOME"
        const val TAG_RESET_PIP = "TAG_RESET_PIP"
        const val TAG_LINKS = "TAG_LINKS"
        const val TAG_RECEIPTS = "TAG_RECEIPTS"
        const val TAG_SETTINGS = "TAG_SETTINGS"

        // In the order of the drawer's items
        private val TAGS = arrayOf(TAG_HOME, TAG_RESET_PIP, TAG_LINKS, TAG_RECEIPTS, TAG_SETTINGS)

        fun newInstance(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
