/*
 * Routes the splash screen by authentication state: while subscribed, an AuthManager listener
 * sends a non-null user to main and a null user to registration. Subscribe and unsubscribe use the
 * same listener instance, so removal matches the earlier registration.
 */
package co.peldetia.mobile.ui.splash

import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.models.User

import javax.inject.Inject

class SplashPresenter @Inject constructor(
        private val authManager: AuthManager) : SplashContract.Presenter<SplashActivity>() {

    private val authStateListener = object : AuthManager.AuthStateListener {
        override fun onAuthStateChanged(user: User?) {
            if (user != null) {
                viewOrThrow.goToMain()
            } else {
                viewOrThrow.goToRegistration()
            }
        }
    }

    override fun subscribe() {
        authManager.addAuthStateListener(authStateListener)
    }

    override fun unsubscribe() {
        authManager.removeAuthStateListener(authStateListener)
    }
}
