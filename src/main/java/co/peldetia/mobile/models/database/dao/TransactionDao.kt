package co.peldetia.mobile.models.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import co.peldetia.mobile.models.database.entities.Transaction

private const val PHONE_NUMBER = "phone_number"

@Dao
interface TransactionDao : BaseDao<Transaction> {
    @Query("SELECT *, max(id) FROM phone_number GROUP BY phoneNumber")
    fun getAllTransactions(): DataSource.Factory<Int, Transaction>

    @Query("SELECT *, max(id) FROM phone_number WHERE phoneNumber IS NOT '$PHONE_NUMBER' GROUP BY phoneNumber")
    fun getAllPhoneNumbers(): DataSource.Factory<Int, Transaction>

    @Query("DELETE FROM phone_number")
    fun deleteAll()
}
