package co.peldetia.mobile.models.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "account"
)
data class Account(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    val phoneNumber: String
)
