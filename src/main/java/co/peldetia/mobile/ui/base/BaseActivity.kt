/*
 * Implements the BaseView feedback calls for an activity. Progress and error dialogs are shown
 * through the support fragment manager, snackbars attach to the content root, and toasts show
 * short errors. The last progress dialog shown is kept so that a later showProgress(false) can
 * dismiss it.
 */
package co.peldetia.mobile.ui.base

import android.view.View
import android.widget.Toast

import co.peldetia.mobile.components.dialogs.MessageDialog
import co.peldetia.mobile.components.dialogs.ProgressDialog
import co.peldetia.mobile.utils.UiUtils

import com.google.android.material.snackbar.Snackbar

import dagger.android.support.DaggerAppCompatActivity

abstract class BaseActivity: DaggerAppCompatActivity(), BaseView {

    /**
     * Holds the last dialog opened by either showProgress overload. Nothing sets it back to null,
     * so it stays set after a dismiss.
     */
    private var progressDialog: ProgressDialog? = null

    override fun showProgress(show: Boolean) {
        // The keyboard is hidden on both show and hide.
        UiUtils.hideSoftKeyboard(currentFocus)

        if (show) {
            progressDialog = ProgressDialog.Builder(this)
                    .show(supportFragmentManager)
        }
        else
            getProgressDialog()?.dismiss()
    }

    override fun showProgress(message: Int) {
        progressDialog = ProgressDialog.Builder(this)
                .setMessage(message)
                .show(supportFragmentManager)
    }

    override fun snackMessage(message: Int) {
        snackMessage(getString(message))
    }

    override fun snackMessage(message: String) {
        // android.R.id.content is the root of the activity's layout, so the snackbar anchors to
        // the whole screen.
        val rootView = findViewById<View>(android.R.id.content)
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showError(error: Int) {
        MessageDialog.Builder(this)
                .setMessage(error)
                .show(supportFragmentManager)
    }

    override fun showError(error: String?) {
        MessageDialog.Builder(this)
                .setMessage(error)
                .show(supportFragmentManager)
    }

    override fun toastError(error: Int) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    private fun getProgressDialog(): ProgressDialog? {
        // With no stored reference, ProgressDialog.get(this) supplies the dialog to dismiss.
        return progressDialog ?: ProgressDialog.get(this)
    }

    companion object {
        internal var TAG: String = BaseActivity::class.java.simpleName
    }
}
