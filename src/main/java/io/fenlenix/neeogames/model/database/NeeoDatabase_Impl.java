/*
 * Implements NeeoDatabase for Room at schema version 2, creating, validating and dropping
 * table_news and table_skus. It forwards open, create and destructive-migration events to the
 * registered callbacks, tells the invalidation tracker which tables to watch, and builds each DAO
 * once on demand. Room calls createOpenHelper and createInvalidationTracker while setting up; the
 * open helper then runs createAllTables or the schema check, followed by onOpen.
 */
package io.fenlenix.neeogames.model.database;

import androidx.room.util.TableInfo;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import io.fenlenix.neeogames.model.database.news.NewsDao;
import io.fenlenix.neeogames.model.database.news.NewsDaoImpl;
import io.fenlenix.neeogames.model.database.sku.SkuDao;
import io.fenlenix.neeogames.model.database.sku.SkuDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class NeeoDatabase_Impl extends NeeoDatabase {
  private volatile NewsDao _newsDao;

  private volatile SkuDao _skuDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the hash strings passed below with the one stored in
    // room_master_table to spot a schema change without a migration.
    final androidx.room.RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops both tables and notifies callbacks such as DatabaseCallback; RoomOpenHelper then
        // recreates the tables through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `table_news`");
        _db.execSQL("DROP TABLE IF EXISTS `table_skus`");
        if (NeeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NeeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) NeeoDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Types and NOT NULL flags here must match onValidateSchema below: only created_at may be
        // NULL, and each primary key is one TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_news` (`uid` TEXT NOT NULL, `created_at` INTEGER, `news_type` TEXT NOT NULL, `head` TEXT NOT NULL, `full` TEXT NOT NULL, `media` TEXT NOT NULL, `is_read` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_skus` (`product_id` TEXT NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`product_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hash given to RoomOpenHelper, or the next
        // open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd3b0bbbb94d5f4f4bda1fac086a8f82')");
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database and tracker are set before callbacks run, so a callback that queries
        // already has both.
        NeeoDatabase_Impl.this.mDatabase = _db;
        NeeoDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (NeeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NeeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) NeeoDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (NeeoDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NeeoDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) NeeoDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, not-null flag and key position: uid is TEXT, not null,
        // position 1; created_at is INTEGER, nullable, position 0, meaning outside the key.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(7);
        _columnsNews.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsNews.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
        _columnsNews.put("news_type", new TableInfo.Column("news_type", "TEXT", true, 0, null, 1));
        _columnsNews.put("head", new TableInfo.Column("head", "TEXT", true, 0, null, 1));
        _columnsNews.put("full", new TableInfo.Column("full", "TEXT", true, 0, null, 1));
        _columnsNews.put("media", new TableInfo.Column("media", "TEXT", true, 0, null, 1));
        _columnsNews.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("table_news", _columnsNews, _foreignKeysNews, _indicesNews);
        // TableInfo.read inspects the live file; any difference, such as an extra column or
        // changed nullability, fails validation with both shapes in the message.
        final TableInfo _existingNews = TableInfo.read(_db, "table_news");
        if (! _infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "table_news(io.fenlenix.neeogames.model.domain.NewsModel).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, TableInfo.Column> _columnsSkus = new HashMap<String, TableInfo.Column>(2);
        _columnsSkus.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1, null, 1));
        _columnsSkus.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkus = new TableInfo("table_skus", _columnsSkus, _foreignKeysSkus, _indicesSkus);
        final TableInfo _existingSkus = TableInfo.read(_db, "table_skus");
        if (! _infoSkus.equals(_existingSkus)) {
          return new RoomOpenHelper.ValidationResult(false, "table_skus(io.fenlenix.neeogames.model.database.sku.Sku).\n"
                  + " Expected:\n" + _infoSkus + "\n"
                  + " Found:\n" + _existingSkus);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migrating; this schema creates no FTS
        // tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "cd3b0bbbb94d5f4f4bda1fac086a8f82", "19331b60d73cf47da94a2cc934d5acd4");
    // Uses the name and open-helper factory from Room's configuration, so the file name comes from
    // NeeoDatabase's builder.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, only the two real tables are watched; writes to either
    // re-run queries observing it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_news","table_skus");
  }

  /**
   * Empties both tables in one transaction, then checkpoints and, outside a transaction, vacuums.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction: if the second fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back the first.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_news`");
      _db.execSQL("DELETE FROM `table_skus`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete; the FULL checkpoint moves the write-ahead log
      // into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; when called within an outer transaction,
      // endTransaction leaves that open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NewsDao newsDao() {
    // The volatile read avoids locking once the DAO exists; the check under the lock on this
    // database stops two threads each making a NewsDaoImpl.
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
    // Same locked, once-only creation as newsDao, for SkuDaoImpl.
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
