/*
 * Shows a modal progress dialog whose message travels in the fragment's arguments. The nested
 * Builder fills a Bundle, create attaches it and blocks cancelling, and show adds the fragment.
 * onCreateDialog later reads the message back and inflates the layout. The companion's get finds a
 * shown instance by the class-name tag, so dialogs shown under a custom tag are not found there.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.peldetia.mobile.R

class ProgressDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must already be set, so this only works for instances made through
        // Builder.create.
        val args = this.arguments!!
        // The loading text is used when no message was set or a null one was stored.
        val message = args.getCharSequence(ARG_MESSAGE, this.context!!.getString(R.string.text_loading))

        val progressView = View.inflate(activity, R.layout.dialog_progress, null)
        val tvMessage = progressView.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = message

        val context: Context = activity!!
        val dialog = AlertDialog.Builder(context, R.style.YodoUI_ProgressDialog)
            .setView(progressView)
            .create()
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    fun show(manager: FragmentManager) {
        this.show(manager, TAG)
    }

    class Builder(private val context: Context) {

        private val arguments: Bundle = Bundle()

        fun setMessage(message: CharSequence?): Builder {
            arguments.putCharSequence(ARG_MESSAGE, message)
            return this
        }

        fun setMessage(@StringRes messageId: Int): Builder {
            // The resource is resolved now with the builder's context, so only the text goes into
            // the arguments.
            return this.setMessage(context.getString(messageId))
        }

        fun create(): ProgressDialog {
            val dialog = ProgressDialog()
            dialog.arguments = arguments
            // Back presses and outside touches cannot close it, so the caller must dismiss it, for
            // example through get.
            dialog.isCancelable = false
            return dialog
        }

        fun show(manager: FragmentManager, tag: String): ProgressDialog {
            // create and show the dialog
            val dialog = this.create()
            dialog.show(manager, tag)

            return dialog
        }

        fun show(manager: FragmentManager): ProgressDialog {
            val dialog = this.create()
            dialog.show(manager)

            return dialog
        }

    }

    companion object {

        private val TAG = ProgressDialog::class.simpleName

        // Dialog arguments
        private const val ARG_MESSAGE = "message"

        /**
         * Returns null when no dialog is attached under TAG.
         */
        fun get(activity: FragmentActivity): ProgressDialog? {
            return activity.supportFragmentManager.findFragmentByTag(TAG) as ProgressDialog?
        }

    }

}
