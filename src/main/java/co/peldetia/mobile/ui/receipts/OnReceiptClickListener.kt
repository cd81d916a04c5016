/*
 * Callback pair through which receipt rows report taps and long presses.
 */
package co.peldetia.mobile.ui.receipts

import co.peldetia.mobile.models.database.entities.Receipt

interface OnReceiptClickListener {
    fun onLongClick(receipt: Receipt)
    fun onClick(receipt: Receipt)
}
