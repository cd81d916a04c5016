/*
 * Implements TransactionDao on top of a RoomDatabase. Writes go through an insert-or-replace
 * adapter and a shared DELETE statement, each wrapped in its own database transaction. Reads come
 * back as paging DataSource factories that load the transactions table newest first. Both read
 * methods build the same SELECT and the same row-to-Transaction mapping. The constructor prepares
 * the insert adapter and the delete statement once, and the write methods then reuse them through
 * the RoomDatabase passed in.
 */
package co.peldetia.mobile.models.database.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.peldetia.mobile.models.database.entities.Transaction;

import java.util.ArrayList;
import java.util.List;

public final class TransactionDao_Impl implements TransactionDao {
  /**
   * Database every statement here runs against; its begin and end transaction calls bracket each
   * write, and the paging sources read through it.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and used by both insert and insertAll; holds the insert SQL and
   * binds one Transaction's fields to its seven placeholders.
   */
  private final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  /**
   * Compiled DELETE reused across deleteAll calls; it is acquired before use and released
   * afterwards so the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TransactionDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a unique-key conflict drop the old row and insert this one. nullif(?,
        // 0) turns an id of 0 into NULL, so a Transaction with id 0 stores NULL for id while id 7
        // stores 7. The placeholder order here must match the bind indexes below.
        return "INSERT OR REPLACE INTO `transactions` (`id`,`transaction_account`,`transaction_amount`,`transaction_currency`,`balance`,`currency`,`created`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        // Indexes are 1-based and follow the INSERT column list. id and created are primitives
        // bound directly, while each string field that is null is bound explicitly as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTransactionAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTransactionAccount());
        }
        if (value.getTransactionAmount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionAmount());
        }
        if (value.getTransactionCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTransactionCurrency());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBalance());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrency());
        }
        stmt.bindLong(7, value.getCreated());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table.
        final String _query = "DELETE FROM transactions";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Transaction transaction) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before any work starts.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs inside the transaction so a failure rolls back: if insert throws,
      // setTransactionSuccessful is skipped, and endTransaction in finally discards the write.
      __insertionAdapterOfTransaction.insert(transaction);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends Transaction> transactions) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows share one transaction, so either every element of the list is written or, if one
      // insert throws, none are. An empty list commits nothing.
      __insertionAdapterOfTransaction.insert(transactions);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Runs the same query and row mapping as getAllTransactions. The returned factory creates a new
   * LimitOffsetDataSource each time paging asks for one.
   */
  @Override
  public DataSource.Factory<Integer, Transaction> getAllPhoneNumbers() {
    final String _sql = "SELECT * FROM transactions ORDER BY created DESC";
    // Query with zero bind arguments, taken from Room's pool; this single instance is shared by
    // every DataSource the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Transaction>() {
      @Override
      public LimitOffsetDataSource<Transaction> create() {
        // false means pages are not loaded inside a transaction. Naming the transactions table
        // lets the source be invalidated when that table changes.
        return new LimitOffsetDataSource<Transaction>(db, _statement, false, "transactions") {
          @Override
          protected List<Transaction> convertRows(Cursor cursor) {
            // Column positions are looked up once per page rather than once per row;
            // getColumnIndexOrThrow throws if a column is absent from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTransactionAccount = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_account");
            final int _cursorIndexOfTransactionAmount = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_amount");
            final int _cursorIndexOfTransactionCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_currency");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            // Presized to the page's row count. Each row becomes one Transaction, built with the
            // columns in constructor order from id through created.
            final List<Transaction> _result = new ArrayList<Transaction>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Transaction _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpTransactionAccount;
              _tmpTransactionAccount = cursor.getString(_cursorIndexOfTransactionAccount);
              final String _tmpTransactionAmount;
              _tmpTransactionAmount = cursor.getString(_cursorIndexOfTransactionAmount);
              final String _tmpTransactionCurrency;
              _tmpTransactionCurrency = cursor.getString(_cursorIndexOfTransactionCurrency);
              final String _tmpBalance;
              _tmpBalance = cursor.getString(_cursorIndexOfBalance);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              final long _tmpCreated;
              _tmpCreated = cursor.getLong(_cursorIndexOfCreated);
              _item = new Transaction(_tmpId,_tmpTransactionAccount,_tmpTransactionAmount,_tmpTransactionCurrency,_tmpBalance,_tmpCurrency,_tmpCreated);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Transaction> getAllTransactions() {
    // Newest first: rows are ordered by created descending, so a page at offset 0 starts with the
    // largest created value.
    final String _sql = "SELECT * FROM transactions ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Transaction>() {
      @Override
      public LimitOffsetDataSource<Transaction> create() {
        return new LimitOffsetDataSource<Transaction>(db, _statement, false, "transactions") {
          @Override
          protected List<Transaction> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTransactionAccount = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_account");
            final int _cursorIndexOfTransactionAmount = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_amount");
            final int _cursorIndexOfTransactionCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_currency");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            final List<Transaction> _result = new ArrayList<Transaction>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Transaction _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpTransactionAccount;
              _tmpTransactionAccount = cursor.getString(_cursorIndexOfTransactionAccount);
              final String _tmpTransactionAmount;
              _tmpTransactionAmount = cursor.getString(_cursorIndexOfTransactionAmount);
              final String _tmpTransactionCurrency;
              _tmpTransactionCurrency = cursor.getString(_cursorIndexOfTransactionCurrency);
              final String _tmpBalance;
              _tmpBalance = cursor.getString(_cursorIndexOfBalance);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              final long _tmpCreated;
              _tmpCreated = cursor.getLong(_cursorIndexOfCreated);
              _item = new Transaction(_tmpId,_tmpTransactionAccount,_tmpTransactionAmount,_tmpTransactionCurrency,_tmpBalance,_tmpCurrency,_tmpCreated);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
