package co.peldetia.mobile.managers

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import co.peldetia.mobile.managers.database.AppDatabase
import co.peldetia.mobile.managers.database.AppExecutors
import co.peldetia.mobile.models.database.entities.Account
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.models.database.entities.Transaction
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Defines the operations allowed to manipulate the local Database.
 */
@Singleton
class DataManager @Inject constructor(private val executors: AppExecutors, private val database: AppDatabase) : Serializable {

    /**
     * Add receipts to the local cache.
     * @param receipt Receipt to be stored.
     */
    fun addOrUpdateReceipt(receipt: Receipt) {
        executors.networkIO().execute {
            database.receiptDao().insert(receipt)
        }
    }

    /**
     * Obtain the complete list of receipts from database. It could be filtered by a specific
     * [merchant].
     * @param merchant Optional filter.
     * @return Paged List of receipts.
     */
    fun getReceipts(merchant: String?): DataSource.Factory<Int, Receipt> {
        return if(merchant == null) database.receiptDao().getAllReceipts()
        else database.receiptDao().getReceiptsByMerchant("%$merchant%")
    }

    /**
     * Add transactions to the local cache.
     * @param transaction Transaction to be stored.
     */
    fun addOrUpdateTransaction(transaction: Transaction) {
        executors.networkIO().execute {
            database.transactionDao().insert(transaction)
        }
    }

    /**
     * Obtain the complete list of transactions stored from database.
     * @return Paged List of transactions.
     */
    fun getAllTransactions(): DataSource.Factory<Int, Transaction> {
        return database.transactionDao().getAllTransactions()
    }

    /**
     * Add accounts to the local cache.
     * @param account Account to be stored.
     */
    fun addOrUpdateAccount(account: Account){
        executors.networkIO().execute {
            database.accountDao().insert(account)
        }
    }

    /**
     * Obtain the complete List of accounts.
     * @return LiveData list of accounts.
     */
    fun getAllAccounts(): LiveData<List<String>> {
        return database.accountDao().getAccounts()
    }

    /**
     * Wipes out all Database information.
     */
    fun wipe(){
        executors.networkIO().execute {
            database.receiptDao().deleteAll()
            database.transactionDao().deleteAll()
            database.accountDao().deleteAll()
        }
    }
}
