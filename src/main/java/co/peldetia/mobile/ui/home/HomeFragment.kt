/*
 * Home screen that lists transactions page by page and shows the PIP, payment-method and SKS
 * dialogs when the presenter calls the HomeContract.View methods. The presenter is attached in
 * onCreate, before any view exists. Clicks and dialog results are passed back to it. prepareUI
 * runs from onViewCreated and creates the adapter, and the scroll-to-top observer is registered
 * only from onStart to onStop.
 */
package co.peldetia.mobile.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.P2pDialog
import co.peldetia.mobile.components.dialogs.PaymentDialog
import co.peldetia.mobile.components.dialogs.PipDialog
import co.peldetia.mobile.components.dialogs.SksDialog
import co.peldetia.mobile.extensions.preventDoubleClick
import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.ui.transfer.P2pActivity

import javax.inject.Inject


class HomeFragment : HomeContract.View(),
        PipDialog.OnClickListener,
        PaymentDialog.OnItemClickListener {

    private var p2pDialog: P2pDialog? = null
    private var pipDialog: PipDialog? = null

    @Inject
    lateinit var presenter: HomePresenter

    private lateinit var rvAdapter: TransactionsAdapter

    /**
     * These views are looked up again on every access, not cached. requireView throws if one is
     * read before onCreateView returns or after the view is destroyed.
     */
    private val rvTransactions get() = requireView().findViewById<RecyclerView>(R.id.rvTransactions)
    private val llGenerateSks get() = requireView().findViewById<View>(R.id.llGenerateSks)
    private val llSendMoney get() = requireView().findViewById<View>(R.id.llSendMoney)

    companion object {

        // Dismiss the SKS dialog one minute after it was shown to the user
        private const val TIME_TO_DISMISS_SKS: Long = 1000L * 60L
    }

    // Keeps the newest transaction visible when items are inserted at the top
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Scrolls to position 0 for every inserted range, whatever positionStart is.
            rvTransactions.scrollToPosition(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the presenter is set before prepareUI gives it to the click
        // listeners.
        presenter.attach(this, lifecycle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareUI(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Needs rvAdapter, which exists because onViewCreated runs before onStart. The matching
        // unregister in onStop keeps the observer active only while the fragment is started.
        rvAdapter.registerAdapterDataObserver(adapterObserver)
    }

    override fun onStop() {
        super.onStop()
        rvAdapter.unregisterAdapterDataObserver(adapterObserver)
    }

    override fun updateTransactions(result: PagedList<Transaction>?) {
        // submitList accepts null, which clears the list.
        rvAdapter.submitList(result)
    }

    override fun showInputPipDialog(show: Boolean, responseCode: Int) {
        // When show is true, a new dialog is built, shown and kept. When it is false, the current
        // dialog, if any, is dismissed and the field cleared, so another false call does nothing.
        pipDialog = when (show) {
            true -> {
                PipDialog.Builder(context!!)
                        .setResponseCode(responseCode)
                        .setPositiveButton(android.R.string.ok, this)
                        .create().apply {
                            show(this@HomeFragment.activity!!.supportFragmentManager)
                        }
            }
            false -> {
                pipDialog?.dismiss()
                null
            }
        }
    }

    override fun showPaymentMethodDialog(accounts: Array<CharSequence>?) {
        PaymentDialog.Builder()
                .setAccounts(accounts)
                .setOnItemClickListener(this)
                .show(activity!!.supportFragmentManager)
    }

    /**
     * The dialog opens at full brightness and closes itself after TIME_TO_DISMISS_SKS, which is
     * 1000 × 60 = 60000 ms.
     */
    override fun showSks(header: String, body: String) {
        SksDialog.Builder(header, body)
                .brightness(1.0f)
                .dismiss(TIME_TO_DISMISS_SKS)
                .show(activity!!.supportFragmentManager)
    }

    /**
     * Sends the entered PIP back with the response code the dialog was built with, which comes
     * from showInputPipDialog.
     */
    override fun onClick(pip: String, responseCode: Int) {
        presenter.handlePipResponse(responseCode, pip)
    }

    /**
     * Sends the chosen row's position and its account text to the presenter.
     */
    override fun onItemClick(position: Int, account: String) {
        presenter.handlePaymentMethod(position, account)
    }

    private fun prepareUI(savedInstanceState: Bundle?) {
        rvAdapter = TransactionsAdapter()

        rvTransactions.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = rvAdapter
        }

        llGenerateSks.setOnClickListener {
            llGenerateSks.preventDoubleClick()
            // The presenter receives REQ_SKS and a lambda that loads linked accounts, and it
            // decides whether and when that lambda runs.
            presenter.shouldRequestPip(responseCode = HomePresenter.REQ_SKS) {
                presenter.loadLinkedAccounts()
            }
        }

        llSendMoney.setOnClickListener {
            P2pActivity.newInstance(context!!)
        }

        // Restore references to dialogs that survived a configuration change
        savedInstanceState?.also {
            // Runs only when savedInstanceState is non-null, that is, after recreation. On a fresh
            // start both fields stay null, and p2pDialog is assigned nowhere else.
            pipDialog = PipDialog.get(activity!!)
            p2pDialog = P2pDialog.get(activity!!)
        }
    }
}
