package io.fenlenix.neeogames.model.database;

import androidx.room.b.e_2;
import androidx.room.g_2;
import androidx.room.j;
import androidx.room.l;

import io.fenlenix.neeogames.model.database.news.NewsDao;
import io.fenlenix.neeogames.model.database.news.NewsDaoImpl;
import io.fenlenix.neeogames.model.database.sku.SkuDao;
import io.fenlenix.neeogames.model.database.sku.SkuDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for table_news and table_skus, with DAOs created on first use.
 */
public final class NeeoDatabase_Impl extends NeeoDatabase {
  private volatile NewsDao _newsDao;

  private volatile SkuDao _skuDao;

  @Override
  protected androidx.j.a.c_2 b(androidx.room.a_2 configuration) {
    // The hash given here must match the identity_hash inserted in b(). The value 2 is passed
    // unchanged.
    final androidx.room.l _openCallback = new l(configuration, new l.a_2(2) {
      @Override
      public void a(androidx.j.a.b_2 _db) {
        // Drops both tables, so all stored news and skus are lost. Then each callback's c() runs,
        // which DatabaseCallback logs as "Database migrated".
        _db.c("DROP TABLE IF EXISTS `table_news`");
        _db.c("DROP TABLE IF EXISTS `table_skus`");
        // The callback list c may be null, and then no callback runs.
        if (NeeoDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = NeeoDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((j.b_2) NeeoDatabase_Impl.this.c.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void b(androidx.j.a.b_2 _db) {
        // Column names, types and NOT NULL here must match the expectations built in f(), or f()
        // reports a mismatch.
        _db.c("CREATE TABLE IF NOT EXISTS `table_news` (`uid` TEXT NOT NULL, `created_at` INTEGER, `news_type` TEXT NOT NULL, `head` TEXT NOT NULL, `full` TEXT NOT NULL, `media` TEXT NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.c("CREATE TABLE IF NOT EXISTS `table_skus` (`product_id` TEXT NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`product_id`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal the first hash passed with _openCallback.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd3b0bbbb94d5f4f4bda1fac086a8f82')");
      }

      @Override
      public void c(androidx.j.a.b_2 _db) {
        // _db is stored first, then a(_db) runs, then each callback's b(), which DatabaseCallback
        // logs as "Database opened".
        NeeoDatabase_Impl.this.a = _db;
        NeeoDatabase_Impl.this.a(_db);
        if (NeeoDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = NeeoDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((j.b_2) NeeoDatabase_Impl.this.c.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(androidx.j.a.b_2 _db) {
        // Each callback's a() runs here, which DatabaseCallback logs as "Database created".
        if (NeeoDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = NeeoDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((j.b_2) NeeoDatabase_Impl.this.c.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected l.b_2 f(androidx.j.a.b_2 _db) {
        // Capacity 7 matches the seven news columns.
        final HashMap<String, e_2.a_2> _columnsNews = new HashMap<String, e_2.a_2>(7);
        // uid alone has 1 as the fourth argument, matching PRIMARY KEY(`uid`). created_at alone
        // has false, matching its lack of NOT NULL.
        _columnsNews.put("uid", new e_2.a_2("uid", "TEXT", true, 1, null, 1));
        _columnsNews.put("created_at", new e_2.a_2("created_at", "INTEGER", false, 0, null, 1));
        _columnsNews.put("news_type", new e_2.a_2("news_type", "TEXT", true, 0, null, 1));
        _columnsNews.put("head", new e_2.a_2("head", "TEXT", true, 0, null, 1));
        _columnsNews.put("full", new e_2.a_2("full", "TEXT", true, 0, null, 1));
        _columnsNews.put("media", new e_2.a_2("media", "TEXT", true, 0, null, 1));
        _columnsNews.put("is_read", new e_2.a_2("is_read", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysNews = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesNews = new HashSet<e_2.d_2>(0);
        final e_2 _infoNews = new e_2("table_news", _columnsNews, _foreignKeysNews, _indicesNews);
        final e_2 _existingNews = e_2.a(_db, "table_news");
        // The first difference returns false with both descriptions, and table_skus is not checked
        // at all.
        if (! _infoNews.equals(_existingNews)) {
          return new l.b_2(false, "table_news(io.fenlenix.neeogames.model.entity.NewsModel).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, e_2.a_2> _columnsSkus = new HashMap<String, e_2.a_2>(2);
        // product_id alone has 1 as the fourth argument, matching PRIMARY KEY(`product_id`). Both
        // columns are NOT NULL.
        _columnsSkus.put("product_id", new e_2.a_2("product_id", "TEXT", true, 1, null, 1));
        _columnsSkus.put("price", new e_2.a_2("price", "TEXT", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysSkus = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesSkus = new HashSet<e_2.d_2>(0);
        final e_2 _infoSkus = new e_2("table_skus", _columnsSkus, _foreignKeysSkus, _indicesSkus);
        final e_2 _existingSkus = e_2.a(_db, "table_skus");
        if (! _infoSkus.equals(_existingSkus)) {
          return new l.b_2(false, "table_skus(io.fenlenix.neeogames.model.database.skus.SkuInApp).\n"
                  + " Expected:\n" + _infoSkus + "\n"
                  + " Found:\n" + _existingSkus);
        }
        // Reached only when both tables match their expected descriptions.
        return new l.b_2(true, null);
      }

      @Override
      public void g(androidx.j.a.b_2 _db) {
        androidx.room.b.c_2.a(_db);
      }

      @Override
      public void h(androidx.j.a.b_2 _db) {
      }
    }, "cd3b0bbbb94d5f4f4bda1fac086a8f82", "19331b60d73cf47da94a2cc934d5acd4");
    final androidx.j.a.c_2.b_2 _sqliteConfig = androidx.j.a.c_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
    final androidx.j.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views. The table names must match those created in b().
    return new g_2(this, _shadowTablesMap, _viewTables, "table_news","table_skus");
  }

  @Override
  public NewsDao newsDao() {
    // The volatile _newsDao is checked again under the lock, so at most one NewsDaoImpl is
    // created.
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDaoImpl(this);
        }
        return _newsDao;
      }
    }
  }

  @Override
  public SkuDao skuDao() {
    // Same double check as newsDao(), so at most one SkuDaoImpl is created.
    if (_skuDao != null) {
      return _skuDao;
    } else {
      synchronized(this) {
        if(_skuDao == null) {
          _skuDao = new SkuDaoImpl(this);
        }
        return _skuDao;
      }
    }
  }
}
