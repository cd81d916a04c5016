/*
 * Room entity holding one stored phone number per account row.
 */
package co.peldetia.mobile.models.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "account"
)
data class Account(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    @ColumnInfo(name = "phone_number")
    val phoneNumber: String
)
