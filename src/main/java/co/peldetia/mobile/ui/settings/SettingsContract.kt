/*
 * Defines the settings screen contract: a preference-fragment view whose BaseView progress, error
 * and message methods are empty, so that feedback is dropped, and a presenter that supplies the
 * account id and handles the store, logout and reminder actions.
 */
package co.peldetia.mobile.ui.settings

import androidx.annotation.StringRes
import androidx.preference.PreferenceFragmentCompat

import co.peldetia.mobile.ui.base.BasePresenter
import co.peldetia.mobile.ui.base.BaseView

interface SettingsContract {

    abstract class View : PreferenceFragmentCompat(), BaseView {
        abstract fun goToStore(uri: String)
        override fun showProgress(show: Boolean) {}
        override fun showProgress(@StringRes message: Int) {}
        override fun showError(@StringRes error: Int) {}
        override fun showError(error: String?) {}
        override fun snackMessage(@StringRes message: Int) {}
        override fun snackMessage(message: String) {}
        override fun toastError(@StringRes error: Int) {}
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {
        /**
         * The Boolean results of openStore and clearUserData are returned straight from preference
         * click listeners, where false leaves the click unconsumed.
         */
        abstract fun getAccountId(): String
        abstract fun openStore(): Boolean
        abstract fun clearUserData(): Boolean
        abstract fun clearPipReminder()
    }
}
