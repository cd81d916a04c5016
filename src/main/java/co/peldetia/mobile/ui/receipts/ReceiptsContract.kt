/*
 * Declares the receipts screen contract: a presenter that removes, restores, filters and tracks
 * selected receipts, and a fragment view that shows a paged receipt list and a single-receipt
 * dialog.
 */
package co.peldetia.mobile.ui.receipts

import androidx.paging.PagedList

import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.ui.base.BaseFragment
import co.peldetia.mobile.ui.base.BasePresenter

interface ReceiptsContract {

    abstract class Presenter<V : ReceiptsContract.View> : BasePresenter<V>() {
        abstract fun removeReceipts(receipts: List<Receipt>)
        abstract fun restoreReceipts(receipts: List<Receipt>)
        abstract fun updatedAndDisplayReceipt(receipt: Receipt)
        abstract fun filterReceipts(merchant: String?)
        /**
         * The return type is nullable, so callers must handle a missing selection.
         */
        abstract fun getSelectedReceipts(): List<Receipt>?
        abstract fun setSelectedReceipts(receipts: List<Receipt>)
    }

    abstract class View : BaseFragment() {
        abstract fun updateReceipts(result: PagedList<Receipt>?)
        abstract fun showReceiptDialog(receipt: Receipt)
    }
}
