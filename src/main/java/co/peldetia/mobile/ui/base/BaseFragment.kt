/*
 * Gives fragments the same BaseView feedback as BaseActivity, routed through the host activity and
 * its support fragment manager. The fragment keeps its own last progress dialog.
 * showProgress(false) dismisses that dialog, or whatever ProgressDialog.get returns for the
 * activity.
 */
package co.peldetia.mobile.ui.base

import android.view.View
import android.widget.Toast

import co.peldetia.mobile.components.dialogs.MessageDialog
import co.peldetia.mobile.components.dialogs.ProgressDialog
import co.peldetia.mobile.utils.UiUtils

import com.google.android.material.snackbar.Snackbar

import dagger.android.support.DaggerFragment

abstract class BaseFragment: DaggerFragment(), BaseView {

    private var progressDialog: ProgressDialog? = null

    override fun showProgress(show: Boolean) {
        // When the fragment is detached, activity is null and the whole call is skipped, including
        // hiding the keyboard.
        activity?.let { activity ->
            UiUtils.hideSoftKeyboard(activity.currentFocus)
            if (show) {
                progressDialog = ProgressDialog.Builder(activity)
                        .show(activity.supportFragmentManager)
            }
            else
                getProgressDialog()?.dismiss()
        }
    }

    override fun snackMessage(message: Int) {
        snackMessage(getString(message))
    }

    override fun snackMessage(message: String) {
        // Unlike showProgress(Boolean), this call and those below use activity!!, so they throw
        // NullPointerException if the fragment is not attached.
        val rootView = activity!!.findViewById<View>(android.R.id.content)
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showProgress(message: Int) {
        val activity = activity!!
        progressDialog = ProgressDialog.Builder(activity)
                .setMessage(message)
                .show(activity.supportFragmentManager)
    }

    override fun showError(error: Int) {
        val activity = activity!!
        MessageDialog.Builder(activity)
                .setMessage(error)
                .show(activity.supportFragmentManager, TAG)
    }

    override fun showError(error: String?) {
        val activity = activity!!
        MessageDialog.Builder(activity)
                .setMessage(error)
                .show(activity.supportFragmentManager, TAG)
    }

    override fun toastError(error: Int) {
        // Posting through runOnUiThread lets callers on background threads raise the toast.
        activity!!.runOnUiThread {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun getProgressDialog(): ProgressDialog? {
        return progressDialog ?: ProgressDialog.get(activity!!)
    }

    companion object {
        internal var TAG: String = BaseFragment::class.java.simpleName
    }
}
