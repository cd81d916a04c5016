/*
 * Runs the home screen's flow for getting an sks code. It asks for a pip when the sync manager
 * requires one, then loads linked accounts and may let the user pick a payment method. It then
 * builds the sks from a one-time code, the user id and, optionally, a hashed account, and passes
 * it to the view. The pending Rx observable and its callback live in HomeViewModel, so a recreated
 * view can subscribe to them again. attach must run before the other methods, because they use the
 * lateinit homeViewModel.
 */
package co.peldetia.mobile.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.peldetia.mobile.R
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.managers.SyncManager
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.database.viewmodel.TransactionsListViewModel
import co.peldetia.mobile.utils.TOTPUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class HomePresenter @Inject constructor(private val authManager: AuthManager,
                                        private val syncManager: SyncManager,
                                        private val dataManager: DataManager)
    : HomeContract.Presenter<HomeFragment>() {

    private var disposable: Disposable? = null
    private lateinit var homeViewModel: HomeViewModel

    companion object {
        const val REQ_SKS = 1

        private const val HEART = "3"
        private const val YODO = "0"
        private const val SKS_SEP = "**"
        private const val ACC_SEP = "-"
    }

    override fun attach(view: HomeFragment, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)

        /* Work around to not loss RxObservables on screen tilts */
        homeViewModel = ViewModelProviders.of(view).get(HomeViewModel::class.java)

        // Picks up any operation still stored in the view model; on a first attach both values are
        // null and nothing is subscribed.
        disposable = subscribeTo(homeViewModel.observable, homeViewModel.operation)

        val factory = TransactionsListViewModel.Factory(dataManager)
        ViewModelProviders.of(viewOrThrow, factory).get(TransactionsListViewModel::class.java)
                .transactions.observe(viewOrThrow, Observer { if (isViewAttached) {
                    viewOrThrow.updateTransactions(it)
                }
        })
    }

    override fun detach() {
        super.detach()

        // Only the subscription is dropped. The observable and callback stay in the view model
        // until dismissProgress clears them.
        disposable?.dispose()
    }

    override fun shouldRequestPip(responseCode: Int, body: () -> Unit) {
        // The body is skipped while a pip is needed; the dialog carries responseCode so
        // handlePipResponse can route the answer.
        if (syncManager.shouldRequestPip()) {
            viewOrThrow.showInputPipDialog(true, responseCode)
            return
        }

        body()
    }

    override fun handlePipResponse(responseCode: Int, pip: String) {
        when (responseCode) {
            // Any other response code is ignored.
            REQ_SKS -> loadLinkedAccounts(pip)
        }
    }

    override fun loadLinkedAccounts(pip: String?) {
        viewOrThrow.showProgress(true)

        disposable = subscribeTo(pip?.let { syncManager.getLinkedAccounts(it) }
                ?: syncManager.getLinkedAccounts()) { data ->

            viewOrThrow.showInputPipDialog(false)
            // Keeps the pip for handlePaymentMethod. Without a pip it falls back to the user's
            // stored pip and throws if either is null.
            authManager.temporalPip = pip ?: authManager.user!!.pip!!

            val accounts = data.fromAccounts

            when {
                // For example "a-b" offers ["a","b"]; with no accounts the sks is built at once
                // without an account.
                accounts != null -> viewOrThrow.showPaymentMethodDialog(accounts.split(ACC_SEP).toTypedArray())
                else -> generateSks(authManager.temporalPip!!)
            }
        }
    }

    override fun handlePaymentMethod(position: Int, account: String) {
        authManager.temporalPip?.let { pip ->
            if (position == 0) generateSks(pip) else generateSks(pip, account)
        } ?: viewOrThrow.snackMessage(viewOrThrow.getString(R.string.error_timeout))
    }

    private fun dismissProgress() {
        viewOrThrow.showProgress(false)

        // Cleared so a later attach does not subscribe again to a finished operation.
        homeViewModel.observable = null
        homeViewModel.operation = null
    }

    private fun subscribeTo(operator: Observable<Data>?,
                            observer: ((data: Data) -> Unit)?): Disposable? {
        // Stored before subscribing, so the operation survives view recreation.
        homeViewModel.observable = operator
        homeViewModel.operation = observer

        return homeViewModel.observable?.subscribe({ data ->
            homeViewModel.operation?.invoke(data)
            dismissProgress()
        }, { error ->
            viewOrThrow.showError(error.message)
            dismissProgress()
        })
    }

    private fun generateSks(pip: String, account: String? = null) {
        val user = authManager.user!!
        // With a one-time code 123456 and userId 42, this gives "123456**42".
        var sks = TOTPUtils.defaultOTP(pip) + SKS_SEP + user.userId

        val type = when(account) {
            null -> YODO
            else -> {
                // With an account the result becomes "123456**42**" plus the SHA-1 of the account,
                // and the type switches.
                sks += "$SKS_SEP${TOTPUtils.sha1(account)}"
                HEART
            }
        }

        viewOrThrow.showSks(type, sks)
    }
}
