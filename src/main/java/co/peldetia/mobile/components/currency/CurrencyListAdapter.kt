/*
 * Adapts every available Java currency, sorted by ISO code, to a plain one-line list. Each row
 * shows as "code - name", for example "EUR - Euro". The picker listener interface lets a dialog
 * report the chosen currency.
 */
package co.peldetia.mobile.components.currency

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import java.util.Currency

/**
 * Lists the currencies by code and name.
 */
class CurrencyListAdapter(context: Context) : ArrayAdapter<Currency>(
        context, android.R.layout.simple_list_item_1,
        Currency.getAvailableCurrencies().sortedBy { it.currencyCode }) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The built-in simple_list_item_1 row is a TextView, so the cast holds. Its default text
        // is then overwritten.
        val view = super.getView(position, convertView, parent) as TextView
        val currency = getItem(position)!!
        // The name comes from the default locale, so the same code may read differently on other
        // devices.
        view.text = String.format("%s - %s", currency.currencyCode, currency.displayName)
        return view
    }

    interface CurrencyPickerListener {
        fun onSelectCurrency(name: String, code: String, symbol: String, flagDrawableResID: Int)
    }
}
