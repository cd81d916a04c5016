/*
 * Asks for the SMS confirmation code sent to a phone number. The number goes in the arguments, and
 * the listener is set directly by `show`. The resend button asks the listener to verify the number
 * again with a forced resend. The positive button is taken over after showing, so blank codes are
 * rejected without closing the dialog. `setCode` lets a caller fill the code field while the
 * dialog is open.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import co.peldetia.mobile.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Asks for the confirmation code sent by SMS to the phone number, and offers to send it again.
 */
class SubmitCodeDialog : DialogFragment() {

    /**
     * Not saved in arguments, so a dialog restored after recreation has no listener until
     * setListener runs again.
     */
    private var listener: SubmitCodeListener? = null

    /**
     * False before the dialog is created as well as after it is dismissed.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the argument that show() puts there; a missing number throws.
        val phoneNumber = arguments!!.getString(ARG_PHONE_NUMBER)!!

        val view = View.inflate(activity!!, R.layout.dialog_submit_code, null)
        view.findViewById<TextView>(R.id.tvMessage).text = getString(R.string.text_phone_code_sent, phoneNumber)
        view.findViewById<View>(R.id.bResend).setOnClickListener {
            // forceResend true asks for a new SMS even though one was already sent.
            listener?.onVerifyPhoneNumber(phoneNumber, true)
        }

        val dialog = AlertDialog.Builder(activity!!)
            .setView(view)
            .setPositiveButton(R.string.action_verify, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        dialog.setOnShowListener {
            // Replacing the handler after show keeps the dialog open on blank input, since
            // AlertDialog's own dismiss never runs.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val code = dialog.findViewById<EditText>(R.id.etCode)?.text.toString()
                val tilCode = dialog.findViewById<TextInputLayout>(R.id.tilCode)
                // Clears an earlier error before checking again.
                tilCode?.error = null

                // A non-blank code goes to the listener and the dialog stays open; closing it is
                // left to the caller.
                if (code.isBlank()) tilCode?.error = getString(R.string.error_input)
                else listener?.onSubmitConfirmationCode(code)
            }
        }
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    fun setListener(listener: SubmitCodeListener) {
        this.listener = listener
    }

    /**
     * Does nothing until the dialog exists, thanks to the safe calls.
     */
    fun setCode(code: String) {
        dialog?.findViewById<EditText>(R.id.etCode)?.setText(code)
    }

    interface SubmitCodeListener {
        fun onSubmitConfirmationCode(code: String)

        fun onVerifyPhoneNumber(phoneNumber: String, forceResend: Boolean)
    }

    companion object {

        private val TAG = SubmitCodeDialog::class.simpleName

        // Dialog arguments
        private const val ARG_PHONE_NUMBER = "phone_number"

        /**
         * Sets the listener before showing, so the buttons work from the first click.
         */
        fun show(activity: FragmentActivity, listener: SubmitCodeListener, phoneNumber: String): SubmitCodeDialog {
            val dialog = SubmitCodeDialog()
            dialog.arguments = Bundle().apply { putString(ARG_PHONE_NUMBER, phoneNumber) }
            dialog.setListener(listener)
            dialog.show(activity.supportFragmentManager, TAG)
            return dialog
        }

        /**
         * Finds a restored dialog after recreation, so the caller can call setListener on it
         * again.
         */
        fun get(activity: FragmentActivity): SubmitCodeDialog? {
            return activity.supportFragmentManager.findFragmentByTag(TAG) as SubmitCodeDialog?
        }
    }
}
