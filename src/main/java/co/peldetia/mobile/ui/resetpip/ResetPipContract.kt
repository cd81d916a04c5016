/*
 * Declares the view and presenter for resetting a pip: the view exposes current, new and confirm
 * field texts with one error slot each, and the presenter takes button actions and forwarded
 * results.
 */
package co.peldetia.mobile.ui.resetpip

import android.content.Intent
import androidx.annotation.StringRes
import co.peldetia.mobile.ui.base.BaseFragment
import co.peldetia.mobile.ui.base.BasePresenter

interface ResetPipContract {

    abstract class View : BaseFragment() {

        abstract val currentPip: String

        /**
         * A null resource id clears the error.
         */
        abstract fun showPipError(@StringRes error: Int?)

        abstract val newPip: String

        abstract fun showNewPipError(@StringRes error: Int?)

        abstract val confirmNewPip: String

        abstract fun showNewConfirmPipError(@StringRes error: Int?)
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {

        abstract fun handlePermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        abstract fun validateAndResetPip()

        abstract fun forgotPip()
    }
}
