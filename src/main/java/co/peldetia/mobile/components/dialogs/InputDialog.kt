/*
 * Asks the user for one line of text. The builder puts the hint, the positive label and the
 * listener's fragment tag into the arguments, so the dialog can rebuild them after recreation. The
 * positive button's click handler is replaced once the dialog is shown: blank input shows an error
 * and keeps the dialog open. Otherwise the input goes to the fragment found by the stored tag.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.peldetia.mobile.R
import com.google.android.material.textfield.TextInputLayout

class InputDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.arguments!!
        val hint = args.getCharSequence(ARG_HINT)
        // Defaults to the platform "OK" text when the builder set no label.
        val positiveButton = args.getCharSequence(ARG_POSITIVE_BUTTON, getString(android.R.string.ok))
        // Stored as a tag rather than a reference, so it survives the fragment being recreated.
        val positiveButtonListener = args.getString(ARG_POSITIVE_BUTTON_LISTENER)

        val view = View.inflate(activity!!, R.layout.dialog_input, null)
        view.findViewById<TextInputLayout>(R.id.tilInput).hint = hint

        val dialog = AlertDialog.Builder(activity!!)
            .setView(view)
            .setPositiveButton(positiveButton, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // Buttons exist only once the dialog is shown. Replacing the positive click handler here
        // stops AlertDialog's automatic dismiss, so the dialog stays open on bad input.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val input = dialog.findViewById<EditText>(R.id.etInput)?.text.toString()
                // Clears any earlier error before validating again.
                error(null)

                // Whitespace-only input counts as blank.
                if (input.isBlank()) {
                    error(getString(R.string.error_input))
                } else {
                    // The fragment with the stored tag must still be in the same manager and
                    // implement OnClickListener, or this cast throws. The dialog is not dismissed
                    // here, so the listener decides when to close it.
                    val listener = fragmentManager!!.findFragmentByTag(positiveButtonListener) as OnClickListener
                    listener.onClick(input)
                }
            }
        }
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * Works only while the dialog exists. Before it is created the safe calls make this do
     * nothing.
     */
    fun error(error: String?) {
        dialog?.findViewById<TextInputLayout>(R.id.tilInput)?.error = error
    }

    /**
     * Uses the fixed TAG, which is what get() looks up.
     */
    fun show(manager: FragmentManager) {
        this.show(manager, TAG)
    }

    interface OnClickListener {
        fun onClick(input: String)
    }

    class Builder(private val context: Context) {

        private val arguments: Bundle = Bundle()

        fun setHint(@StringRes hintId: Int): Builder {
            arguments.putCharSequence(ARG_HINT, context.getText(hintId))
            return this
        }

        /**
         * The listener must be a fragment already added with a tag, since only its tag is stored.
         */
        fun <T> setPositiveButton(@StringRes resId: Int, listener: T): Builder where T : Fragment, T : InputDialog.OnClickListener {
            arguments.putCharSequence(ARG_POSITIVE_BUTTON, context.getText(resId))
            arguments.putString(ARG_POSITIVE_BUTTON_LISTENER, listener.tag)
            return this
        }

        fun create(): InputDialog {
            val dialog = InputDialog()
            dialog.arguments = arguments
            // Back presses no longer dismiss it; the user must use a button.
            dialog.isCancelable = false
            return dialog
        }
    }

    companion object {

        private val TAG = InputDialog::class.simpleName

        // Dialog arguments
        private const val ARG_HINT = "hint"
        private const val ARG_POSITIVE_BUTTON = "positive"
        private const val ARG_POSITIVE_BUTTON_LISTENER = "positive_listener"

        /**
         * Returns null when no dialog was shown under TAG.
         */
        fun get(activity: FragmentActivity): InputDialog? {
            return activity.supportFragmentManager.findFragmentByTag(TAG) as InputDialog?
        }
    }
}
