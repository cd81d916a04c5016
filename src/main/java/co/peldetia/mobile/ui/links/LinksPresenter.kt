/*
 * Drives the account-linking screen: it turns menu taps and PIP responses into SyncManager
 * requests and pushes the results to the fragment. Each request goes through subscribeTo, which
 * stores the observable and its callbacks in a LinksViewModel before subscribing. That lets attach
 * resubscribe to an operation still pending when the view is recreated. Linked accounts arrive as
 * separator-joined strings and are kept as mutable lists in the view model, so delinking can
 * restore them. Calls that may need a PIP first ask shouldRequestPip, and the entered PIP comes
 * back through handlePipResponse, keyed by request code.
 */
package co.peldetia.mobile.ui.links

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import co.peldetia.mobile.R
import co.peldetia.mobile.components.exceptions.ServerException
import co.peldetia.mobile.managers.SyncManager
import co.peldetia.mobile.managers.network.requests.DeLinkRequest
import co.peldetia.mobile.models.Data
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class LinksPresenter
@Inject
constructor(private val syncManager: SyncManager) : LinksContract.Presenter<LinksFragment>() {

    companion object {

        /**
         * The arbitrary request code for PIP dialog that will generate a code
         */
        const val REQ_CODE = 1

        /**
         * The arbitrary request code for PIP dialog that will load the linked accounts
         */
        const val REQ_ACCOUNTS = 2

        /**
         * Splits the joined account strings returned by the server into individual accounts.
         */
        private const val SEPARATOR = "-"
    }

    // Holds only the latest tracked subscription; each new request overwrites it, so detach
    // disposes just the most recent one.
    private var disposable: Disposable? = null
    // Starts closed; each fabAddLink tap flips it and the view follows.
    private var isMenuOpen = false
    private lateinit var linksViewModel: LinksViewModel

    override fun attach(view: LinksFragment, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)
        linksViewModel = ViewModelProviders.of(view).get(LinksViewModel::class.java)

        // Check if we have any links we just need to populate
        if (linksViewModel.toAccounts != null || linksViewModel.fromAccounts != null) {
            viewOrThrow.updateLinks(linksViewModel.toAccounts!!, linksViewModel.fromAccounts!!)
        }

        // Subscribe to any previously requested operation with its callback
        disposable = subscribeTo(linksViewModel.observable, linksViewModel.operation)
    }

    override fun detach() {
        super.detach()
        // The view model still holds the pending observable and callbacks, so the next attach
        // subscribes to them again.
        disposable?.dispose()
    }

    override fun handleLinksMenu(id: Int) {
        when (id) {
            R.id.fabAddLink -> {
                isMenuOpen = !isMenuOpen
                viewOrThrow.showLinksMenu(isMenuOpen)
            }
            // If a PIP is required, the dialog opens tagged with REQ_CODE and generation resumes
            // in handlePipResponse; otherwise the code is requested at once without a PIP.
            R.id.fabGenerateCode -> shouldRequestPip(REQ_CODE) {
                generateLinkingCode()
            }
            R.id.fabInputCode -> viewOrThrow.showInputLinkingCodeDialog(true)
        }
    }

    override fun shouldRequestPip(responseCode: Int, body: () -> Unit) {
        if (syncManager.shouldRequestPip()) {
            viewOrThrow.showInputPipDialog(true, responseCode)
        } else {
            body.invoke()
        }
    }

    override fun handlePipResponse(responseCode: Int, pip: String) {
        when (responseCode) {
            REQ_CODE -> generateLinkingCode(pip)
            REQ_ACCOUNTS -> loadLinkedAccounts(pip)
        }
    }

    override fun loadLinkedAccounts(pip: String?) {
        viewOrThrow.showProgress(true)
        // A null pip selects the overload that sends no PIP.
        val request = if (pip == null) syncManager.getLinkedAccounts() else syncManager.getLinkedAccounts(pip)
        disposable = subscribeTo(request, { data ->
            // Save list of toAccounts and fromAccounts in local view model
            // Then populate the view
            linksViewModel.toAccounts = data.toAccounts?.split(SEPARATOR)?.toMutableList()
                    ?: mutableListOf()
            // For example "a-b" becomes [a, b], and a null string becomes an empty list, so the
            // non-null assertions below hold.
            linksViewModel.fromAccounts = data.fromAccounts?.split(SEPARATOR)?.toMutableList()
                    ?: mutableListOf()

            viewOrThrow.updateLinks(linksViewModel.toAccounts!!, linksViewModel.fromAccounts!!)
            viewOrThrow.showInputPipDialog(false)
        })
    }

    override fun delinkAccount(account: String, type: Int) {
        viewOrThrow.showProgress(true)
        // Success only shows a message; the lists are changed only on failure.
        disposable = subscribeTo(syncManager.delinkAccount(account, type),
                { viewOrThrow.snackMessage(R.string.text_successful) },
                {
                    // Add account back in if we failed to remove it from the list
                    if (type == DeLinkRequest.TO)
                        linksViewModel.toAccounts?.add(account)
                    else
                        linksViewModel.fromAccounts?.add(account)

                    viewOrThrow.updateLinks(linksViewModel.toAccounts!!,
                            linksViewModel.fromAccounts!!)
                })
    }

    override fun delinkAccounts(removed: List<String>, type: Int) {
        // TODO: May need to surface errors back to the user
        removed.forEach {
            // These subscriptions are not stored, so detach does not dispose them, and both
            // results are ignored.
            syncManager.delinkAccount(it, type).subscribe({ }, { })
        }
    }

    override fun processLinkAccounts(linkingCode: String) {
        viewOrThrow.showProgress(true)
        disposable = subscribeTo(syncManager.linkAccounts(linkingCode), {
            viewOrThrow.snackMessage(R.string.text_successful)
            viewOrThrow.showInputLinkingCodeDialog(false)
        })
    }

    private fun generateLinkingCode(pip: String? = null) {
        viewOrThrow.showProgress(true)
        val request = if (pip == null) syncManager.getLinkingCode() else syncManager.getLinkingCode(pip)
        disposable = subscribeTo(request, { data ->
            viewOrThrow.showInputPipDialog(false)
            // Throws if the response carries no linking code.
            viewOrThrow.showLinkingCodeDialog(data.linkingCode!!)
        })
    }

    private fun dismissProgress() {
        viewOrThrow.showProgress(false)
        // Clearing these leaves nothing for the next attach to resubscribe to.
        linksViewModel.observable = null
        linksViewModel.operation = null
    }

    // Records the callbacks even when observable is null, in which case nothing is subscribed and
    // null is returned.
    private fun subscribeTo(observable: Observable<Data>?, operation: ((Data) -> Unit)?,
                            failed: ((Throwable) -> Unit)? = null): Disposable? {
        // Set operation in ViewModel in case this operation gets interrupted
        linksViewModel.observable = observable
        linksViewModel.operation = operation
        linksViewModel.failed = failed

        // Callbacks are read from the view model when the result arrives, so they are the ones
        // stored at that moment.
        return linksViewModel.observable?.subscribe({
            linksViewModel.operation?.invoke(it)
            dismissProgress()
        }, {
            linksViewModel.failed?.invoke(it)
            // The caller's failure callback has already run; server errors then get a dialog, and
            // any other error uses showError.
            when (it) {
                is ServerException -> viewOrThrow.dialogError(it.message)
                else -> viewOrThrow.showError(it.message)
            }
            dismissProgress()
        })
    }
}
