/*
 * Launch screen that applies the saved language before the presenter attaches, then lets
 * SplashPresenter route to main or registration by auth state; both routes finish the splash so it
 * leaves the back stack.
 */
package co.peldetia.mobile.ui.splash

import android.os.Bundle

import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.ui.registration.RegistrationActivity
import co.peldetia.mobile.utils.SystemUtils

import javax.inject.Inject

class SplashActivity : SplashContract.View() {

    @Inject
    lateinit var presenter: SplashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUtils.setLanguage(this)
        presenter.attach(this, lifecycle)
    }

    override fun goToMain() {
        MainActivity.newInstance(this)
        finish()
    }

    override fun goToRegistration() {
        RegistrationActivity.newInstance(this)
        finish()
    }
}
