package co.peldetia.mobile.models.database.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.models.database.entities.Transaction

/**
 * This class lets us to inject the DataManager
 * from DataBinding to the ViewModel.
 */
class TransactionsListViewModel(dataManager: DataManager) : ViewModel() {

    var transactions : LiveData<PagedList<Transaction>>

    init {
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPrefetchDistance(10)
                .setPageSize(20)
                .build()

        transactions = LivePagedListBuilder(
                dataManager.getAllTransactions(),
                pagedListConfig).build()
    }

    /**
     * @param dataManager data manager instance for local and remote db gateway
     */
    class Factory(private val dataManager: DataManager) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {

            return TransactionsListViewModel(dataManager) as T
        }
    }
}
