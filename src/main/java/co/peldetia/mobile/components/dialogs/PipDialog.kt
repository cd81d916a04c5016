/*
 * Asks the user for a PIP in a text field and passes it, along with an integer response code set
 * by the Builder, to a listener found by tag. The Builder fills the fragment arguments: title,
 * message, response code, button text and listener tag. onCreateDialog reads them and builds an
 * AlertDialog around the dialog_pip layout. When a listener tag is set, the positive button's
 * handler is replaced once the dialog is shown. A failed length check then keeps the dialog open
 * and shows an error in the field. Callers can find the shown dialog with get and put their own
 * error text into the same field with error.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.peldetia.mobile.R
import com.google.android.material.textfield.TextInputLayout

class PipDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.arguments!!
        val title = args.getCharSequence(ARG_TITLE)
        val message = args.getCharSequence(ARG_MESSAGE)

        // Without setResponseCode the listener receives 0.
        val responseCode = args.getInt(ARG_RESPONSE_CODE, 0)
        // Falls back to the system OK label when no setPositiveButton was called.
        val positiveButton = args.getCharSequence(ARG_POSITIVE_BUTTON, getString(android.R.string.ok))
        // Null when no setPositiveButton was called. In that case the positive button keeps the
        // AlertDialog default and just closes the dialog.
        val positiveButtonListener = args.getString(ARG_POSITIVE_BUTTON_LISTENER)

        val context: Context = this.activity!!
        val view = View.inflate(context, R.layout.dialog_pip, null)

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setPositiveButton(positiveButton, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        if (title != null) dialog.setTitle(title)
        if (message != null) dialog.setMessage(message)

        // Opens the soft keyboard together with the dialog so the PIP can be typed at once.
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        dialog.setOnShowListener {
            if (positiveButtonListener != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    val tilPip = dialog.findViewById<TextInputLayout>(R.id.tilPip)
                    val etPip = dialog.findViewById<EditText>(R.id.etPip)
                    val pip = etPip?.text.toString()

                    // Clears the previous error first, so only the result of this check is shown.
                    tilPip?.error = null

                    // Example: "" gives error_pip, "12" gives error_pip_length, and "1234" or
                    // longer reaches the listener. The dialog is not dismissed on success; the
                    // listener has to dismiss it or call error.
                    when {
                        TextUtils.isEmpty(pip) -> tilPip?.error = getString(R.string.error_pip)
                        pip.length < 4 -> tilPip?.error = getString(R.string.error_pip_length)
                        else -> {
                            val listener = findListener(positiveButtonListener)

                            listener.onClick(pip, responseCode)
                        }
                    }
                }
            }
        }
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * Sets the error on the PIP field of the dialog currently shown, or clears it when given null.
     * Does nothing before the dialog exists.
     */
    fun error(error: String?) {
        val dialog = this.dialog
        if (dialog != null) {
            val tilPip = dialog.findViewById<TextInputLayout>(R.id.tilPip)
            tilPip?.error = error
        }
    }

    fun show(manager: FragmentManager) {
        this.show(manager, TAG)
    }

    @Suppress("UNCHECKED_CAST")
    private fun findListener(tag: String): OnClickListener {
        val listener: OnClickListener
        if (tag == TAG_ACTIVITY) {
            listener = this.activity as OnClickListener
        } else {
            listener = fragmentManager!!.findFragmentByTag(tag) as OnClickListener
        }

        return listener
    }

    interface OnClickListener {
        fun onClick(pip: String, responseCode: Int)
    }

    class Builder(private val context: Context) {

        private val arguments: Bundle = Bundle()

        fun setTitle(title: CharSequence?): Builder {
            arguments.putCharSequence(ARG_TITLE, title)
            return this
        }

        /**
         * The resource overloads resolve text through the Builder's context right away, so the
         * arguments hold plain text.
         */
        fun setTitle(@StringRes titleId: Int): Builder {
            return this.setTitle(context.getString(titleId))
        }

        fun setMessage(message: CharSequence?): Builder {
            arguments.putCharSequence(ARG_MESSAGE, message)
            return this
        }

        fun setMessage(@StringRes messageId: Int): Builder {
            return this.setMessage(context.getString(messageId))
        }

        fun setResponseCode(responseCode: Int): Builder {
            arguments.putInt(ARG_RESPONSE_CODE, responseCode)
            return this
        }

        /**
         * Each overload stores the button text together with the listener tag. The type bounds
         * decide whether the fragment's tag or TAG_ACTIVITY is stored.
         */
        fun <T> setPositiveButton(text: CharSequence, listener: T): Builder where T : Fragment, T : PipDialog.OnClickListener {
            arguments.putCharSequence(ARG_POSITIVE_BUTTON, text)
            arguments.putString(ARG_POSITIVE_BUTTON_LISTENER, listener.tag)
            return this
        }

        fun <T> setPositiveButton(@StringRes resId: Int, listener: T): Builder where T : Fragment, T : PipDialog.OnClickListener {
            return setPositiveButton(context.getText(resId), listener)
        }

        fun <T> setPositiveButton(text: CharSequence, listener: T): Builder where T : Activity, T : PipDialog.OnClickListener {
            arguments.putCharSequence(ARG_POSITIVE_BUTTON, text)
            arguments.putString(ARG_POSITIVE_BUTTON_LISTENER, TAG_ACTIVITY)
            return this
        }

        fun <T> setPositiveButton(@StringRes resId: Int, listener: T): Builder where T : Activity, T : PipDialog.OnClickListener {
            return setPositiveButton(context.getText(resId), listener)
        }

        fun create(): PipDialog {
            val dialog = PipDialog()
            dialog.arguments = arguments
            // The back key cannot close the dialog, and setCanceledOnTouchOutside(false) blocks
            // outside touches. It closes through Cancel or by the listener dismissing it.
            dialog.isCancelable = false
            return dialog
        }

        fun show(manager: FragmentManager, tag: String) {
            this.create().show(manager, tag)
        }

        fun show(manager: FragmentManager) {
            this.create().show(manager)
        }

    }

    companion object {

        private val TAG = PipDialog::class.simpleName

        // Dialog arguments
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_RESPONSE_CODE = "response_code"
        private const val ARG_POSITIVE_BUTTON = "positive"
        private const val ARG_POSITIVE_BUTTON_LISTENER = "positive_listener"

        // Constants
        private const val TAG_ACTIVITY = "activity"

        /**
         * Finds only a dialog shown through show(manager), which uses TAG. A dialog shown under a
         * custom tag, or no dialog at all, gives null.
         */
        fun get(activity: FragmentActivity): PipDialog? {
            return activity.supportFragmentManager.findFragmentByTag(TAG) as PipDialog?
        }

    }

}
