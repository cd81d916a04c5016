/*
 * Screen feedback contract covering progress indicators, snackbar messages, error dialogs and
 * short error toasts.
 */
package co.peldetia.mobile.ui.base

interface BaseView {

    fun showProgress(show: Boolean)

    fun showProgress(message: Int)

    fun snackMessage(message: Int)

    fun snackMessage(message: String)

    fun showError(error: Int)

    fun showError(error: String?)

    fun toastError(error: Int)

}
