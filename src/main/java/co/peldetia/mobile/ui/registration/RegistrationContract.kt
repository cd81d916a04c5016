/*
 * Declares the registration screen and its presenter as abstract bases: the screen toggles its
 * layout, shows a fragment by tag and opens main, while the presenter moves between steps and
 * shows the EULA.
 */
package co.peldetia.mobile.ui.registration

import co.peldetia.mobile.ui.base.BaseActivity
import co.peldetia.mobile.ui.base.BasePresenter

interface RegistrationContract {

    abstract class View : BaseActivity() {

        abstract fun setLayoutVisible(isVisible: Boolean)

        abstract fun loadCurrentFragment(currentTag: String)

        abstract fun goToMain()

    }

    abstract class Presenter<V : RegistrationContract.View> : BasePresenter<V>() {

        abstract fun showEULA()

        abstract fun prepareCurrentFragment()

        abstract fun nextStep(fragment: Registration)

        abstract fun previousStep()

    }

}
