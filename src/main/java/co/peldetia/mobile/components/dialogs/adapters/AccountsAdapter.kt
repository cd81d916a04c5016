package co.peldetia.mobile.components.dialogs.adapters

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Lists the payment accounts of the payment dialog.
 */
class AccountsAdapter(context: Context, resource: Int, accounts: Array<String>)
    : ArrayAdapter<String>(context, resource, accounts)
