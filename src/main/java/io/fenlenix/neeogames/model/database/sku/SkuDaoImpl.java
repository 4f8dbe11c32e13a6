/*
 * Implements the sku DAO over Room for table_skus, where each row holds a product id and a price
 * string. Each write runs in its own transaction that commits only when the statement returns
 * without throwing. getAll builds one new Sku per cursor row. onResult stores single items through
 * insert, and its INSERT OR REPLACE overwrites a row that conflicts on a unique key, so reporting
 * the same product again replaces the stored values.
 */
package io.fenlenix.neeogames.model.database.sku;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SkuDaoImpl extends SkuDao {
  /**
   * Database handle that all statements of this DAO are compiled against.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every insert; it binds product_id to slot 1 and price to slot 2.
   */
  private final androidx.room.EntityInsertionAdapter<Sku> __insertionAdapterOfSku;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Sku> __deletionAdapterOfSku;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Sku> __updateAdapterOfSku;

  /**
   * Shared statement for deleteAll, acquired per call and released in finally so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SkuDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSku = new androidx.room.EntityInsertionAdapter<Sku>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind slots used below: 1 is product_id and 2 is price.
        return "INSERT OR REPLACE INTO `table_skus` (`product_id`,`price`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sku value) {
        // Null fields bind as SQL NULL because bindString does not accept null.
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrice());
        }
      }
    };
    this.__deletionAdapterOfSku = new androidx.room.EntityDeletionOrUpdateAdapter<Sku>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `table_skus` WHERE `product_id` = ?";
      }

      /**
       * Binds the primary key product_id to the WHERE placeholder.
       */
      @Override
      public void bind(SupportSQLiteStatement stmt, Sku value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
      }
    };
    this.__updateAdapterOfSku = new androidx.room.EntityDeletionOrUpdateAdapter<Sku>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `table_skus` SET `product_id` = ?,`price` = ? WHERE `product_id` = ?";
      }

      /**
       * Binds product_id and price in SET order, then product_id again for the WHERE placeholder.
       */
      @Override
      public void bind(SupportSQLiteStatement stmt, Sku value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrice());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_skus";
        return _query;
      }
    };
  }

  @Override
  public List<Sku> getAll() {
    // The query has no placeholders, so it is acquired with zero arguments and released back to
    // Room's pool in finally.
    final String _sql = "select * from table_skus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by column name; a missing column throws before any row is read.
      final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<Sku> _result = new ArrayList<Sku>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sku _item;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        // Sku has no setters, so both values are read first and passed to the constructor; NULL
        // columns come through as null strings.
        _item = new Sku(_tmpProductId,_tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Sku result) {
    __db.assertNotSuspendingTransaction();
    // One transaction per sku, so a failing insert does not undo skus stored by earlier calls.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSku.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Removes every row; the statement is released after endTransaction even when the delete
    // throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void onResult(final Sku result) {
    // Each billing result delivered here is written at once through insert.
    insert(result);
  }
}
