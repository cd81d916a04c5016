/*
 * Hosts the registration flow in one container and shows one of three step fragments at a time,
 * passing user actions to the presenter. The presenter picks the step tag and calls
 * loadCurrentFragment, which maps the tag to a new fragment. The Next button hands the shown
 * fragment to presenter.nextStep. Back goes through the normal back handling and then
 * presenter.previousStep. goToMain opens the main screen and closes this one.
 */
package co.peldetia.mobile.ui.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import co.peldetia.mobile.R
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.ui.registration.biometric.BiometricFragment
import co.peldetia.mobile.ui.registration.phone.PhoneFragment
import co.peldetia.mobile.ui.registration.pip.PipFragment
import javax.inject.Inject

class RegistrationActivity : RegistrationContract.View() {

    @Inject
    lateinit var presenter: RegistrationPresenter

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        // Attach has to run before prepareUI, because showEULA and prepareCurrentFragment use the
        // view model that attach sets up.
        presenter.attach(this, lifecycle)
        prepareUI(savedInstanceState)
    }

    override fun goToMain() {
        MainActivity.newInstance(this)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super runs first and pops the back stack. Only the biometric step is on it, so this
        // returns to the pip fragment while previousStep updates the stored tag to match.
        presenter.previousStep()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the action bar is handled the same way as the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setLayoutVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        findViewById<AppCompatButton>(R.id.acbNext).visibility = visibility
        findViewById<FrameLayout>(R.id.flContent).visibility = visibility
    }

    override fun loadCurrentFragment(currentTag: String) {
        // The transaction is posted to run after the current message. commitAllowingStateLoss lets
        // it commit even after state has been saved.
        handler.post {
            val fragment = getCurrentFragment(currentTag)
            val transaction = supportFragmentManager.beginTransaction()
            // Only the biometric step is added to the back stack. Phone and pip replace each other
            // with no history, so pressing back on them leaves the activity.
            if (currentTag == TAG_BIOMETRIC) {
                transaction.addToBackStack(null)
            }
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            transaction.replace(R.id.flContent, fragment, currentTag)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun prepareUI(savedInstanceState: Bundle?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        presenter.showEULA()
        // When the activity is recreated, the fragment manager restores the shown fragment, so the
        // first step is only chosen on a fresh start.
        if (savedInstanceState == null) {
            presenter.prepareCurrentFragment()
        }
        findViewById<AppCompatButton>(R.id.acbNext).setOnClickListener {
            // This cast requires every step fragment to implement Registration.
            val fragment = supportFragmentManager.findFragmentById(R.id.flContent) as Registration
            presenter.nextStep(fragment)
        }
    }

    private fun getCurrentFragment(currentTag: String): Fragment {
        // Each call builds a new fragment for the tag. Any tag other than the three constants
        // throws.
        return when (currentTag) {
            TAG_PHONE -> PhoneFragment()
            TAG_PIP -> PipFragment()
            TAG_BIOMETRIC -> BiometricFragment()
            else -> throw ArrayIndexOutOfBoundsException("The element doesn't exists")
        }

    }

    companion object {

        const val TAG_PHONE = "TAG_PHONE"
        const val TAG_PIP = "TAG_PIP"
        const val TAG_BIOMETRIC = "TAG_BIOMETRIC"

        fun newInstance(context: Context) {
            val intent = Intent(context, RegistrationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
