/*
 * Room database that registers the transaction, receipt and account entities at schema version 1
 * and exposes one DAO accessor for each entity. Room generates the concrete implementation.
 */
package co.peldetia.mobile.managers.database

import androidx.room.Database
import androidx.room.RoomDatabase

import co.peldetia.mobile.models.database.dao.AccountDao
import co.peldetia.mobile.models.database.dao.ReceiptDao
import co.peldetia.mobile.models.database.dao.TransactionDao
import co.peldetia.mobile.models.database.entities.Account
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.models.database.entities.Transaction

/**
 * Room checks the stored schema against this version, so any change to a listed entity needs a
 * higher version.
 */
@Database(entities = [Transaction::class, Receipt::class, Account::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun accountDao(): AccountDao
    abstract fun receiptDao(): ReceiptDao
}
