/*
 * Shows the currency list as a dialog. When the user taps a row, it reports that currency's name,
 * code and symbol to the listener set through `setListener`.
 */
package co.peldetia.mobile.components.currency

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.peldetia.mobile.R
import javax.inject.Inject

/**
 * Lets the user choose the currency of the account.
 */
class CurrencyPickerDialog @Inject constructor() : DialogFragment() {

    /**
     * Kept only in this field, not in the fragment arguments, so a recreated dialog has no
     * listener until one is set again.
     */
    private var listener: CurrencyListAdapter.CurrencyPickerListener? = null

    fun setListener(listener: CurrencyListAdapter.CurrencyPickerListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! requires the fragment to be attached when the dialog is created.
        val adapter = CurrencyListAdapter(context!!)
        return AlertDialog.Builder(context!!)
                .setTitle(R.string.text_currency_select)
                .setAdapter(adapter) { _, position ->
                    val currency = adapter.getItem(position)!!
                    // No flag art ships with the app
                    listener?.onSelectCurrency(currency.displayName, currency.currencyCode, currency.symbol, 0)
                }
                .create()
    }
}
