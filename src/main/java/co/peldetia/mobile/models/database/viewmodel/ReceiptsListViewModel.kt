package co.peldetia.mobile.models.database.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.models.database.entities.Receipt

/**
 * This class lets us to inject the DataManager and merchant parameters from DataBinding
 * to the ViewModel.
 */
class ReceiptsListViewModel(
        private val dataManager: DataManager,
        merchant: String?) : ViewModel() {

    private val pagedListConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(true)
            .setPrefetchDistance(10)
            .setPageSize(20)
            .build()

    var receipts : LiveData<PagedList<Receipt>> = buildLiveData(merchant)

    fun filterByMerchant(lifecycleOwner: LifecycleOwner, merchant: String?) {
        receipts.removeObservers(lifecycleOwner)
        receipts = buildLiveData(merchant)
    }

    private fun buildLiveData(merchant: String?): LiveData<PagedList<Receipt>> {
        val dataSourceFactoryReceipt = dataManager.getReceipts(merchant)
        return LivePagedListBuilder(dataSourceFactoryReceipt, pagedListConfig).build()
    }

    /**
     * @param dataManager data manager instance for local and remote db gateway
     * @param merchant the merchant to filter the receipts list
     */
    class Factory(private val dataManager: DataManager, private val merchant: String?) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {

            return ReceiptsListViewModel(dataManager, merchant) as T
        }
    }
}
