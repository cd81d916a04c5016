/*
 * Shows a message with a positive button and an optional negative button, all configured through
 * the builder's arguments. If a listener fragment tag was given, the positive click is taken over
 * once the dialog is shown. It dismisses the dialog and then calls that fragment with a fixed
 * response code. Without a tag, both buttons just dismiss.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class MessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.arguments!!
        val message = args.getCharSequence(ARG_MESSAGE)
        // Falls back to the platform "OK" label when none was set.
        val positiveButton = args.getCharSequence(ARG_POSITIVE_BUTTON, getString(android.R.string.ok))
        val positiveButtonListener = args.getString(ARG_POSITIVE_BUTTON_LISTENER)
        // Null when the builder set none, and AlertDialog then leaves out the negative button.
        val negativeButton = args.getCharSequence(ARG_NEGATIVE_BUTTON)

        val dialog = AlertDialog.Builder(activity!!)
            .setMessage(message)
            .setPositiveButton(positiveButton, null)
            .setNegativeButton(negativeButton, null)
            .create()

        dialog.setOnShowListener {
            // With no listener tag, the default handler stays and the button simply dismisses.
            if (positiveButtonListener != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view ->
                    val listener = fragmentManager!!.findFragmentByTag(positiveButtonListener) as OnClickListener
                    // Dismisses before calling back, so the listener may open another dialog
                    // without this one staying on screen.
                    dialog.dismiss()
                    // Always passes 0, so callers cannot tell dialogs apart by this code.
                    listener.onClick(view, RESPONSE_CODE)
                }
            }
        }
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    fun show(manager: FragmentManager) {
        this.show(manager, TAG)
    }

    interface OnClickListener {
        fun onClick(view: View, responseCode: Int)
    }

    class Builder(private val context: Context) {

        private val arguments: Bundle = Bundle()

        /**
         * A null message leaves the dialog without message text.
         */
        fun setMessage(message: CharSequence?): Builder {
            arguments.putCharSequence(ARG_MESSAGE, message)
            return this
        }

        /**
         * Resolves through getString, which yields a plain String.
         */
        fun setMessage(@StringRes messageId: Int): Builder {
            return this.setMessage(context.getString(messageId))
        }

        /**
         * Stores only the fragment's tag, so the listener must have been added with one.
         */
        fun <T> setPositiveButton(@StringRes resId: Int, listener: T): Builder where T : Fragment, T : MessageDialog.OnClickListener {
            arguments.putCharSequence(ARG_POSITIVE_BUTTON, context.getText(resId))
            arguments.putString(ARG_POSITIVE_BUTTON_LISTENER, listener.tag)
            return this
        }

        fun setNegativeButton(@StringRes resId: Int): Builder {
            arguments.putCharSequence(ARG_NEGATIVE_BUTTON, context.getText(resId))
            return this
        }

        /**
         * Unlike InputDialog, it stays cancelable, so back presses dismiss it without calling the
         * listener.
         */
        fun create(): MessageDialog {
            val dialog = MessageDialog()
            dialog.arguments = arguments
            return dialog
        }

        /**
         * A custom tag lets several messages be shown at once, but then get-style lookups by TAG
         * will not find it.
         */
        fun show(manager: FragmentManager, tag: String) {
            this.create().show(manager, tag)
        }

        /**
         * Uses the shared TAG.
         */
        fun show(manager: FragmentManager) {
            this.create().show(manager)
        }
    }

    companion object {

        private val TAG = MessageDialog::class.simpleName

        // Dialog arguments
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE_BUTTON = "positive"
        private const val ARG_POSITIVE_BUTTON_LISTENER = "positive_listener"
        private const val ARG_NEGATIVE_BUTTON = "negative"

        // The only answer this dialog gives
        private const val RESPONSE_CODE = 0
    }
}
