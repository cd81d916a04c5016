package co.peldetia.mobile.managers.database

import androidx.room.RoomDatabase

import co.peldetia.mobile.models.database.dao.AccountDao
import co.peldetia.mobile.models.database.dao.ReceiptDao
import co.peldetia.mobile.models.database.dao.TransactionDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun accountDao(): AccountDao
    abstract fun receiptDao(): ReceiptDao
}
