/*
 * Maps ImageInfo objects to rows of the t_image_info table and back, on top of a Room database
 * handle passed in by the caller. Writes go through adapter objects and shared statements built
 * once in the constructor and reused on every call; each write runs inside its own database
 * transaction. Reads bind their argument to a pooled query, copy each cursor row column by column
 * into a new ImageInfo, and close the cursor and release the query in a finally block. Two columns
 * pass through Converters on the way in and out, and the two flags are stored as 1 or 0.
 */
package com.selvator.zhaopianhuifu.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods run synchronously on the calling thread and assert the database is not inside a
 * suspending transaction, so callers must keep them off threads where blocking is not allowed.
 */
public final class ImageInfoDao_Impl implements ImageInfoDao {
  /**
   * The one database handle behind every adapter, shared statement and query here; all
   * transactions in this class begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once, then bound with a fresh entity on each save call; it caches its compiled
   * statement through the database.
   */
  private final EntityInsertionAdapter<ImageInfo> __insertionAdapterOfImageInfo;

  /**
   * Deletes match on id alone, so only the id of the passed entity matters.
   */
  private final EntityDeletionOrUpdateAdapter<ImageInfo> __deletionAdapterOfImageInfo;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<ImageInfo> __updateAdapterOfImageInfo;

  /**
   * Shared statements compile their SQL once and are handed out by acquire and taken back by
   * release, so each use must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfSelectAll;

  private final SharedSQLiteStatement __preparedStmtOfUnselectAll;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ImageInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the fourteen columns in the same order as the column list in the INSERT text;
    // reordering one side without the other stores values in the wrong columns.
    this.__insertionAdapterOfImageInfo = new EntityInsertionAdapter<ImageInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id; any other id is
        // inserted as given, and OR ABORT makes a clash with an existing id throw.
        return "INSERT OR ABORT INTO `t_image_info` (`id`,`imgPath`,`headIndex`,`tailIndex`,`imgWidth`,`imgHeight`,`imgSize`,`imgSizeStr`,`imageType`,`imageSuffix`,`select`,`position`,`price`,`cache`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageInfo value) {
        stmt.bindLong(1, value.getId());
        // Null strings must go through bindNull because bindString does not take null.
        if (value.getImgPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImgPath());
        }
        stmt.bindLong(3, value.getHeadIndex());
        stmt.bindLong(4, value.getTailIndex());
        stmt.bindLong(5, value.getImgWidth());
        stmt.bindLong(6, value.getImgHeight());
        stmt.bindLong(7, value.getImgSize());
        if (value.getImgSizeStr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImgSizeStr());
        }
        // The enum-like type and suffix are stored as strings; when the converter yields null the
        // column is stored as NULL, and fromType and fromSuffix turn it back when reading.
        final String _tmp = Converters.typeToString(value.getImageType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = Converters.suffixToString(value.getImageSuffix());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // Booleans are stored as integers, true as 1 and false as 0; the readers below treat any
        // nonzero value as true.
        final int _tmp_2 = value.isSelect() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        stmt.bindLong(12, value.getPosition());
        final int _tmp_3 = value.isPrice() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        stmt.bindLong(14, value.getCache());
      }
    };
    this.__deletionAdapterOfImageInfo = new EntityDeletionOrUpdateAdapter<ImageInfo>(__db) {
      @Override
      public String createQuery() {
        // No other column is checked, so a stale entity with a matching id still removes the
        // current row.
        return "DELETE FROM `t_image_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Same binding order as the insert adapter for positions 1 to 14, plus the old id again at
    // position 15 for the WHERE clause.
    this.__updateAdapterOfImageInfo = new EntityDeletionOrUpdateAdapter<ImageInfo>(__db) {
      @Override
      public String createQuery() {
        // The id is set to itself, since the same value is bound to the SET and WHERE slots; OR
        // ABORT makes a constraint clash throw instead of partly applying.
        return "UPDATE OR ABORT `t_image_info` SET `id` = ?,`imgPath` = ?,`headIndex` = ?,`tailIndex` = ?,`imgWidth` = ?,`imgHeight` = ?,`imgSize` = ?,`imgSizeStr` = ?,`imageType` = ?,`imageSuffix` = ?,`select` = ?,`position` = ?,`price` = ?,`cache` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getImgPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImgPath());
        }
        stmt.bindLong(3, value.getHeadIndex());
        stmt.bindLong(4, value.getTailIndex());
        stmt.bindLong(5, value.getImgWidth());
        stmt.bindLong(6, value.getImgHeight());
        stmt.bindLong(7, value.getImgSize());
        if (value.getImgSizeStr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImgSizeStr());
        }
        final String _tmp = Converters.typeToString(value.getImageType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        final String _tmp_1 = Converters.suffixToString(value.getImageSuffix());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final int _tmp_2 = value.isSelect() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        stmt.bindLong(12, value.getPosition());
        final int _tmp_3 = value.isPrice() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        stmt.bindLong(14, value.getCache());
        // Position 15 feeds the WHERE clause; if no row has this id, the update changes nothing
        // and raises no error.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfSelectAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is marked selected.
        final String _query = "update t_image_info set `select` = 1 ";
        return _query;
      }
    };
    this.__preparedStmtOfUnselectAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Likewise clears the select flag on every row.
        final String _query = "update t_image_info set `select` = 0 ";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row; saves that follow still get new ids from SQLite's rowid rules.
        final String _query = "delete from t_image_info";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity and returns the row id SQLite gave it; with an id of 0 the new id is
   * assigned, otherwise it equals the id passed in.
   */
  @Override
  public long save(final ImageInfo image) {
    // Throws if called from inside a suspending transaction, where a blocking call here could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfImageInfo.insertAndReturnId(image);
      // Marks the transaction to commit; if the insert throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, so the transaction is always closed even when the insert fails.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ImageInfo image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not returned, so a caller cannot tell whether the id existed.
      __deletionAdapterOfImageInfo.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ImageInfo imageInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is dropped; an unknown id passes silently.
      __updateAdapterOfImageInfo.handle(imageInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void selectAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released only after it ends, so the same compiled
    // statement is not handed out to another caller while in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSelectAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which this method ignores.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow endTransaction in the finally block; skipping it would leave the
      // shared statement marked as in use.
      __preparedStmtOfSelectAll.release(_stmt);
    }
  }

