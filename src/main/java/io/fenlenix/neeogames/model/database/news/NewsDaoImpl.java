/*
 * Implements the news DAO over a Room database for table_news. Each write runs in its own
 * transaction, which commits only if the statement returns without throwing, because
 * setTransactionSuccessful comes before endTransaction. getAll maps every cursor row into a new
 * NewsModel. The setRead and deleteAll statements are acquired on each call and released in
 * finally blocks so Room can hand them out again. onResult passes single items to insert, and its
 * INSERT OR REPLACE means a row that conflicts on a unique key is overwritten instead of failing.
 */
package io.fenlenix.neeogames.model.database.news;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import io.fenlenix.neeogames.model.domain.NewsModel;

import java.util.ArrayList;
import java.util.List;

public final class NewsDaoImpl extends NewsDao {
  /**
   * Database handle that every statement here is compiled against; each public method asserts it
   * is not inside a suspending transaction before using it.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once for this DAO and shared by insert and insertAll; it binds seven values in the
   * order of the INSERT column list.
   */
  private final androidx.room.EntityInsertionAdapter<NewsModel> __insertionAdapterOfNewsModel;

  private final androidx.room.EntityDeletionOrUpdateAdapter<NewsModel> __deletionAdapterOfNewsModel;

  private final androidx.room.EntityDeletionOrUpdateAdapter<NewsModel> __updateAdapterOfNewsModel;

  /**
   * Reusable statement for setRead; acquire hands it out for one call and release must follow so
   * the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetRead;

  /**
   * Reusable statement for deleteAll, acquired and released around each call in the same way as
   * the setRead statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NewsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsModel = new androidx.room.EntityInsertionAdapter<NewsModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that conflicts with the new one and then writes the new one, so
        // saving the same news twice updates it and does not raise a constraint error.
        return "INSERT OR REPLACE INTO `table_news` (`uid`,`created_at`,`news_type`,`head`,`full`,`media`,`is_read`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsModel value) {
        if (value.getNewsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNewsId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(2);
        } else {
          // createdAt is a boxed Long and is unboxed only after the null check, so a missing
          // timestamp is stored as NULL and does not throw.
          stmt.bindLong(2, value.getCreatedAt().longValue());
        }
        if (value.getNewsType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNewsType());
        }
        if (value.getHead() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHead());
        }
        if (value.getFullText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullText());
        }
        if (value.getMedia() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMedia());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; getAll reads any nonzero
        // value back as true.
        stmt.bindLong(7, (long) (value.isRead() ? 1 : 0));
      }
    };
    this.__deletionAdapterOfNewsModel = new androidx.room.EntityDeletionOrUpdateAdapter<NewsModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `table_news` WHERE `uid` = ?";
      }

      /**
       * Binds the primary key uid to the WHERE placeholder.
       */
      @Override
      public void bind(SupportSQLiteStatement stmt, NewsModel value) {
        if (value.getNewsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNewsId());
        }
      }
    };
    this.__updateAdapterOfNewsModel = new androidx.room.EntityDeletionOrUpdateAdapter<NewsModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `table_news` SET `uid` = ?,`created_at` = ?,`news_type` = ?,`head` = ?,`full` = ?,`media` = ?,`is_read` = ? WHERE `uid` = ?";
      }

      /**
       * Binds the seven columns in SET order, then uid again for the WHERE placeholder.
       */
      @Override
      public void bind(SupportSQLiteStatement stmt, NewsModel value) {
        if (value.getNewsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNewsId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCreatedAt().longValue());
        }
        if (value.getNewsType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNewsType());
        }
        if (value.getHead() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHead());
        }
        if (value.getFullText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFullText());
        }
        if (value.getMedia() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMedia());
        }
        stmt.bindLong(7, (long) (value.isRead() ? 1 : 0));
        if (value.getNewsId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNewsId());
        }
      }
    };
    this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE table_news SET is_read = ? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_news";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // DELETE without a WHERE clause removes every row; the transaction commits only if
    // executeUpdateDelete returns without throwing.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the statement goes back for reuse even
      // when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final NewsModel news) {
    // Writes one item in its own transaction; onResult reaches the table through this method.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsModel.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setRead(final String newsId, final boolean isRead) {
    __db.assertNotSuspendingTransaction();
    // Slot 1 gets is_read and slot 2 gets uid, matching the SET and WHERE order of the shared
    // query. For example setRead("n1", true) binds 1 and "n1" and changes only the row whose uid
    // is n1; an unknown id changes no rows and does not fail, and a null id binds NULL, which uid
    // = NULL never matches in SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, (long) (isRead ? 1 : 0));
    _argIndex = 2;
    if (newsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newsId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetRead.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<NewsModel> newsModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so if one insert throws, none of the
      // rows are kept; an empty list commits a transaction with nothing written.
      __insertionAdapterOfNewsModel.insert(newsModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NewsModel> getAll() {
    final String _sql = "SELECT * FROM table_news";
    // The query has no placeholders, so it is taken from Room's pool with zero arguments and
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor must be closed after use, which the finally block does on both the normal and the
    // error path.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of these columns.
      final int _cursorIndexOfNewsId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfNewsType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "news_type");
      final int _cursorIndexOfHead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "head");
      final int _cursorIndexOfFullText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "full");
      final int _cursorIndexOfMedia = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media");
      final int _cursorIndexOfIsRead = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<NewsModel> _result = new ArrayList<NewsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsModel _item;
        _item = new NewsModel();
        final String _tmpNewsId;
        // String columns are read without a null check because getString returns null for a NULL
        // column.
        _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
        _item.setNewsId(_tmpNewsId);
        final Long _tmpCreatedAt;
        // created_at needs an explicit isNull check because getLong would turn NULL into 0, which
        // could not be told apart from a real 0 timestamp.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpNewsType;
        _tmpNewsType = _cursor.getString(_cursorIndexOfNewsType);
        _item.setNewsType(_tmpNewsType);
        final String _tmpHead;
        _tmpHead = _cursor.getString(_cursorIndexOfHead);
        _item.setHead(_tmpHead);
        final String _tmpFullText;
        _tmpFullText = _cursor.getString(_cursorIndexOfFullText);
        _item.setFullText(_tmpFullText);
        final String _tmpMedia;
        _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
        _item.setMedia(_tmpMedia);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Any nonzero value counts as read: 1 becomes true, 0 becomes false.
        _tmpIsRead = _tmp != 0;
        _item.setRead(_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void onResult(final NewsModel result) {
    // Each result delivered through the callback is stored right away, each in its own transaction
    // through insert.
    insert(result);
  }
}
