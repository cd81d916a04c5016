/*
 * Passes each refreshed Firebase instance ID token to AuthManager and logs the result.
 */
package co.peldetia.mobile.services

import co.peldetia.mobile.managers.AuthManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class YodoInstanceIDService : FirebaseInstanceIdService() {

    @Inject
    lateinit var authManager: AuthManager

    override fun onCreate() {
        // Injection must fill the lateinit authManager before onTokenRefresh reads it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onTokenRefresh() {
        // A null token throws here.
        val token = FirebaseInstanceId.getInstance().getToken()!!
        Timber.e("Refreshed token: %s", token)
        // A null result from updateToken skips the subscription; otherwise the outcome or error is
        // logged.
        authManager.updateToken(token)?.subscribe(
                { Timber.i(it) },
                { e -> Timber.e(e) }
        )
    }
}