  @Override
  public void unselectAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnselectAll.acquire();
    __db.beginTransaction();
    try {
      // Sets the flag back to 0 on all rows in one statement, committed only if it returns without
      // throwing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnselectAll.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Empties the table in one transaction; on failure the rollback leaves all rows in place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns the row at the given zero-based place when rows are ranked by cache from highest to
   * lowest, or null when there are not that many rows.
   */
  @Override
  public ImageInfo findImageInfoBySort(final int sort) {
    // For cache values 9, 7, 5 and 3, sort 0 gives the row with 9 and sort 2 the row with 5; rows
    // with equal cache have no defined order among themselves.
    final String _sql = "select * from t_image_info order by cache desc limit 1 offset ? ";
    // Takes a pooled query object sized for one argument; it must be handed back with release once
    // the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sort);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for no cursor copy and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading; a missing column throws here
      // rather than yielding wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfHeadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headIndex");
      final int _cursorIndexOfTailIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tailIndex");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfImgSize = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSize");
      final int _cursorIndexOfImgSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSizeStr");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSuffix");
      final int _cursorIndexOfSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "select");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCache = CursorUtil.getColumnIndexOrThrow(_cursor, "cache");
      final ImageInfo _result;
      // Only the first row is read, which is all that limit 1 can return; an empty cursor yields
      // null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = new ImageInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.setImgPath(_tmpImgPath);
        final long _tmpHeadIndex;
        _tmpHeadIndex = _cursor.getLong(_cursorIndexOfHeadIndex);
        _result.setHeadIndex(_tmpHeadIndex);
        final long _tmpTailIndex;
        _tmpTailIndex = _cursor.getLong(_cursorIndexOfTailIndex);
        _result.setTailIndex(_tmpTailIndex);
        final long _tmpImgWidth;
        _tmpImgWidth = _cursor.getLong(_cursorIndexOfImgWidth);
        _result.setImgWidth(_tmpImgWidth);
        final long _tmpImgHeight;
        _tmpImgHeight = _cursor.getLong(_cursorIndexOfImgHeight);
        _result.setImgHeight(_tmpImgHeight);
        final long _tmpImgSize;
        _tmpImgSize = _cursor.getLong(_cursorIndexOfImgSize);
        _result.setImgSize(_tmpImgSize);
        final String _tmpImgSizeStr;
        _tmpImgSizeStr = _cursor.getString(_cursorIndexOfImgSizeStr);
        _result.setImgSizeStr(_tmpImgSizeStr);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImageType);
        _result.setImageType(Converters.fromType(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageSuffix);
        _result.setImageSuffix(Converters.fromSuffix(_tmp_1));
        final boolean _tmpSelect;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelect);
        // Any nonzero stored value reads back as true, matching the 1 and 0 written by the
        // adapters.
        _tmpSelect = _tmp_2 != 0;
        _result.setSelect(_tmpSelect);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final boolean _tmpPrice;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPrice);
        _tmpPrice = _tmp_3 != 0;
        _result.setPrice(_tmpPrice);
        final int _tmpCache;
        _tmpCache = _cursor.getInt(_cursorIndexOfCache);
        _result.setCache(_tmpCache);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, on both the normal and
      // the throwing path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same row mapping as findImageInfoBySort, but rows are ranked by id ascending, so the offset
   * walks rows in insertion order of their ids.
   */
  @Override
  public ImageInfo findImageInfo(final int offset) {
    // With ids 3, 8 and 12, offset 1 gives id 8 and offset 3 gives no row, so the method returns
    // null.
    final String _sql = "select * from t_image_info order by id asc limit 1 offset ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfHeadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headIndex");
      final int _cursorIndexOfTailIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tailIndex");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfImgSize = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSize");
      final int _cursorIndexOfImgSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSizeStr");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSuffix");
      final int _cursorIndexOfSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "select");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCache = CursorUtil.getColumnIndexOrThrow(_cursor, "cache");
      final ImageInfo _result;
      // The null result is the only signal that the offset ran past the last row.
      if (_cursor.moveToFirst()) {
        _result = new ImageInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _result.setImgPath(_tmpImgPath);
        final long _tmpHeadIndex;
        _tmpHeadIndex = _cursor.getLong(_cursorIndexOfHeadIndex);
        _result.setHeadIndex(_tmpHeadIndex);
        final long _tmpTailIndex;
        _tmpTailIndex = _cursor.getLong(_cursorIndexOfTailIndex);
        _result.setTailIndex(_tmpTailIndex);
        final long _tmpImgWidth;
        _tmpImgWidth = _cursor.getLong(_cursorIndexOfImgWidth);
        _result.setImgWidth(_tmpImgWidth);
        final long _tmpImgHeight;
        _tmpImgHeight = _cursor.getLong(_cursorIndexOfImgHeight);
        _result.setImgHeight(_tmpImgHeight);
        final long _tmpImgSize;
        _tmpImgSize = _cursor.getLong(_cursorIndexOfImgSize);
        _result.setImgSize(_tmpImgSize);
        final String _tmpImgSizeStr;
        _tmpImgSizeStr = _cursor.getString(_cursorIndexOfImgSizeStr);
        _result.setImgSizeStr(_tmpImgSizeStr);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImageType);
        _result.setImageType(Converters.fromType(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageSuffix);
        _result.setImageSuffix(Converters.fromSuffix(_tmp_1));
        final boolean _tmpSelect;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelect);
        _tmpSelect = _tmp_2 != 0;
        _result.setSelect(_tmpSelect);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final boolean _tmpPrice;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPrice);
        _tmpPrice = _tmp_3 != 0;
        _result.setPrice(_tmpPrice);
        final int _tmpCache;
        _tmpCache = _cursor.getInt(_cursorIndexOfCache);
        _result.setCache(_tmpCache);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose select flag is 1, in whatever order SQLite yields them, since no ORDER
   * BY is given.
   */
  @Override
  public List<ImageInfo> findAllSelect() {
    // select is a SQL keyword, so the column name needs backticks here and in every statement
    // above.
    final String _sql = "select * from t_image_info where `select` = 1";
    // Zero arguments, yet the query still comes from the pool and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfHeadIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "headIndex");
      final int _cursorIndexOfTailIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "tailIndex");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfImgSize = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSize");
      final int _cursorIndexOfImgSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSizeStr");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfImageSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSuffix");
      final int _cursorIndexOfSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "select");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCache = CursorUtil.getColumnIndexOrThrow(_cursor, "cache");
      // Presizing to the row count avoids regrowing the list while filling it.
      final List<ImageInfo> _result = new ArrayList<ImageInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and stops the loop
      // when rows run out.
      while (_cursor.moveToNext()) {
        final ImageInfo _item;
        _item = new ImageInfo();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpImgPath;
        _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        _item.setImgPath(_tmpImgPath);
        final long _tmpHeadIndex;
        _tmpHeadIndex = _cursor.getLong(_cursorIndexOfHeadIndex);
        _item.setHeadIndex(_tmpHeadIndex);
        final long _tmpTailIndex;
        _tmpTailIndex = _cursor.getLong(_cursorIndexOfTailIndex);
        _item.setTailIndex(_tmpTailIndex);
        final long _tmpImgWidth;
        _tmpImgWidth = _cursor.getLong(_cursorIndexOfImgWidth);
        _item.setImgWidth(_tmpImgWidth);
        final long _tmpImgHeight;
        _tmpImgHeight = _cursor.getLong(_cursorIndexOfImgHeight);
        _item.setImgHeight(_tmpImgHeight);
        final long _tmpImgSize;
        _tmpImgSize = _cursor.getLong(_cursorIndexOfImgSize);
        _item.setImgSize(_tmpImgSize);
        final String _tmpImgSizeStr;
        _tmpImgSizeStr = _cursor.getString(_cursorIndexOfImgSizeStr);
        _item.setImgSizeStr(_tmpImgSizeStr);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImageType);
        _item.setImageType(Converters.fromType(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageSuffix);
        _item.setImageSuffix(Converters.fromSuffix(_tmp_1));
        final boolean _tmpSelect;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSelect);
        _tmpSelect = _tmp_2 != 0;
        _item.setSelect(_tmpSelect);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final boolean _tmpPrice;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPrice);
        _tmpPrice = _tmp_3 != 0;
        _item.setPrice(_tmpPrice);
        final int _tmpCache;
        _tmpCache = _cursor.getInt(_cursorIndexOfCache);
        _item.setCache(_tmpCache);
        // Each row gets its own new ImageInfo, so items in the list never share state.
        _result.add(_item);
      }
      // With no selected rows the list is empty, never null.
      return _result;
    } finally {
      // Runs even if a converter or setter throws while mapping, so neither the cursor nor the
      // pooled query is leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
