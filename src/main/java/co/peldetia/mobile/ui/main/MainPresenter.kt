/*
 * Drives the main screen: it switches navigation fragments by tag, reacts to sign-in changes and
 * receipt events, and runs balance sync and account closing that need a pip. The selected index
 * and any running request live in MainViewModel, so both survive activity recreation. attach must
 * come before the other calls, because mainViewModel is only set there. attach also resubscribes
 * to a pending request, subscribe and unsubscribe pair the listener and EventBus registrations,
 * and detach disposes the current subscription.
 */
package co.peldetia.mobile.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.SyncManager
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User
import co.peldetia.mobile.models.database.entities.Receipt
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainPresenter @Inject constructor(
        private val authManager: AuthManager,
        private val syncManager: SyncManager) : MainContract.Presenter<MainActivity>() {

    private lateinit var mainViewModel: MainViewModel
    /**
     * Holds only the most recent request's subscription, because each new request overwrites it.
     */
    private var disposable: Disposable? = null
    internal var currentTag: String = MainActivity.TAG_HOME

    private val authStateListener = object : AuthManager.AuthStateListener {

        // A null user means signed out, so the farewell is shown instead of a profile.
        override fun onAuthStateChanged(user: User?) {
            if (user != null) viewOrThrow.setUserProfile(user)
            else viewOrThrow.showFarewell()
        }
    }

    override fun attach(view: MainActivity, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)
        mainViewModel = ViewModelProviders.of(view).get(MainViewModel::class.java)
        // If the view model still holds an unfinished request, its result reaches the new view; a
        // null observable leaves disposable null.
        disposable = subscribeTo(mainViewModel.observable)
    }

    override fun detach() {
        super.detach()
        disposable?.dispose()
    }

    override fun subscribe() {
        authManager.addAuthStateListener(authStateListener)
        viewOrThrow.setToolbarTitle(mainViewModel.navItemIndex)
        EventBus.getDefault().register(this)
    }

    override fun unsubscribe() {
        authManager.removeAuthStateListener(authStateListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns false and reloads nothing when the index is already 0.
     */
    override fun goHome(): Boolean {
        val goHome: Boolean
        if (mainViewModel.navItemIndex != 0) {
            setCurrentFragment(MainActivity.TAG_HOME)
            goHome = true
        } else {
            goHome = false
        }
        return goHome
    }

    override fun prepareCurrentFragment() {
        currentTag = MainActivity.TAG_HOME
        mainViewModel.navItemIndex = 0
        viewOrThrow.loadCurrentFragment(currentTag, mainViewModel.navItemIndex)
    }

    override fun setCurrentFragment(currentTag: String) {
        this.currentTag = currentTag
        // Maps tags to indexes, e.g. TAG_LINKS gives 2. An unknown tag throws after currentTag has
        // already been overwritten.
        when (this.currentTag) {
            MainActivity.TAG_HOME -> mainViewModel.navItemIndex = 0
            MainActivity.TAG_RESET_PIP -> mainViewModel.navItemIndex = 1
            MainActivity.TAG_LINKS -> mainViewModel.navItemIndex = 2
            MainActivity.TAG_RECEIPTS -> mainViewModel.navItemIndex = 3
            MainActivity.TAG_SETTINGS -> mainViewModel.navItemIndex = 4
            else -> throw ArrayIndexOutOfBoundsException("The element doesn't exists")
        }

        viewOrThrow.loadCurrentFragment(this.currentTag, mainViewModel.navItemIndex)
    }

    override fun shouldRequestPip(responseCode: Int, body: () -> Unit) {
        // The response code travels with the dialog and comes back into handlePipResponse; without
        // a required pip, body runs at once.
        if (syncManager.shouldRequestPip()) viewOrThrow.showInputPipDialog(true, responseCode)
        else body()
    }

    override fun handlePipResponse(responseCode: Int, pip: String) {
        // Codes other than these two are ignored.
        when (responseCode) {
            REQ_BALANCE -> syncBalance(pip)
            REQ_CLOSE -> closeAccount(pip)
        }
    }

    override fun syncBalance(pip: String) {
        viewOrThrow.showProgress(true)
        disposable = subscribeTo(syncManager.getBalance(pip).map {
            // The stored balance is updated before Data is emitted. A missing currency falls back
            // to the user's currency. A null balance throws inside map, which reaches the error
            // consumer.
            authManager.updateBalance(it.balance!!, it.currency ?: authManager.user!!.currency!!)
            Data(balance = it.balance, currency = it.currency)
        })
    }

    internal fun syncBalance() = syncBalance(authManager.user!!.pip!!)

    override fun about() {
        viewOrThrow.showAbout(authManager.user?.phoneNumber!!)
    }

    /**
     * Being sticky, the last posted receipt is delivered as soon as register runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReceiptEvent(receipt: Receipt) {
        if (receipt.account == authManager.user!!.userId) viewOrThrow.dismissSks()
    }

    internal fun closeAccount(pip: String = authManager.user!!.pip!!) {
        viewOrThrow.showProgress(true)
        disposable = subscribeTo(authManager.closeAccount(pip))
    }

    private fun dismissProgress() {
        viewOrThrow.showProgress(false)
        // Clearing the observable stops the next attach from resubscribing to a finished request.
        mainViewModel.observable = null
    }

    private fun subscribeTo(observable: Observable<Data>?): Disposable? {
        // Stored before subscribing so that attach can pick it up after recreation.
        mainViewModel.observable = observable

        return mainViewModel.observable?.subscribe(
                Consumer {
                    viewOrThrow.showInputPipDialog(false)
                    dismissProgress()
                },
                Consumer {
                    dismissProgress()
                    viewOrThrow.showError(it.message)
                })
    }

    companion object {
        /**
         * Request codes passed to showInputPipDialog and returned through handlePipResponse.
         */
        const val REQ_BALANCE = 1
        const val REQ_CLOSE = 2
    }
}
