package co.peldetia.mobile.models.database.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.peldetia.mobile.managers.DataManager

/**
 * This class lets us to inject the DataManager to the ViewModel.
 */
class AccountsListViewModel(dataManager: DataManager) : ViewModel() {

    var accounts : LiveData<List<String>> = dataManager.getAllAccounts()

    /**
     * @param dataManager data manager instance for local and remote db gateway
     */
    class Factory(private val dataManager: DataManager) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {

            return AccountsListViewModel(dataManager) as T
        }
    }
}
