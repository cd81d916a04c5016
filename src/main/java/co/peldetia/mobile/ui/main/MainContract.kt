/*
 * Pairs the main activity, which shows the profile, the toolbar title, the current fragment and
 * dialogs, with a presenter for navigation, PIP prompts, balance sync and the about screen.
 */
package co.peldetia.mobile.ui.main

import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.base.BaseActivity
import co.peldetia.mobile.ui.base.BasePresenter

interface MainContract {

    abstract class View : BaseActivity() {

        abstract fun setUserProfile(user: User)

        abstract fun showFarewell()

        abstract fun setToolbarTitle(index: Int)

        abstract fun loadCurrentFragment(currentTag: String, index: Int)

        /**
         * responseCode defaults to 0, so showing or hiding the dialog needs no code.
         */
        abstract fun showInputPipDialog(show: Boolean, responseCode: Int = 0)

        abstract fun showAbout(phone: String)

        abstract fun dismissSks()
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {

        abstract fun goHome(): Boolean

        abstract fun prepareCurrentFragment()

        abstract fun setCurrentFragment(currentTag: String)

        /**
         * Takes the work to run as a lambda, together with a response code.
         */
        abstract fun shouldRequestPip(responseCode: Int, body: () -> Unit)

        abstract fun handlePipResponse(responseCode: Int, pip: String)

        abstract fun syncBalance(pip: String)

        abstract fun about()
    }
}
