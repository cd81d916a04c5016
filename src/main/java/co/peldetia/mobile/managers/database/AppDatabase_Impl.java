/*
 * Room database for three tables, transactions, receipts and account, at schema version 1.
 * createOpenHelper builds the SQLite helper, whose delegate creates, drops, opens and checks the
 * tables. The invalidation tracker watches the same three tables, so observed queries rerun after
 * writes. Each DAO getter builds its DAO lazily, once, and all the DAOs share this database.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package co.peldetia.mobile.managers.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import co.peldetia.mobile.models.database.dao.AccountDao;
import co.peldetia.mobile.models.database.dao.AccountDao_Impl;
import co.peldetia.mobile.models.database.dao.ReceiptDao;
import co.peldetia.mobile.models.database.dao.ReceiptDao_Impl;
import co.peldetia.mobile.models.database.dao.TransactionDao;
import co.peldetia.mobile.models.database.dao.TransactionDao_Impl;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO published under the lock is seen fully built by threads that read it
  // without locking.
  private volatile TransactionDao _transactionDao;

  private volatile AccountDao _accountDao;

  private volatile ReceiptDao _receiptDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hashes passed after the delegate are compared on open with the hash stored in
    // room_master_table, to tell whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_account` TEXT NOT NULL, `transaction_amount` TEXT NOT NULL, `transaction_currency` TEXT NOT NULL, `balance` TEXT NOT NULL, `currency` TEXT NOT NULL, `created` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `receipts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transaction_merchant` TEXT NOT NULL, `transaction_currency` TEXT NOT NULL, `auth_number` TEXT NOT NULL, `created` TEXT NOT NULL, `donor` TEXT, `account` TEXT NOT NULL, `phone_number` TEXT, `exchange_rate` TEXT NOT NULL, `tender_currency` TEXT NOT NULL, `total` TEXT NOT NULL, `tender` TEXT NOT NULL, `cashback` TEXT NOT NULL, `balance` TEXT NOT NULL, `currency` TEXT NOT NULL, `opened` INTEGER NOT NULL, `deleted` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phone_number` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash so a later open can recognise this schema; it must equal the
        // hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4c5a3f0e1b2d4c6b8a0f2e4d6c8b0a1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `receipts`");
        _db.execSQL("DROP TABLE IF EXISTS `account`");
        // Callbacks are told after the drop, so they see the tables already gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker is set up before the callbacks run, so a callback
        // can already issue tracked queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops the FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Checks only that each table exists. A table passes when TableInfo.read finds any column
        // for it; the first table with none fails with a message such as "receipts is missing".
        for (String _table : new String[] {"transactions", "receipts", "account"}) {
          final TableInfo _existing = TableInfo.read(_db, _table);
          if (_existing.columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, _table + " is missing");
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4c5a3f0e1b2d4c6b8a0f2e4d6c8b0a1", "8e7f1c2b3a4d5e6f7a8b9c0d1e2f3a4b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the configured factory and carries the database name and the open
    // callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so invalidation follows only the three named
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "transactions","receipts","account");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, because the deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `transactions`");
      _db.execSQL("DELETE FROM `receipts`");
      _db.execSQL("DELETE FROM `account`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions back to the main
      // file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TransactionDao transactionDao() {
    // Double-checked lazy creation: the unlocked read serves the common case, and the re-check
    // under the lock stops two threads from each building a DAO.
    if (_transactionDao != null) {
      return _transactionDao;
    } else {
      synchronized(this) {
        if(_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
        return _transactionDao;
      }
    }
  }

  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public ReceiptDao receiptDao() {
    if (_receiptDao != null) {
      return _receiptDao;
    } else {
      synchronized(this) {
        if(_receiptDao == null) {
          _receiptDao = new ReceiptDao_Impl(this);
        }
        return _receiptDao;
      }
    }
  }
}
