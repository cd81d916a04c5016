package co.peldetia.mobile.models.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Base data access object
 *
 * @param <T> Object
 */
@Dao
interface BaseDao<in T> {
	/**
	 * Insert an object into the database.
	 *
	 * @param obj the object to be inserted.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(obj: T)

	/**
	 * Insert a list of objects into the database.
	 *
	 * @param obj the objects to be inserted.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(obj: List<T>)
}
