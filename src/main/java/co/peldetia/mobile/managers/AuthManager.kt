package co.peldetia.mobile.managers

import android.os.Handler
import android.os.SystemClock
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.managers.network.requests.AuthenticationRequest
import co.peldetia.mobile.managers.network.requests.BalanceRequest
import co.peldetia.mobile.managers.network.requests.BiometricRequest
import co.peldetia.mobile.managers.network.requests.CloseRequest
import co.peldetia.mobile.managers.network.requests.RegistrationRequest
import co.peldetia.mobile.managers.network.requests.ResetPipRequest
import co.peldetia.mobile.managers.network.requests.UpdateRequest
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User
import io.reactivex.Observable
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Controls authentication methods such as Sign Up/Sign In/Sign Out actions.
 */
@Singleton
class AuthManager @Inject constructor(private val apiClient: ApiClient, private val dataManager: DataManager) : Serializable {

    companion object {
        private const val DELAY_MILLISECOND: Long = 1000
        /**
         * 60 * 60 * 1000 = 3,600,000 ms in one hour.
         */
        private const val DELAY_HOUR: Long = 60 * 60 * DELAY_MILLISECOND
        private const val TEMPORAL_PIP = "temporal_pip"
    }

    /**
     * Checks if user has an active session.
     * @return User object is there's a logged user, Null otherwise.
     */
    var user: User? = PrefsHelper.user
        private set
    private val listeners: MutableList<AuthStateListener> = ArrayList()
    /**
     * Retrieve a temporal PIP to be used in POS payments after a PIP authentication or a PIP reset.
     * Used just to store a temporal PIP. This could store the same PIP provided during PIP
     * authentication or PIP reset.
     * @return String PIP.
     */
    var temporalPip: String? = null
        set(value) {
            field = value
            // The TEMPORAL_PIP token cancels only the pending clear, so each assignment restarts
            // the window.
            handler.removeCallbacksAndMessages(TEMPORAL_PIP)
            // Clears the value 2 * 60 * 1000 = 120,000 ms (two minutes) later. The backing field
            // is written directly, so the clear does not reschedule itself.
            handler.postAtTime({ field = null }, TEMPORAL_PIP, SystemClock.uptimeMillis() + 2 * 60 * DELAY_MILLISECOND)
        }
    /**
     * Drops the cached PIP once its lifetime set in setTemporalPip runs out.
     */
    private val callback = Runnable {
        user?.pip = null
    }
    private val handler = Handler()

