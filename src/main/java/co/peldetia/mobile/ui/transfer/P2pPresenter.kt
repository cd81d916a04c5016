/*
 * Runs a phone-to-phone transfer screen: it enables proceeding once the recipient and amount are
 * filled, optionally checks a PIP with the auth manager, then sends the transfer through the sync
 * manager. Each request and its result handler are stored in a P2pViewModel, so re-attaching the
 * view subscribes again to a request still pending. On success it updates the balance, records a
 * debit transaction, saves a new recipient as an account and finishes the view. attach must run
 * first, because it sets up the view model that the other methods use.
 */
package co.peldetia.mobile.ui.transfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.managers.SyncManager
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.database.entities.Account
import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.models.database.viewmodel.AccountsListViewModel
import co.peldetia.mobile.utils.ErrorUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class P2pPresenter @Inject constructor(
    private val authManager: AuthManager,
    private val syncManager: SyncManager,
    private val dataManager: DataManager
) : P2pContract.Presenter<P2pActivity>() {

    private lateinit var p2pViewModel: P2pViewModel
    /**
     * Stays empty until the observed list has at least one account, so until then every recipient
     * is saved as a new account.
     */
    private var phoneNumbers: List<String> = ArrayList()
    /**
     * Holds only the latest subscription, since each subscribeTo call replaces it, and detach
     * disposes only this one.
     */
    private var disposable: Disposable? = null

    override fun attach(view: P2pActivity, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)
        view.updateAmountHint(authManager.user!!.currency!!)

        // Resubscribe to any operation still pending in the view model
        p2pViewModel = ViewModelProviders.of(view).get(P2pViewModel::class.java)
        // On a fresh view model both stored fields are null, so nothing is subscribed here.
        disposable = subscribeTo(p2pViewModel.observable, p2pViewModel.operation)

        AccountsListViewModel.Factory(dataManager).run {
            ViewModelProviders.of(viewOrThrow, this)[AccountsListViewModel::class.java].accounts.observe(
                viewOrThrow,
                Observer { accounts ->
                    if (isViewAttached && accounts != null && accounts.isNotEmpty()) {
                        phoneNumbers = accounts
                        viewOrThrow.updatePhones(phoneNumbers)
                    }
                }
            )
        }
    }

    override fun detach() {
        super.detach()
        disposable?.dispose()
    }

    override fun handleInput() {
        viewOrThrow.run {
            val hasRecipient = recipient.isNotBlank()
            val hasAmount = transferAmount.isNotBlank()
            enableProceed(hasRecipient && hasAmount)
        }
    }

    override fun shouldRequestPip(body: () -> Unit) {
        // body runs only when no PIP is requested.
        if (syncManager.shouldRequestPip()) viewOrThrow.showInputPipDialog(true) else body()
    }

    override fun validatePipForTransfer(pip: String) {
        viewOrThrow.showProgress(true)
        // Progress stays shown into the transfer and ends only when dismissProgress runs, either
        // in the transfer handler or on an error.
        disposable = subscribeTo(authManager.authenticate(pip)) {
            viewOrThrow.showInputPipDialog(false)
            processP2pTransfer()
        }
    }

    override fun processP2pTransfer() {
        val phone = viewOrThrow.recipient
        val amount = viewOrThrow.transferAmount
        disposable = subscribeTo(syncManager.p2pTransfer(phone, amount)) { data ->
            dismissProgress()

            // A code that ErrorUtils maps to an error stops the handler here, and a null mapping
            // counts as success.
            ErrorUtils.fromCode(data.code!!)?.run {
                viewOrThrow.showError(this)
                return@subscribeTo
            }

            val user = authManager.user!!

            authManager.updateBalance(data.balance!!, data.currency!!)

            // For phone "5551234" and amount "20", this stores account "+5551234" and amount
            // "-20".
            dataManager.addOrUpdateTransaction(
                Transaction(
                    transactionAccount = "+$phone",
                    transactionAmount = "-$amount",
                    transactionCurrency = user.currency!!,
                    balance = data.balance!!,
                    currency = data.currency!!
                )
            )

            if (!phoneNumbers.contains(phone)) {
                dataManager.addOrUpdateAccount(Account(phoneNumber = phone))
            }

            if (isViewAttached) viewOrThrow.finish()
        }
    }

    private fun dismissProgress() {
        viewOrThrow.showProgress(false)
        // Clearing both fields stops a later re-attach from subscribing again to a finished
        // request.
        p2pViewModel.observable = null
        p2pViewModel.operation = null
    }

    // Keeps the request and its handler in the view model so they survive re-attachment
    private fun subscribeTo(
        observable: Observable<Data>?,
        operation: ((Data) -> Unit)?
    ): Disposable? {
        p2pViewModel.observable = observable
        p2pViewModel.operation = operation

        // The handler reads operation at emission time, so it uses whatever the view model holds
        // then.
        return p2pViewModel.observable?.subscribe(
            { data -> p2pViewModel.operation?.invoke(data) },
            { e ->
                viewOrThrow.showError(e.message)
                dismissProgress()
            })
    }

}
