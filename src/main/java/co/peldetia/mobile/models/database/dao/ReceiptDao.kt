/*
 * Room DAO for receipts: each query returns a paged data source factory, ordered newest first by
 * the created text, alongside the inherited inserts that replace on conflict.
 */
package co.peldetia.mobile.models.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import co.peldetia.mobile.models.database.entities.Receipt

@Dao
interface ReceiptDao : BaseDao<Receipt> {
	@Query("SELECT * FROM receipts WHERE donor is null ORDER BY created DESC")
	fun getAllTransactions(): DataSource.Factory<Int, Receipt>

	/**
	 * Wildcards must be supplied inside the merchant argument, and rows flagged deleted are
	 * skipped.
	 */
	@Query("SELECT * FROM receipts WHERE transaction_merchant LIKE :merchant AND deleted = 0 ORDER BY created DESC")
	fun getReceiptsByMerchant(merchant: String): DataSource.Factory<Int, Receipt>

	@Query("SELECT * FROM receipts WHERE deleted = 0 ORDER BY created DESC")
	fun getAllReceipts(): DataSource.Factory<Int, Receipt>

	@Query("DELETE FROM receipts")
	fun deleteAll()
}
