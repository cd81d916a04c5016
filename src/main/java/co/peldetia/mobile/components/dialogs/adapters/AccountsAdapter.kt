package co.peldetia.mobile.components.dialogs.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.peldetia.mobile.components.TextDrawable
import co.peldetia.mobile.components.util.ColorGenerator

/**
 * Lists the payment accounts, each with its round letter icon.
 */
class AccountsAdapter(context: Context, resource: Int, private val accounts: Array<String>)
    : ArrayAdapter<String>(context, resource, accounts) {

    private val iconBuilder = TextDrawable.builder().beginConfig().bold().endConfig().round()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val account = accounts[position]
        val size = view.lineHeight * 2
        val icon = iconBuilder.build(account.take(1), ColorGenerator.MATERIAL.getColor(account))
        icon.setBounds(0, 0, size, size)
        view.setCompoundDrawables(icon, null, null, null)
        view.compoundDrawablePadding = size / 2
        return view
    }
}
