/*
 * Holds the search merchant and selected receipts across fragment recreation.
 */
package co.peldetia.mobile.ui.receipts

import androidx.lifecycle.ViewModel
import co.peldetia.mobile.models.database.entities.Receipt

class ReceiptsViewModel : ViewModel() {
    var merchant: String? = null
    var selectedReceipts: List<Receipt> = ArrayList()
}
