package io.fenlenix.neeogames.model.database.news;

import android.database.Cursor;

import androidx.j.a.f_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import io.fenlenix.neeogames.model.domain.NewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps NewsModel to table_news columns. The `full` column holds fullText, and is_read is stored as
 * 1 or 0.
 */
public final class NewsDaoImpl extends NewsDao {
  private final j __db;

  private final androidx.room.c_2<NewsModel> __insertionAdapterOfNewsModel;

  private final androidx.room.b_2<NewsModel> __deletionAdapterOfNewsModel;

  private final androidx.room.b_2<NewsModel> __updateAdapterOfNewsModel;

  /**
   * Built once and reused. Each use gets a statement from c() and hands it back through a(_stmt)
   * in finally.
   */
  private final p __preparedStmtOfSetRead;

  private final p __preparedStmtOfDeleteAll;

  public NewsDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsModel = new androidx.room.c_2<NewsModel>(__db) {
      @Override
      public String a() {
        // OR REPLACE means a conflicting row is overwritten, is_read included. Re-saving a news
        // item therefore resets its read flag to the model's value.
        return "INSERT OR REPLACE INTO `table_news` (`uid`,`created_at`,`news_type`,`head`,`full`,`media`,`is_read`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, NewsModel value) {
        // Each nullable field is bound as NULL instead of being passed as a null string or Long to
        // the statement.
        if (value.getNewsId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getNewsId());
        }
        if (value.getCreatedAt() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getCreatedAt().longValue());
        }
        if (value.getNewsType() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getNewsType());
        }
        if (value.getHead() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getHead());
        }
        if (value.getFullText() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getFullText());
        }
        if (value.getMedia() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getMedia());
        }
        // true is written as 1 and false as 0. getAll reads any non-zero value back as true.
        stmt.a(7, (long) (value.isRead() ? 1 : 0));
      }
    };
    this.__deletionAdapterOfNewsModel = new androidx.room.b_2<NewsModel>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `table_news` WHERE `uid` = ?";
      }
    };
    this.__updateAdapterOfNewsModel = new androidx.room.b_2<NewsModel>(__db) {
      @Override
      public String a() {
        return "UPDATE OR REPLACE `table_news` SET `uid` = ?,`created_at` = ?,`news_type` = ?,`head` = ?,`full` = ?,`media` = ?,`is_read` = ? WHERE `uid` = ?";
      }
    };
    this.__preparedStmtOfSetRead = new p(__db) {
      @Override
      public String a() {
        final String _query = "UPDATE table_news SET is_read = ? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new p(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM table_news";
        return _query;
      }
    };
  }

  /**
   * Clears every news row. The table is empty afterwards, even if it already was.
   */
  @Override
  public void deleteAll() {
    __db.f();
    final f_2 _stmt = __preparedStmtOfDeleteAll.c();
    __db.g();
    try {
      // j() is reached only if the statement does not throw. h() and the statement release in
      // finally run in every case.
      _stmt.a();
      __db.j();
    } finally {
      __db.h();
      __preparedStmtOfDeleteAll.a(_stmt);
    }
  }

  @Override
  public void insert(final NewsModel news) {
    __db.f();
    __db.g();
    try {
      __insertionAdapterOfNewsModel.a(news);
      __db.j();
    } finally {
      __db.h();
    }
  }

  @Override
  public void setRead(final String newsId, final boolean isRead) {
    __db.f();
    final f_2 _stmt = __preparedStmtOfSetRead.c();
    int _argIndex = 1;
    // Argument 1 is is_read and argument 2 is uid, matching the placeholder order in the SET
    // query.
    _stmt.a(_argIndex, (long) (isRead ? 1 : 0));
    _argIndex = 2;
    if (newsId == null) {
      _stmt.a(_argIndex);
    } else {
      _stmt.a(_argIndex, newsId);
    }
    __db.g();
    try {
      _stmt.a();
      __db.j();
    } finally {
      __db.h();
      __preparedStmtOfSetRead.a(_stmt);
    }
  }

  /**
   * The whole list goes through one g()/j()/h() bracket rather than one per item.
   */
  @Override
  public void insertAll(final List<NewsModel> newsModels) {
    __db.f();
    __db.g();
    try {
      __insertionAdapterOfNewsModel.a(newsModels);
      __db.j();
    } finally {
      __db.h();
    }
  }

  @Override
  public List<NewsModel> getAll() {
    final String _sql = "SELECT * FROM table_news";
    final m _statement = m.a(_sql, 0);
    __db.f();
    // Columns are looked up by name below, so their order in SELECT * does not matter.
    final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNewsId = androidx.room.b.b_2.a(_cursor, "uid");
      final int _cursorIndexOfCreatedAt = androidx.room.b.b_2.a(_cursor, "created_at");
      final int _cursorIndexOfNewsType = androidx.room.b.b_2.a(_cursor, "news_type");
      final int _cursorIndexOfHead = androidx.room.b.b_2.a(_cursor, "head");
      final int _cursorIndexOfFullText = androidx.room.b.b_2.a(_cursor, "full");
      final int _cursorIndexOfMedia = androidx.room.b.b_2.a(_cursor, "media");
      final int _cursorIndexOfIsRead = androidx.room.b.b_2.a(_cursor, "is_read");
      // Sized from the row count, so an empty table yields an empty list, never null.
      final List<NewsModel> _result = new ArrayList<NewsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsModel _item;
        _item = new NewsModel();
        final String _tmpNewsId;
        _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
        _item.setNewsId(_tmpNewsId);
        final Long _tmpCreatedAt;
        // created_at is checked for NULL so a missing time stays null in the model instead of
        // being read as a number.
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
        _tmpIsRead = _tmp != 0;
        _item.setRead(_tmpIsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are released even if reading a row throws.
      _cursor.close();
      _statement.a();
    }
  }
}
