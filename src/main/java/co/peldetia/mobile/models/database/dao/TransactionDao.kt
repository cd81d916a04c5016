/*
 * Room DAO for transactions: both reads page through every row newest first by created, deleteAll
 * empties the table, and the inherited inserts replace on conflict.
 */
package co.peldetia.mobile.models.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import co.peldetia.mobile.models.database.entities.Transaction

@Dao
interface TransactionDao : BaseDao<Transaction> {
    @Query("SELECT * FROM transactions ORDER BY created DESC")
    fun getAllTransactions(): DataSource.Factory<Int, Transaction>

    @Query("SELECT * FROM transactions ORDER BY created DESC")
    fun getAllPhoneNumbers(): DataSource.Factory<Int, Transaction>

    @Query("DELETE FROM transactions")
    fun deleteAll()
}
