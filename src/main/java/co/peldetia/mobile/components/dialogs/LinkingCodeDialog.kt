/*
 * Shows a linking code as the dialog title with an explanatory message and an OK button. The
 * builder stores both in the fragment arguments, so they survive recreation, and it shows the
 * dialog directly.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows a linking code for the user to give to the account that will link with it.
 */
class LinkingCodeDialog : DialogFragment() {

    /**
     * Requires arguments, which only the builder sets; a bare instance would throw here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.arguments!!

        // The OK button has no listener, so it just dismisses the dialog.
        return AlertDialog.Builder(activity!!)
            .setTitle(args.getString(ARG_CODE))
            .setMessage(args.getCharSequence(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    class Builder(private val context: Context) {

        private val arguments: Bundle = Bundle()

        fun setMessage(@StringRes messageId: Int): Builder {
            arguments.putCharSequence(ARG_MESSAGE, context.getText(messageId))
            return this
        }

        /**
         * The code goes in the title, so it is shown as plain text.
         */
        fun setCode(code: String): Builder {
            arguments.putString(ARG_CODE, code)
            return this
        }

        /**
         * Each call shows a new instance under the same TAG.
         */
        fun show(manager: FragmentManager) {
            val dialog = LinkingCodeDialog()
            dialog.arguments = arguments
            dialog.show(manager, TAG)
        }
    }

    companion object {

        private val TAG = LinkingCodeDialog::class.simpleName

        // Dialog arguments
        private const val ARG_MESSAGE = "message"
        private const val ARG_CODE = "code"
    }
}
