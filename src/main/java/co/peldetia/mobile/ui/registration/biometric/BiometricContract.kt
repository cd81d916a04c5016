/*
 * Declares the biometric registration step's contract. The view is a fragment that also implements
 * Registration. The presenter is tied to that view type and handles camera, permission and
 * activity results.
 */
package co.peldetia.mobile.ui.registration.biometric

import android.content.Intent
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.base.BaseFragment
import co.peldetia.mobile.ui.base.BasePresenter
import co.peldetia.mobile.ui.registration.Registration

interface BiometricContract {

    abstract class View : BaseFragment(), Registration {

        abstract fun showError()
    }

    /**
     * Bounding V by View means a presenter can only attach to this step's view type.
     */
    abstract class Presenter<V : View> : BasePresenter<V>() {

        abstract fun openCamera()

        abstract fun handlePermissionsResult(requestCode: Int, grantResults: IntArray)

        /**
         * data is nullable, so implementations must cope with a missing Intent.
         */
        abstract fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        abstract fun validateAndSetUser(user: User): Boolean
    }
}
