/*
 * Shows a receipt in a dialog without a title bar. Builder turns a Receipt into display-ready
 * strings and stores them in a Bundle. create() attaches that Bundle as the fragment's arguments,
 * together with the cancelable flag. onCreateDialog reads the same keys back into TextViews, so
 * the dialog does no formatting of its own.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import co.peldetia.mobile.R
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.utils.DateUtils
import co.peldetia.mobile.utils.FormatUtils

class ReceiptDialog : DialogFragment() {

    companion object {

        private val TAG = ReceiptDialog::class.simpleName

        /**
         * Builder writes these keys and onCreateDialog reads them, so renaming one on only one
         * side leaves that field blank.
         */
        private const val ARG_CREATED = "created"
        private const val ARG_MERCHANT = "merchant"
        private const val ARG_TOTAL = "total"
        private const val ARG_AUTH_NUMBER = "auth_number"
        private const val ARG_TENDER = "tender"
        private const val ARG_CASHBACK = "cashback"
    }

    class Builder(receipt: Receipt) {

        private val arguments: Bundle = Bundle()
        /**
         * Defaults to false, so back or an outside tap won't dismiss the dialog unless
         * setCancelable(true) is called.
         */
        private var cancelable: Boolean = false

        init {

            // Splits on single spaces and upper-cases each word's first letter, so "corner store"
            // becomes "Corner Store"; repeated spaces give empty words and are kept.
            arguments.putCharSequence(ARG_MERCHANT, receipt.transactionMerchant
                .split(' ')
                .joinToString(" ") { it.capitalize() }
            )
            arguments.putCharSequence(ARG_CREATED, DateUtils.utcToCurrent(receipt.created))
            arguments.putCharSequence(ARG_TOTAL, String.format("%s %s",
                FormatUtils.truncateDecimal(receipt.total), receipt.transactionCurrency))
            arguments.putCharSequence(ARG_AUTH_NUMBER, receipt.authNumber)
            // Tender is labelled with tenderCurrency, while total and cashback use
            // transactionCurrency.
            arguments.putCharSequence(ARG_TENDER, String.format("%s %s",
                FormatUtils.truncateDecimal(receipt.tender), receipt.tenderCurrency))
            arguments.putCharSequence(ARG_CASHBACK, String.format("%s %s",
                FormatUtils.truncateDecimal(receipt.cashback), receipt.transactionCurrency))
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Each call returns a new fragment with the cancelable flag as it stands at that moment.
         */
        fun create(): ReceiptDialog = ReceiptDialog().apply {
            arguments = this@Builder.arguments
            isCancelable = cancelable
        }

        fun show(manager: FragmentManager, tag: String) {
            create().show(manager, tag)
        }

        fun show(manager: FragmentManager) {
            create().show(manager)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Assumes the fragment came from Builder.create(); without arguments the !! throws.
        val created = arguments!!.getCharSequence(ARG_CREATED)
        val merchant = arguments!!.getCharSequence(ARG_MERCHANT)
        val total = arguments!!.getCharSequence(ARG_TOTAL)
        val authNumber = arguments!!.getCharSequence(ARG_AUTH_NUMBER)
        val tender = arguments!!.getCharSequence(ARG_TENDER)
        val cashback = arguments!!.getCharSequence(ARG_CASHBACK)

        return Dialog(activity!!).apply {

            // Window features must be requested before setContentView adds content.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_receipt)

            findViewById<TextView>(R.id.tvMerchant).text = merchant
            findViewById<TextView>(R.id.tvCreated).text = created
            findViewById<TextView>(R.id.tvTotal).text = total
            findViewById<TextView>(R.id.tvAuthNumber).text = authNumber
            findViewById<TextView>(R.id.tvTender).text = tender
            findViewById<TextView>(R.id.tvCashback).text = cashback
        }
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }
}
