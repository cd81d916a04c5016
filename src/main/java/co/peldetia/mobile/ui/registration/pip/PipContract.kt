/*
 * Defines the view and presenter pair for the registration step that collects and confirms a pip,
 * with the view exposing both raw field texts and separate error slots for each.
 */
package co.peldetia.mobile.ui.registration.pip

import androidx.annotation.StringRes
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.base.BaseFragment
import co.peldetia.mobile.ui.base.BasePresenter
import co.peldetia.mobile.ui.registration.Registration

interface PipContract {

    abstract class View : BaseFragment(), Registration {

        abstract val pip: String

        abstract val confirmPip: String

        abstract fun showConfirmError(@StringRes error: Int)

        abstract fun showConfirmError(error: String?)
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {
        abstract fun validateAndSetUser(user: User): Boolean
    }
}
