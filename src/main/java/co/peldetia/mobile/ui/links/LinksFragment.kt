/*
 * Shows two lists of linked accounts, outgoing and incoming, and forwards menu, button and dialog
 * actions to an injected LinksPresenter. The presenter calls back through the overridden view
 * methods to refresh the lists, toggle the floating menu and show or dismiss dialogs. Setup runs
 * in onViewCreated: prepareUI loads the animations, wires the buttons and gives each list its own
 * adapter and swipe handler before the presenter is attached. Swiping an item once marks it
 * pending, and swiping it again delinks it at once. Anything still pending is delinked when the
 * view is destroyed.
 */
package co.peldetia.mobile.ui.links

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.InputDialog
import co.peldetia.mobile.components.dialogs.LinkingCodeDialog
import co.peldetia.mobile.components.dialogs.PipDialog
import co.peldetia.mobile.managers.network.requests.DeLinkRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject

/**
 * Displays a list of linked accounts.
 */
class LinksFragment : LinksContract.View(), View.OnClickListener,
    PipDialog.OnClickListener, InputDialog.OnClickListener {

    /**
     * Must be injected before onViewCreated, because it is used there to attach this view together
     * with the fragment lifecycle.
     */
    @Inject
    lateinit var presenter: LinksPresenter

    private lateinit var fabOpen: Animation
    private lateinit var fabClose: Animation
    private lateinit var rotateForward: Animation
    private lateinit var rotateBackward: Animation

    /**
     * Kept so that dialogError can report to these dialogs and the hide branches can dismiss them;
     * null while no such dialog is held.
     */
    private var pipDialog: PipDialog? = null
    private var inputDialog: InputDialog? = null

    /**
     * Each getter calls requireView and findViewById on every access, so none of them may be read
     * before onCreateView returns or after the view is gone.
     */
    private val rvToAccounts get() = requireView().findViewById<RecyclerView>(R.id.rvToAccounts)
    private val rvFromAccounts get() = requireView().findViewById<RecyclerView>(R.id.rvFromAccounts)
    private val fabAddLink get() = requireView().findViewById<FloatingActionButton>(R.id.fabAddLink)
    private val fabInputCode get() = requireView().findViewById<FloatingActionButton>(R.id.fabInputCode)
    private val fabGenerateCode get() = requireView().findViewById<FloatingActionButton>(R.id.fabGenerateCode)
    private val cvInputCode get() = requireView().findViewById<View>(R.id.cvInputCode)
    private val cvGenerateCode get() = requireView().findViewById<View>(R.id.cvGenerateCode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the refresh action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_links, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prepareUI runs before attach so the adapters and animations exist if the presenter calls
        // updateLinks or showLinksMenu right away.
        prepareUI(savedInstanceState)
        presenter.attach(this, lifecycle)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (rvToAccounts.adapter as LinksAdapter).apply {
            // Items still marked pending after a single swipe are delinked here in one batch per
            // list, because the adapters are lost with the view; requireView still resolves inside
            // this callback.
            presenter.delinkAccounts(linksPendingRemoval, DeLinkRequest.TO)
        }

        (rvFromAccounts.adapter as LinksAdapter).apply {
            presenter.delinkAccounts(linksPendingRemoval, DeLinkRequest.FROM)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_links, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                // The reload is not called directly but handed to shouldRequestPip with
                // REQ_ACCOUNTS, so the presenter decides whether and when it runs.
                presenter.shouldRequestPip(LinksPresenter.REQ_ACCOUNTS) {
                    presenter.loadLinkedAccounts()
                }
            }
        }

        // The refresh case still falls through to the superclass, so its return value decides
        // whether the selection counts as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun dialogError(error: String?) {
        // Sends the message to whichever dialogs are held; either reference may be null.
        pipDialog?.error(error)
        inputDialog?.error(error)
    }

    override fun updateLinks(to: List<String>, from: List<String>) {
        (rvToAccounts.adapter as LinksAdapter).apply {
            setLinks(to)
            // Rebinds every row rather than diffing the old and new lists.
            notifyDataSetChanged()
        }
        (rvFromAccounts.adapter as LinksAdapter).apply {
            setLinks(from)
            notifyDataSetChanged()
        }
    }

    override fun showLinksMenu(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        // Opening pairs fabOpen with rotateForward on the main button, and closing pairs fabClose
        // with rotateBackward.
        val fabAnimation = if (show) fabOpen else fabClose

        fabAddLink.startAnimation(if (show) rotateForward else rotateBackward)
        cvInputCode.visibility = visibility
        fabInputCode.startAnimation(fabAnimation)
        cvGenerateCode.visibility = visibility
        fabGenerateCode.startAnimation(fabAnimation)
        // The option buttons are clickable only while the menu is shown, so hidden buttons ignore
        // taps.
        fabInputCode.isClickable = show
        fabGenerateCode.isClickable = show
    }

    override fun showInputPipDialog(show: Boolean, responseCode: Int) {
        // Showing replaces the field with a new dialog. Hiding dismisses the held one and clears
        // the field, so a second hide does nothing.
        pipDialog = if (show) {
            // The response code is set on the dialog, and the entered PIP returns with a response
            // code to handlePipResponse through onClick(pip, responseCode).
            PipDialog.Builder(context!!)
                .setResponseCode(responseCode)
                .setPositiveButton(android.R.string.ok, this)
                .create().apply {
                    show(this@LinksFragment.activity!!.supportFragmentManager)
                }
        } else {
            pipDialog?.dismiss()
            null
        }
    }

    override fun showInputLinkingCodeDialog(show: Boolean) {
        inputDialog = if (show) {
            // Uses the same show and dismiss pattern as the PIP dialog; the entered text returns
            // through onClick(input).
            InputDialog.Builder(context!!)
                .setHint(R.string.text_link_code_hint)
                .setPositiveButton(android.R.string.ok, this)
                .create().apply {
                    show(this@LinksFragment.activity!!.supportFragmentManager)
                }
        } else {
            inputDialog?.dismiss()
            null
        }
    }

    override fun showLinkingCodeDialog(code: String) {
        // Not stored in a field, so this fragment never dismisses it or sends it errors.
        LinkingCodeDialog.Builder(context!!)
            .setMessage(R.string.text_link_code_warning)
            .setCode(code)
            .show(activity!!.supportFragmentManager)
    }

    override fun onClick(pip: String, responseCode: Int) {
        presenter.handlePipResponse(responseCode, pip)
    }

    override fun onClick(input: String) {
        presenter.processLinkAccounts(input)
    }

    override fun onClick(view: View) {
        // The presenter branches on the view id, which is one of the three floating buttons wired
        // in prepareUI.
        presenter.handleLinksMenu(view.id)
    }

    /**
     * Prepares the UI for display by determining the how the fab menu looks, creating an adapter
     * for the recycler views and setting a swipe listener.
     */
    private fun prepareUI(savedInstanceState: Bundle?) {
        fabOpen = AnimationUtils.loadAnimation(context, R.anim.fab_open)
        fabClose = AnimationUtils.loadAnimation(context, R.anim.fab_close)
        rotateForward = AnimationUtils.loadAnimation(context, R.anim.rotate_forward)
        rotateBackward = AnimationUtils.loadAnimation(context, R.anim.rotate_backward)

        fabAddLink.setOnClickListener(this)
        fabGenerateCode.setOnClickListener(this)
        fabInputCode.setOnClickListener(this)

        rvToAccounts.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = LinksAdapter()
            // The list is passed so the swipe handler can read back the adapter just assigned,
            // which is why this call must follow the adapter assignment.
            setSwipeListener(this, DeLinkRequest.TO)
        }

        rvFromAccounts.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = LinksAdapter()
            setSwipeListener(this, DeLinkRequest.FROM)
        }

        // Only runs on recreation: dialogs shown before then are looked up from the activity so
        // that dialogError and dismissal reach them again.
        savedInstanceState?.let {
            pipDialog = PipDialog.get(activity!!)
            inputDialog = InputDialog.get(activity!!)
        }
    }

    /**
     * Sets a swipe listener on the items in the recycler view and allows them to be unlinked on a
     * swipe left or right motion.
     *
     * @param rvLinks  The recycler view which is associated with this swipe action.
     * @param type     The link type passed to the presenter (0 for to-accounts, 1 for from-accounts).
     */
    private fun setSwipeListener(rvLinks: RecyclerView, type: Int) {
        val adapter = rvLinks.adapter as LinksAdapter

        // Drag directions are 0, so only horizontal swipes are handled and onMove never reorders
        // rows.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                val position = viewHolder.adapterPosition

                // Delinking takes two swipes. The first only marks the row pending; the second
                // removes it from the adapter and delinks it immediately with this list's type.
                // For example, swiping row 2 once leaves it listed as pending, and swiping it
                // again removes it and sends it to delinkAccount.
                if (!adapter.isPendingRemoval(position)) {
                    adapter.addToPendingRemoval(position)
                } else {
                    val link = adapter.remove(position)
                    presenter.delinkAccount(link, type)
                }
            }
        }
        // Binds the callback to this list only, so each list delinks with its own type.
        ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(rvLinks)
    }
}
