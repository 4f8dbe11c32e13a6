package io.fenlenix.neeogames.model.database.sku;

import android.database.Cursor;

import androidx.j.a.f_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import java.util.ArrayList;
import java.util.List;

public final class SkuDaoImpl extends SkuDao {
  private final j __db;

  private final androidx.room.c_2<Sku> __insertionAdapterOfSku;

  private final androidx.room.b_2<Sku> __deletionAdapterOfSku;

  private final androidx.room.b_2<Sku> __updateAdapterOfSku;

  private final p __preparedStmtOfDeleteAll;

  public SkuDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfSku = new androidx.room.c_2<Sku>(__db) {
      @Override
      public String a() {
        // A second insert with a conflicting product id replaces the existing row instead of
        // failing.
        return "INSERT OR REPLACE INTO `table_skus` (`product_id`,`price`) VALUES (?,?)";
      }

      @Override
      public void a(f_2 stmt, Sku value) {
        // Null id or price is bound as SQL NULL.
        if (value.getProductId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getProductId());
        }
        if (value.getPrice() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getPrice());
        }
      }
    };
    this.__deletionAdapterOfSku = new androidx.room.b_2<Sku>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `table_skus` WHERE `product_id` = ?";
      }
    };
    this.__updateAdapterOfSku = new androidx.room.b_2<Sku>(__db) {
      @Override
      public String a() {
        return "UPDATE OR REPLACE `table_skus` SET `product_id` = ?,`price` = ? WHERE `product_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new p(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM table_skus";
        return _query;
      }
    };
  }

  /**
   * Returns rows in table order as new Sku objects. An empty table gives an empty list.
   */
  @Override
  public List<Sku> getAll() {
    final String _sql = "select * from table_skus";
    final m _statement = m.a(_sql, 0);
    __db.f();
    final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProductId = androidx.room.b.b_2.a(_cursor, "product_id");
      final int _cursorIndexOfPrice = androidx.room.b.b_2.a(_cursor, "price");
      final List<Sku> _result = new ArrayList<Sku>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sku _item;
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        // Sku has no setters, so the row is read fully before construction.
        _item = new Sku(_tmpProductId,_tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.a();
    }
  }

  @Override
  public void insert(final Sku result) {
    __db.f();
    // j() runs only when the insert does not throw. h() always runs.
    __db.g();
    try {
      __insertionAdapterOfSku.a(result);
      __db.j();
    } finally {
      __db.h();
    }
  }

  @Override
  public void deleteAll() {
    __db.f();
    final f_2 _stmt = __preparedStmtOfDeleteAll.c();
    __db.g();
    try {
      // Statement is returned to __preparedStmtOfDeleteAll in finally even if the delete throws.
      _stmt.a();
      __db.j();
    } finally {
      __db.h();
      __preparedStmtOfDeleteAll.a(_stmt);
    }
  }
}
