/*
 * Stores and pages receipt rows in an SQLite table named receipts through Room, implementing
 * ReceiptDao on the RoomDatabase passed to the constructor. Writes go through one insertion
 * adapter, for single or batch upserts, and one reusable DELETE statement, and each write runs in
 * its own transaction. The three read methods return paging factories whose LimitOffsetDataSource
 * pages run a fixed SELECT. Each turns every cursor row back into a Receipt with the same
 * seventeen-column mapping. The INSERT column order, the bind indexes and the Receipt constructor
 * arguments must therefore stay in step.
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

import co.peldetia.mobile.models.database.entities.Receipt;

import java.util.ArrayList;
import java.util.List;

public final class ReceiptDao_Impl implements ReceiptDao {
  /**
   * The one database that every statement, transaction and invalidation observer in this class
   * runs against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the upsert query and binds one Receipt per execution; insert and insertAll both write
   * through it.
   */
  private final EntityInsertionAdapter<Receipt> __insertionAdapterOfReceipt;

  /**
   * Holds one compiled DELETE that deleteAll borrows with acquire and must hand back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Building the two helpers only supplies their query text; no SQL runs against the database
   * here.
   */
  public ReceiptDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceipt = new EntityInsertionAdapter<Receipt>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique key such as an existing id is
        // replaced by the new values instead of raising a constraint error. nullif(?, 0) turns an
        // id of 0 into NULL while any other id is kept. For example, a Receipt with id 0 is
        // written with a NULL id, and one with id 42 replaces row 42.
        return "INSERT OR REPLACE INTO `receipts` (`id`,`transaction_merchant`,`transaction_currency`,`auth_number`,`created`,`donor`,`account`,`phone_number`,`exchange_rate`,`tender_currency`,`total`,`tender`,`cashback`,`balance`,`currency`,`opened`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Receipt value) {
        // Placeholder numbers follow the column list in createQuery: 1 is id, 2 is
        // transaction_merchant, and so on up to 17 for deleted. Reordering either side silently
        // writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // When a string is absent, the null branch stores SQL NULL instead of passing null to
        // bindString. The same pattern repeats for placeholders 2 through 15.
        if (value.getTransactionMerchant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTransactionMerchant());
        }
        if (value.getTransactionCurrency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionCurrency());
        }
        if (value.getAuthNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthNumber());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated());
        }
        if (value.getDonor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDonor());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccount());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoneNumber());
        }
        if (value.getExchangeRate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExchangeRate());
        }
        if (value.getTenderCurrency() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTenderCurrency());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTotal());
        }
        if (value.getTender() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTender());
        }
        if (value.getCashback() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCashback());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBalance());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurrency());
        }
        final int _tmp;
        // SQLite has no boolean type, so opened is stored as 1 for true and 0 for false, and the
        // read path maps it back with != 0.
        _tmp = value.getOpened() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        // deleted uses the same 1/0 encoding, which getAllReceipts and getReceiptsByMerchant test
        // with deleted = 0.
        _tmp_1 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
      }
    };
    // The statement text is fixed and takes no arguments, so one compiled instance can be reused
    // across deleteAll calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every receipt row is physically removed, whatever its
        // deleted flag holds.
        final String _query = "DELETE FROM receipts";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Receipt receipt) {
    // Room refuses to run this blocking call while the thread is inside a suspending transaction,
    // so the check comes before any SQL.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write atomic, and Room tells table observers about the change once
    // it commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceipt.insert(receipt);
      // endTransaction commits only because success is marked here first. If the adapter throws,
      // this line is skipped and the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The adapter binds and executes the statement once per element inside one transaction, so the
   * batch is all-or-nothing. For example, if the third of five receipts fails, the first two are
   * rolled back as well. An empty list runs no insert and commits an empty transaction.
   */
  @Override
  public void insertAll(final List<? extends Receipt> receipts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceipt.insert(receipts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and released only in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, and this method discards that
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The statement is built once per call. Every data source the factory makes afterwards,
   * including fresh ones after invalidation, reuses that same statement.
   */
  @Override
  public DataSource.Factory<Integer, Receipt> getAllTransactions() {
    // Selects rows whose donor is NULL. Unlike the other two queries it has no deleted filter, so
    // rows flagged deleted still appear. created is sorted as stored text, so newest-first order
    // holds only as far as those strings sort by time.
    final String _sql = "SELECT * FROM receipts WHERE donor is null ORDER BY created DESC";
    // No arguments are bound, so the query text alone decides which rows come back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The paging library calls create whenever it needs a new data source, such as after the
    // current one is invalidated by a write.
    return new DataSource.Factory<Integer, Receipt>() {
      @Override
      public LimitOffsetDataSource<Receipt> create() {
        // LimitOffsetDataSource pages by adding LIMIT and OFFSET to the statement and watches the
        // receipts table, so any write there invalidates this source. The false argument means the
        // count and page queries do not run inside a transaction.
        return new LimitOffsetDataSource<Receipt>(__db, _statement, false, "receipts") {
          @Override
          protected List<Receipt> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, not once per row. A missing
            // column throws here instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTransactionMerchant = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_merchant");
            final int _cursorIndexOfTransactionCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_currency");
            final int _cursorIndexOfAuthNumber = CursorUtil.getColumnIndexOrThrow(cursor, "auth_number");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            final int _cursorIndexOfDonor = CursorUtil.getColumnIndexOrThrow(cursor, "donor");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(cursor, "exchange_rate");
            final int _cursorIndexOfTenderCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "tender_currency");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfTender = CursorUtil.getColumnIndexOrThrow(cursor, "tender");
            final int _cursorIndexOfCashback = CursorUtil.getColumnIndexOrThrow(cursor, "cashback");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(cursor, "opened");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // The list is presized to the page's row count, so a page of 20 rows allocates 20
            // slots once.
            final List<Receipt> _result = new ArrayList<Receipt>(cursor.getCount());
            // The cursor starts before the first row and moveToNext returns false after the last,
            // so an empty page yields an empty list.
            while(cursor.moveToNext()) {
              final Receipt _item;
              final long _tmpId;
              // id is read as a plain long with no null branch, unlike the text columns that
              // follow.
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpTransactionMerchant;
              // isNull is checked first so that a SQL NULL comes back as Java null. The same
              // two-way read repeats for every text column through currency.
              if (cursor.isNull(_cursorIndexOfTransactionMerchant)) {
                _tmpTransactionMerchant = null;
              } else {
                _tmpTransactionMerchant = cursor.getString(_cursorIndexOfTransactionMerchant);
              }
              final String _tmpTransactionCurrency;
              if (cursor.isNull(_cursorIndexOfTransactionCurrency)) {
                _tmpTransactionCurrency = null;
              } else {
                _tmpTransactionCurrency = cursor.getString(_cursorIndexOfTransactionCurrency);
              }
              final String _tmpAuthNumber;
              if (cursor.isNull(_cursorIndexOfAuthNumber)) {
                _tmpAuthNumber = null;
              } else {
                _tmpAuthNumber = cursor.getString(_cursorIndexOfAuthNumber);
              }
              final String _tmpCreated;
              if (cursor.isNull(_cursorIndexOfCreated)) {
                _tmpCreated = null;
              } else {
                _tmpCreated = cursor.getString(_cursorIndexOfCreated);
              }
              final String _tmpDonor;
              if (cursor.isNull(_cursorIndexOfDonor)) {
                _tmpDonor = null;
              } else {
                _tmpDonor = cursor.getString(_cursorIndexOfDonor);
              }
              final String _tmpAccount;
              if (cursor.isNull(_cursorIndexOfAccount)) {
                _tmpAccount = null;
              } else {
                _tmpAccount = cursor.getString(_cursorIndexOfAccount);
              }
              final String _tmpPhoneNumber;
              if (cursor.isNull(_cursorIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = cursor.getString(_cursorIndexOfPhoneNumber);
              }
              final String _tmpExchangeRate;
              if (cursor.isNull(_cursorIndexOfExchangeRate)) {
                _tmpExchangeRate = null;
              } else {
                _tmpExchangeRate = cursor.getString(_cursorIndexOfExchangeRate);
              }
              final String _tmpTenderCurrency;
              if (cursor.isNull(_cursorIndexOfTenderCurrency)) {
                _tmpTenderCurrency = null;
              } else {
                _tmpTenderCurrency = cursor.getString(_cursorIndexOfTenderCurrency);
              }
              final String _tmpTotal;
              if (cursor.isNull(_cursorIndexOfTotal)) {
                _tmpTotal = null;
              } else {
                _tmpTotal = cursor.getString(_cursorIndexOfTotal);
              }
              final String _tmpTender;
              if (cursor.isNull(_cursorIndexOfTender)) {
                _tmpTender = null;
              } else {
                _tmpTender = cursor.getString(_cursorIndexOfTender);
              }
              final String _tmpCashback;
              if (cursor.isNull(_cursorIndexOfCashback)) {
                _tmpCashback = null;
              } else {
                _tmpCashback = cursor.getString(_cursorIndexOfCashback);
              }
              final String _tmpBalance;
              if (cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpCurrency;
              if (cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              }
              final boolean _tmpOpened;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfOpened);
              // Any nonzero stored value reads as true: 1 or 2 give true, and only 0 gives false.
              _tmpOpened = _tmp != 0;
              final boolean _tmpDeleted;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_1 != 0;
              // Constructor arguments follow the same column order as the INSERT list. A Receipt
              // field that is added or moved must change here, in bind, and in the other two row
              // readers together.
              _item = new Receipt(_tmpId,_tmpTransactionMerchant,_tmpTransactionCurrency,_tmpAuthNumber,_tmpCreated,_tmpDonor,_tmpAccount,_tmpPhoneNumber,_tmpExchangeRate,_tmpTenderCurrency,_tmpTotal,_tmpTender,_tmpCashback,_tmpBalance,_tmpCurrency,_tmpOpened,_tmpDeleted);
              _result.add(_item);
            }
            // This returns a single page; the data source fetches the next one from a new cursor
            // at the next offset.
            return _result;
          }
        };
      }
    };
  }

  /**
   * The paging setup is the same as getAllTransactions, but with a different filter.
   */
  @Override
  public DataSource.Factory<Integer, Receipt> getAllReceipts() {
    // Keeps only rows whose deleted flag was stored as 0, so a receipt written with getDeleted()
    // true drops out here while staying in the table. donor is not filtered, so rows with and
    // without a donor both appear.
    final String _sql = "SELECT * FROM receipts WHERE deleted = 0 ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Receipt>() {
      @Override
      public LimitOffsetDataSource<Receipt> create() {
        // Because this source watches receipts, insert, insertAll and deleteAll each invalidate
        // pages from this factory.
        return new LimitOffsetDataSource<Receipt>(__db, _statement, false, "receipts") {
          @Override
          protected List<Receipt> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTransactionMerchant = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_merchant");
            final int _cursorIndexOfTransactionCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_currency");
            final int _cursorIndexOfAuthNumber = CursorUtil.getColumnIndexOrThrow(cursor, "auth_number");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            final int _cursorIndexOfDonor = CursorUtil.getColumnIndexOrThrow(cursor, "donor");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(cursor, "exchange_rate");
            final int _cursorIndexOfTenderCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "tender_currency");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfTender = CursorUtil.getColumnIndexOrThrow(cursor, "tender");
            final int _cursorIndexOfCashback = CursorUtil.getColumnIndexOrThrow(cursor, "cashback");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(cursor, "opened");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // The list is sized per page, exactly as in getAllTransactions.
            final List<Receipt> _result = new ArrayList<Receipt>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Receipt _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpTransactionMerchant;
              if (cursor.isNull(_cursorIndexOfTransactionMerchant)) {
                _tmpTransactionMerchant = null;
              } else {
                _tmpTransactionMerchant = cursor.getString(_cursorIndexOfTransactionMerchant);
              }
              final String _tmpTransactionCurrency;
              if (cursor.isNull(_cursorIndexOfTransactionCurrency)) {
                _tmpTransactionCurrency = null;
              } else {
                _tmpTransactionCurrency = cursor.getString(_cursorIndexOfTransactionCurrency);
              }
              final String _tmpAuthNumber;
              if (cursor.isNull(_cursorIndexOfAuthNumber)) {
                _tmpAuthNumber = null;
              } else {
                _tmpAuthNumber = cursor.getString(_cursorIndexOfAuthNumber);
              }
              final String _tmpCreated;
              if (cursor.isNull(_cursorIndexOfCreated)) {
                _tmpCreated = null;
              } else {
                _tmpCreated = cursor.getString(_cursorIndexOfCreated);
              }
              final String _tmpDonor;
              if (cursor.isNull(_cursorIndexOfDonor)) {
                _tmpDonor = null;
              } else {
                _tmpDonor = cursor.getString(_cursorIndexOfDonor);
              }
              final String _tmpAccount;
              if (cursor.isNull(_cursorIndexOfAccount)) {
                _tmpAccount = null;
              } else {
                _tmpAccount = cursor.getString(_cursorIndexOfAccount);
              }
              final String _tmpPhoneNumber;
              if (cursor.isNull(_cursorIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = cursor.getString(_cursorIndexOfPhoneNumber);
              }
              final String _tmpExchangeRate;
              if (cursor.isNull(_cursorIndexOfExchangeRate)) {
                _tmpExchangeRate = null;
              } else {
                _tmpExchangeRate = cursor.getString(_cursorIndexOfExchangeRate);
              }
              final String _tmpTenderCurrency;
              if (cursor.isNull(_cursorIndexOfTenderCurrency)) {
                _tmpTenderCurrency = null;
              } else {
                _tmpTenderCurrency = cursor.getString(_cursorIndexOfTenderCurrency);
              }
              final String _tmpTotal;
              if (cursor.isNull(_cursorIndexOfTotal)) {
                _tmpTotal = null;
              } else {
                _tmpTotal = cursor.getString(_cursorIndexOfTotal);
              }
              final String _tmpTender;
              if (cursor.isNull(_cursorIndexOfTender)) {
                _tmpTender = null;
              } else {
                _tmpTender = cursor.getString(_cursorIndexOfTender);
              }
              final String _tmpCashback;
              if (cursor.isNull(_cursorIndexOfCashback)) {
                _tmpCashback = null;
              } else {
                _tmpCashback = cursor.getString(_cursorIndexOfCashback);
              }
              final String _tmpBalance;
              if (cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpCurrency;
              if (cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              }
              final boolean _tmpOpened;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfOpened);
              _tmpOpened = _tmp != 0;
              final boolean _tmpDeleted;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_1 != 0;
              // This mapping matches the other two readers field for field, and all three must
              // change together.
              _item = new Receipt(_tmpId,_tmpTransactionMerchant,_tmpTransactionCurrency,_tmpAuthNumber,_tmpCreated,_tmpDonor,_tmpAccount,_tmpPhoneNumber,_tmpExchangeRate,_tmpTenderCurrency,_tmpTotal,_tmpTender,_tmpCashback,_tmpBalance,_tmpCurrency,_tmpOpened,_tmpDeleted);
              _result.add(_item);
            }
            // An empty page or a page with no matching rows returns an empty list, never null.
            return _result;
          }
        };
      }
    };
  }

  /**
   * location is bound once, when the factory is built. Every page and every regenerated data
   * source filters by that same value, so a new pattern needs a new call.
   */
  @Override
  public DataSource.Factory<Integer, Receipt> getReceiptsByMerchant(final String location) {
    // LIKE treats % and _ in location as wildcards, and the value is bound unchanged. So "%cafe%"
    // matches any merchant containing cafe, while "cafe" matches only that whole name, ignoring
    // ASCII case by SQLite's default. Deleted rows are excluded, as in getAllReceipts.
    final String _sql = "SELECT * FROM receipts WHERE transaction_merchant LIKE ? AND deleted = 0 ORDER BY created DESC";
    // One argument slot is reserved for the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null location binds SQL NULL. LIKE against NULL is never true, so the factory then yields
    // no rows.
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    return new DataSource.Factory<Integer, Receipt>() {
      @Override
      public LimitOffsetDataSource<Receipt> create() {
        // The statement passed in already carries the bound location, so every page produced by
        // this source uses it.
        return new LimitOffsetDataSource<Receipt>(__db, _statement, false, "receipts") {
          @Override
          protected List<Receipt> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTransactionMerchant = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_merchant");
            final int _cursorIndexOfTransactionCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "transaction_currency");
            final int _cursorIndexOfAuthNumber = CursorUtil.getColumnIndexOrThrow(cursor, "auth_number");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(cursor, "created");
            final int _cursorIndexOfDonor = CursorUtil.getColumnIndexOrThrow(cursor, "donor");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(cursor, "exchange_rate");
            final int _cursorIndexOfTenderCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "tender_currency");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfTender = CursorUtil.getColumnIndexOrThrow(cursor, "tender");
            final int _cursorIndexOfCashback = CursorUtil.getColumnIndexOrThrow(cursor, "cashback");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(cursor, "opened");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            // The list is sized per page; the rows here are only those matching the bound pattern.
            final List<Receipt> _result = new ArrayList<Receipt>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Receipt _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpTransactionMerchant;
              if (cursor.isNull(_cursorIndexOfTransactionMerchant)) {
                _tmpTransactionMerchant = null;
              } else {
                _tmpTransactionMerchant = cursor.getString(_cursorIndexOfTransactionMerchant);
              }
              final String _tmpTransactionCurrency;
              if (cursor.isNull(_cursorIndexOfTransactionCurrency)) {
                _tmpTransactionCurrency = null;
              } else {
                _tmpTransactionCurrency = cursor.getString(_cursorIndexOfTransactionCurrency);
              }
              final String _tmpAuthNumber;
              if (cursor.isNull(_cursorIndexOfAuthNumber)) {
                _tmpAuthNumber = null;
              } else {
                _tmpAuthNumber = cursor.getString(_cursorIndexOfAuthNumber);
              }
              final String _tmpCreated;
              if (cursor.isNull(_cursorIndexOfCreated)) {
                _tmpCreated = null;
              } else {
                _tmpCreated = cursor.getString(_cursorIndexOfCreated);
              }
              final String _tmpDonor;
              if (cursor.isNull(_cursorIndexOfDonor)) {
                _tmpDonor = null;
              } else {
                _tmpDonor = cursor.getString(_cursorIndexOfDonor);
              }
              final String _tmpAccount;
              if (cursor.isNull(_cursorIndexOfAccount)) {
                _tmpAccount = null;
              } else {
                _tmpAccount = cursor.getString(_cursorIndexOfAccount);
              }
              final String _tmpPhoneNumber;
              if (cursor.isNull(_cursorIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = cursor.getString(_cursorIndexOfPhoneNumber);
              }
              final String _tmpExchangeRate;
              if (cursor.isNull(_cursorIndexOfExchangeRate)) {
                _tmpExchangeRate = null;
              } else {
                _tmpExchangeRate = cursor.getString(_cursorIndexOfExchangeRate);
              }
              final String _tmpTenderCurrency;
              if (cursor.isNull(_cursorIndexOfTenderCurrency)) {
                _tmpTenderCurrency = null;
              } else {
                _tmpTenderCurrency = cursor.getString(_cursorIndexOfTenderCurrency);
              }
              final String _tmpTotal;
              if (cursor.isNull(_cursorIndexOfTotal)) {
                _tmpTotal = null;
              } else {
                _tmpTotal = cursor.getString(_cursorIndexOfTotal);
              }
              final String _tmpTender;
              if (cursor.isNull(_cursorIndexOfTender)) {
                _tmpTender = null;
              } else {
                _tmpTender = cursor.getString(_cursorIndexOfTender);
              }
              final String _tmpCashback;
              if (cursor.isNull(_cursorIndexOfCashback)) {
                _tmpCashback = null;
              } else {
                _tmpCashback = cursor.getString(_cursorIndexOfCashback);
              }
              final String _tmpBalance;
              if (cursor.isNull(_cursorIndexOfBalance)) {
                _tmpBalance = null;
              } else {
                _tmpBalance = cursor.getString(_cursorIndexOfBalance);
              }
              final String _tmpCurrency;
              if (cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              }
              final boolean _tmpOpened;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfOpened);
              _tmpOpened = _tmp != 0;
              final boolean _tmpDeleted;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfDeleted);
              _tmpDeleted = _tmp_1 != 0;
              // This row construction is the same as in the other readers, so the Receipt argument
              // order must stay aligned with them.
              _item = new Receipt(_tmpId,_tmpTransactionMerchant,_tmpTransactionCurrency,_tmpAuthNumber,_tmpCreated,_tmpDonor,_tmpAccount,_tmpPhoneNumber,_tmpExchangeRate,_tmpTenderCurrency,_tmpTotal,_tmpTender,_tmpCashback,_tmpBalance,_tmpCurrency,_tmpOpened,_tmpDeleted);
              _result.add(_item);
            }
            // Rows whose merchant is NULL never reach this list, because LIKE is never true for a
            // NULL column.
            return _result;
          }
        };
      }
    };
  }
}
