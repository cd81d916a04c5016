package co.peldetia.mobile.models.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import co.peldetia.mobile.models.database.entities.Receipt

@Dao
interface ReceiptDao : BaseDao<Receipt> {
	@Query("SELECT *, id FROM transactions")
	fun getAllTransactions(): DataSource.Factory<Int, Receipt>

	@Query("SELECT *, id FROM transactions WHERE transactionMerchant LIKE '%' || :merchant || '%' ORDER BY created DESC")
	fun getReceiptsByMerchant(merchant: String): DataSource.Factory<Int, Receipt>

	@Query("SELECT *, id FROM transactions WHERE tender IS NOT NULL AND tender IS NOT '0.00' OR tender IS NOT '0.00' ORDER BY created DESC")
	fun getAllReceipts(): DataSource.Factory<Int, Receipt>

	@Query("DELETE FROM transactions")
	fun deleteAll()
}