    /**
     * Add a listener so it gets invoked when auth state changes.
     * @param listener Listener to be notified of auth state changes.
     */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        // A new listener is called at once with the current user, which may be null.
        listener.onAuthStateChanged(user)
    }

    /**
     * Removes a listener.
     * @param listener Listener to be unregistered from notifications.
     */
    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    /**
     * Creates a user based on provided [user].
     * @param user The user to be written.
     * @return Observable that contains the Sign Up information, such as the [uuid] and [authNumber]
     */
    fun signUp(user: User): Observable<User> {
        val authNumber = PrefsHelper.authNumber
        // A stored authNumber means registration already succeeded. Retrying then only re-sends
        // the attributes and never registers twice.
        return if (authNumber != null) updateUserAttributes(user, authNumber)
        else apiClient.execute(RegistrationRequest(user)).flatMap {
            // The ids are persisted before the attribute calls, so a later failure does not lose
            // the registration.
            PrefsHelper.userId = it.uuid
            PrefsHelper.authNumber = it.authNumber
            user.userId = it.uuid
            // Throws if the server returned no authNumber.
            updateUserAttributes(user, it.authNumber!!)
        }
    }

    /**
     * Updates a token.
     * @param token Token value.
     * @return Observable that contains the Update information.
     */
    fun updateToken(token: String): Observable<String>? {
        val user = this.user
        // With no logged user, no request is made and null is returned.
        return if (user != null) apiClient.executeJson(UpdateRequest(user, token))
            .map {
                user.fcmId = token
                // The user is persisted, but listeners are not notified.
                PrefsHelper.user = user
                it.string()
            }
        else null
    }

    /**
     * Used to authentication a PIP.
     * @param pip PIP 4-Digit number.
     * @return Observable that contains the Auth information. (Data)
     */
    fun authenticate(pip: String): Observable<Data> {
        return apiClient.execute(AuthenticationRequest(user!!, pip)).map {
            // The PIP is cached only after the server accepted it.
            setTemporalPip(pip)
            it
        }
    }

    /**
     * Used to change a PIP.
     * @param pip PIP 4-Digit number.
     * @param newPip New PIP 4-Digit number.
     * @return Observable that contains the Reset information. (Data)
     */
    fun resetPip(pip: String, newPip: String): Observable<Data> {
        return apiClient.execute(ResetPipRequest(user!!, pip, newPip)).map {
            // The cached PIP is no longer valid once it has changed.
            user!!.pip = null
            it
        }
    }

    /**
     * Used to change a PIP via Biometric.
     * @param authNumber The authentication number used during Sign Up.
     * @param newPip New PIP 4-Digit number.
     * @return Observable that contains the Reset information. (Data)
     */
    fun resetPipBiometric(authNumber: String, newPip: String): Observable<Data> {
        return apiClient.execute(ResetPipRequest(user!!, null, newPip, authNumber)).map {
            user!!.pip = null
            it
        }
    }

    /**
     * Used to Close an account.
     * @param pip Current PIP 4-Digit number.
     * @return Observable that contains the Close information. (Data)
     */
    fun closeAccount(pip: String): Observable<Data> {
        return apiClient.execute(CloseRequest(user!!, pip)).map {
            // Local data and prefs are cleared first. logout then writes the null user and
            // notifies listeners.
            dataManager.wipe()
            PrefsHelper.clear()
            logout()
            it
        }
    }

    /**
     * Wipes out whole users session, signs out from the app.
     */
    fun logout() {
        setUser(null)
    }

    /**
     * Update the current user balance
     */
    fun updateBalance(balance: String, currency: String = user?.currency!!){
        user?.balance = balance
        user?.currency = currency
        // Listeners are notified even when the user object is unchanged.
        updateUser(user)
    }

    /**
     * Clear PIP authentication reminder.
     */
    fun clearPipReminder() {
        user?.pip = null
        handler.removeCallbacks(callback)
    }

    /**
     * Apply a temporal PIP to the user.
     * @param pip Shortcut PIP.
     * @return User object with PIP auth reminder.
     */
    internal fun setTemporalPip(pip: String): User {
        // The lifetime is in hours, e.g. 2 * 3,600,000 = 7,200,000 ms.
        val pipLifeTime = (PrefsHelper.pipLifetime * DELAY_HOUR)
        user?.pip = pip
        // Removing the pending callback restarts the reminder instead of stacking a second one.
        handler.removeCallbacks(callback)
        handler.postDelayed(callback, pipLifeTime)
        // Throws when no user is logged in.
        return user!!
    }

    /**
     * Users attributes require validation during Sign Up.
     * @param user User object.
     * @param authNumber Authentication number provided by server.
     * @return Observable that contains the User information.
     */
    private fun updateUserAttributes(user: User, authNumber: String): Observable<User> {
        val requestBiometric = apiClient.execute(BiometricRequest(user, authNumber))
        val requestToken = apiClient.executeJson(UpdateRequest(user, user.fcmId!!))
        val requestBalance = apiClient.execute(BalanceRequest(user))
        // zip emits only after all three calls succeed. Any failure fails sign-up and the user is
        // not saved.
        return Observable.zip(requestBiometric, requestToken, requestBalance) { _: Data, _: okhttp3.ResponseBody,
            balance: User.Balance ->
            user.biometric = null
            user.pip = null
            user.balance = balance.balance
            // The existing currency is kept when the server omits one.
            user.currency = balance.currency ?: user.currency
            setUser(user)!!
        }
    }

    /**
     * Solely updates the users value if there're any changes.
     * @param user User object.
     * @return User object with auth changes.
     */
    private fun setUser(user: User?): User? {
        // Listeners are notified only when the new value differs from the current one by equals.
        if (this.user != user) {
            this.user = user
            updateUser(this.user)
        }
        return this.user
    }

    /**
     * Rewrites the cached user and notifies all available listeners
     * @param user User object.
     */
    private fun updateUser(user: User?) {
        PrefsHelper.user = user
        for (listener in listeners) listener.onAuthStateChanged(user)
    }

    /**
     * Listen to changes of the user's session.
     */
    interface AuthStateListener {
        fun onAuthStateChanged(user: User?)
    }
}
