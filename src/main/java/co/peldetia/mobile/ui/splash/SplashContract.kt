/*
 * Declares the splash contract: an activity that can open main or registration, and a presenter
 * bound to it.
 */
package co.peldetia.mobile.ui.splash

import co.peldetia.mobile.ui.base.BaseActivity
import co.peldetia.mobile.ui.base.BasePresenter

interface SplashContract {

    abstract class View : BaseActivity() {
        abstract fun goToMain()
        abstract fun goToRegistration()
    }

    abstract class Presenter<V : SplashContract.View> : BasePresenter<V>()
}
