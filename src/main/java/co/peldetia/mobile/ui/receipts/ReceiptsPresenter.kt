/*
 * Links ReceiptsFragment to storage. attach gets a fragment-scoped ReceiptsViewModel holding the
 * merchant filter and selection, builds a ReceiptsListViewModel filtered by that merchant, and
 * observes its paged receipts. Each page is sent to the view while attached. Delete and restore
 * only flip a receipt's deleted flag and write it back through DataManager. attach must run first,
 * as it sets both lateinit view models.
 */
package co.peldetia.mobile.ui.receipts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.models.database.viewmodel.ReceiptsListViewModel
import javax.inject.Inject

class ReceiptsPresenter @Inject constructor(
        private val dataManager: DataManager
) : ReceiptsContract.Presenter<ReceiptsFragment>() {

    private lateinit var receiptsListViewModel: ReceiptsListViewModel
    private lateinit var receiptsViewModel: ReceiptsViewModel

    override fun attach(view: ReceiptsFragment, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)
        // Fetched first because its stored merchant seeds the list factory, so a recreated screen
        // keeps its search filter.
        receiptsViewModel = ViewModelProviders.of(view).get(ReceiptsViewModel::class.java)
        val merchant = receiptsViewModel.merchant
        val factory = ReceiptsListViewModel.Factory(dataManager, merchant)
        receiptsListViewModel = ViewModelProviders.of(viewOrThrow, factory).get(ReceiptsListViewModel::class.java)
        observeReceipts()
    }

    override fun filterReceipts(merchant: String?) {
        receiptsViewModel.merchant = merchant
        receiptsListViewModel.filterByMerchant(viewOrThrow, receiptsViewModel.merchant)
        observeReceipts()
    }

    override fun updatedAndDisplayReceipt(receipt: Receipt) {
        // Every tap writes the receipt back before its dialog opens.
        dataManager.addOrUpdateReceipt(receipt)
        viewOrThrow.showReceiptDialog(receipt)
    }

    override fun setSelectedReceipts(receipts: List<Receipt>) {
        receiptsViewModel.selectedReceipts = receipts
    }

    /**
     * A mutable copy lets the adapter change selection without altering the stored list.
     */
    override fun getSelectedReceipts(): MutableList<Receipt> = receiptsViewModel.selectedReceipts.toMutableList()

    override fun removeReceipts(receipts: List<Receipt>) {
        deleteOrRestoreReceipts(receipts, deleted = true)
    }

    override fun restoreReceipts(receipts: List<Receipt>) {
        deleteOrRestoreReceipts(receipts, deleted = false)
    }

    // Private ---------------+

    private fun deleteOrRestoreReceipts(receipts: List<Receipt>, deleted: Boolean) {
        for (receipt in receipts) {
            // A soft delete on the same object, so restoring those objects later only clears the
            // flag.
            receipt.deleted = deleted
            dataManager.addOrUpdateReceipt(receipt)
        }
    }

    private fun observeReceipts() {
        receiptsListViewModel.receipts.observe(viewOrThrow, Observer<PagedList<Receipt>> { list ->
            if (isViewAttached) {
                viewOrThrow.updateReceipts(list)
            }
        })
    }
}
