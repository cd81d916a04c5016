/*
 * Shows a list dialog that the back key cannot close, for choosing a payment source: a fixed first
 * entry from a string resource, then one alias per account passed in. The Builder stores the
 * account values and a listener tag in the fragment arguments. onCreateDialog reads them back. On
 * a click, findListener uses that tag to get either the host activity or a fragment from the
 * fragment manager, and reports the position and the chosen value. The listener is kept only as a
 * tag, so no object reference lives in the arguments.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.adapters.AccountsAdapter
import co.peldetia.mobile.helpers.PrefsHelper

class PaymentDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.arguments!!
        val accounts = args.getCharSequenceArray(ARG_ACCOUNTS)
        val listenerTag = args.getString(ARG_LISTENER)

        // Aliases are used only for display. The raw account values stay in accounts and are what
        // the click handler reports. A null array gives an empty list.
        val items = accounts?.map { PrefsHelper.getAccountAlias(it.toString()) }.orEmpty().toMutableList()

        val context = this.context!!
        val yodoString = context.getString(R.string.text_payment_yodo)
        // Inserting at index 0 moves every account down one place, so list position i maps to
        // accounts[i - 1].
        items.add(0, yodoString)

        val adapter = AccountsAdapter(context, android.R.layout.select_dialog_item, items.toTypedArray())

        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.text_payment_select)
            .setAdapter(adapter) { _, i ->
                val account = if (i == 0) items[i] else accounts!![i - 1]

                // The listener is resolved at click time from the stored tag, not held as a
                // reference.
                val listener = this.findListener(listenerTag!!)

                listener.onItemClick(i, account.toString())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    fun show(manager: FragmentManager) {
        this.show(manager, TAG)
    }

    @Suppress("UNCHECKED_CAST")
    private fun findListener(tag: String): OnItemClickListener {
        val listener: OnItemClickListener
        if (tag == TAG_ACTIVITY) {
            listener = this.activity as OnItemClickListener
        } else {
            // A fragment listener is found under the tag it had when the Builder was called, so it
            // must still be in this manager under that tag.
            listener = fragmentManager!!.findFragmentByTag(tag) as OnItemClickListener
        }

        return listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, account: String)
    }

    class Builder {

        private val arguments: Bundle = Bundle()

        fun setAccounts(accounts: Array<CharSequence>?): Builder {
            arguments.putCharSequenceArray(ARG_ACCOUNTS, accounts)
            return this
        }

        /**
         * The type bounds pick the overload. A fragment is stored by its own tag; an activity is
         * stored as the TAG_ACTIVITY marker, which findListener resolves to the host activity.
         */
        fun <T> setOnItemClickListener(listener: T): Builder where T : Fragment, T : PaymentDialog.OnItemClickListener {
            arguments.putString(ARG_LISTENER, listener.tag)
            return this
        }

        fun <T> setOnItemClickListener(listener: T): Builder where T : Activity, T : PaymentDialog.OnItemClickListener {
            arguments.putString(ARG_LISTENER, TAG_ACTIVITY)
            return this
        }

        fun create(): PaymentDialog {
            val dialog = PaymentDialog()
            dialog.arguments = arguments
            // The back key cannot dismiss the dialog, and setCanceledOnTouchOutside(false) blocks
            // outside touches. It closes through Cancel or an item click.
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

        /**
         * Default tag used by show(manager).
         */
        private val TAG = PaymentDialog::class.simpleName

        // Dialog arguments
        private const val ARG_ACCOUNTS = "accounts"
        private const val ARG_LISTENER = "listener"

        // Constants
        private const val TAG_ACTIVITY = "activity"
    }

}
