/*
 * Room access to the account table, adding a bulk delete to BaseDao's operations.
 */
package co.peldetia.mobile.models.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import co.peldetia.mobile.models.database.entities.Account

@Dao
interface AccountDao : BaseDao<Account> {
    @Query("DELETE FROM account")
    fun deleteAll()

    /**
     * Yields phone numbers only, and Room re-emits the list whenever the table changes.
     */
    @Query("SELECT phone_number FROM account")
    fun getAccounts(): LiveData<List<String>>
}
