/*
 * Implements AppDatabase on Room's runtime. createOpenHelper builds the SQLite open helper, whose
 * callback creates, validates and drops the t_image_info table. createInvalidationTracker watches
 * only that table, and imageInfoDao lazily creates one ImageInfoDao_Impl bound to this database.
 * The schema checked in onValidateSchema must match the CREATE statement column for column and
 * index for index, or Room rejects the database when it opens and reports the expected and found
 * table descriptions.
 */
package com.selvator.zhaopianhuifu.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so the unlocked fast-path read in imageInfoDao sees a fully built DAO once another
  // thread has published it under the lock.
  private volatile ImageInfoDao _imageInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version, matching @Database(version = 1);
    // RoomOpenHelper compares it with the file's stored version to choose between create, migrate
    // and plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The select column is quoted with backticks because SELECT is an SQL keyword; every
        // primitive field is declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_image_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imgPath` TEXT, `headIndex` INTEGER NOT NULL, `tailIndex` INTEGER NOT NULL, `imgWidth` INTEGER NOT NULL, `imgHeight` INTEGER NOT NULL, `imgSize` INTEGER NOT NULL, `imgSizeStr` TEXT, `imageType` TEXT, `imageSuffix` TEXT, `select` INTEGER NOT NULL, `position` INTEGER NOT NULL, `price` INTEGER NOT NULL, `cache` INTEGER NOT NULL)");
        // A composite index with cache as its leading column, so it can serve lookups on cache
        // alone or on cache together with imgSize.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cache` ON `t_image_info` (`cache`, `imgSize`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the identity hash; it is the same string passed to
        // RoomOpenHelper below, which compares the two on open to detect a schema change made
        // without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '877a05c59c0a60a3443c384d5eb8d41c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table, then notifies every registered callback that a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `t_image_info`");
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
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both see the opened database.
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
        // Drops any FTS sync triggers before migrations run, so they cannot fire while tables are
        // being rebuilt.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Mirrors createAllTables: notNull is true exactly for the NOT NULL columns, and only id
        // has primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsTImageInfo = new HashMap<String, TableInfo.Column>(14);
        _columnsTImageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("imgPath", new TableInfo.Column("imgPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("headIndex", new TableInfo.Column("headIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("tailIndex", new TableInfo.Column("tailIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("imgWidth", new TableInfo.Column("imgWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("imgHeight", new TableInfo.Column("imgHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("imgSize", new TableInfo.Column("imgSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("imgSizeStr", new TableInfo.Column("imgSizeStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("imageType", new TableInfo.Column("imageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("imageSuffix", new TableInfo.Column("imageSuffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("select", new TableInfo.Column("select", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImageInfo.put("cache", new TableInfo.Column("cache", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTImageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTImageInfo = new HashSet<TableInfo.Index>(1);
        _indicesTImageInfo.add(new TableInfo.Index("idx_cache", false, Arrays.asList("cache", "imgSize")));
        final TableInfo _infoTImageInfo = new TableInfo("t_image_info", _columnsTImageInfo, _foreignKeysTImageInfo, _indicesTImageInfo);
        final TableInfo _existingTImageInfo = TableInfo.read(_db, "t_image_info");
        // TableInfo.equals compares columns, foreign keys and indices, so an extra or missing
        // idx_cache fails validation just as a changed column type does.
        if (! _infoTImageInfo.equals(_existingTImageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "t_image_info(com.selvator.zhaopianhuifu.entity.ImageInfo).\n"
                  + " Expected:\n" + _infoTImageInfo + "\n"
                  + " Found:\n" + _existingTImageInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "877a05c59c0a60a3443c384d5eb8d41c", "42bc8382e195b3d1e165f2043b5d2234");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation can be
    // swapped without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only writes to t_image_info trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_image_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_image_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint writes the WAL back into the main file, so the VACUUM that follows can
      // reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImageInfoDao imageInfoDao() {
    // Lock-free fast path; the synchronized branch checks again so only one DAO is ever created.
    if (_imageInfoDao != null) {
      return _imageInfoDao;
    } else {
      synchronized(this) {
        if(_imageInfoDao == null) {
          _imageInfoDao = new ImageInfoDao_Impl(this);
        }
        return _imageInfoDao;
      }
    }
  }
}
