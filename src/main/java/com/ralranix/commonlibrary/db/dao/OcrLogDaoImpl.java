/*
 * Implements OcrLogDao on a Room database over the log_table table, turning OcrLogEntity fields
 * into SQL parameters and cursor rows back into entities. The constructor builds reusable
 * statement holders for insert, delete and update, plus fixed SQL for appending content, clearing
 * the table and purging old rows. The write methods run those adapters inside a transaction on the
 * shared RoomDatabase. Each read method acquires a pooled query, binds its arguments, maps every
 * column by name into a new entity, and closes the cursor and releases the query in a finally
 * block, whether the mapping succeeds or throws.
 */
package com.ralranix.commonlibrary.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ralranix.commonlibrary.db.entity.OcrLogEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class OcrLogDaoImpl implements OcrLogDao {
  /**
   * Shared database handle: every adapter and statement below is built from it, and all reads and
   * transactions go through it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter that reuses one compiled statement for every entity passed to a single insert
   * call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOcrLogEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOcrLogEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOcrLogEntity;

  /**
   * These statement holders reuse one compiled SQL statement across calls instead of recompiling
   * it each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfAppendContent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTime;

  public OcrLogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOcrLogEntity = new EntityInsertionAdapter<OcrLogEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with an unset id gets its key from
        // the database instead of being stored as 0. OR REPLACE deletes and replaces a row that
        // conflicts on a key or unique column instead of failing.
        return "INSERT OR REPLACE INTO `log_table`(`id`,`create_time`,`log_uid`,`log_info`,`log_index`,`log_content`,`log_time`,`path`,`location`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OcrLogEntity value) {
        // Placeholders are 1-based and follow the column list: 1 id, 2 create_time, 3 log_uid and
        // so on up to 9 location. Each nullable string binds NULL explicitly instead of passing
        // null to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        stmt.bindLong(3, value.getUid());
        if (value.getLog() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLog());
        }
        // The numeric fields id, log_uid and log_index are bound with no null check.
        stmt.bindLong(5, value.getNo());
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImagePath());
        }
        if (value.getFingerLocation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFingerLocation());
        }
      }
    };
    this.__deletionAdapterOfOcrLogEntity = new EntityDeletionOrUpdateAdapter<OcrLogEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the entity's other fields are ignored. An id with no
        // matching row deletes nothing.
        return "DELETE FROM `log_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OcrLogEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOcrLogEntity = new EntityDeletionOrUpdateAdapter<OcrLogEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and used in WHERE with the same value, so the key never changes. OR
        // REPLACE lets the rewritten row displace another row it would clash with on a unique
        // column.
        return "UPDATE OR REPLACE `log_table` SET `id` = ?,`create_time` = ?,`log_uid` = ?,`log_info` = ?,`log_index` = ?,`log_content` = ?,`log_time` = ?,`path` = ?,`location` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OcrLogEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        stmt.bindLong(3, value.getUid());
        if (value.getLog() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLog());
        }
        stmt.bindLong(5, value.getNo());
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImagePath());
        }
        if (value.getFingerLocation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFingerLocation());
        }
        // Slot 10 feeds the WHERE clause and must equal slot 1, so the update targets the same row
        // it rewrites.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfAppendContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Appends the bound text to log_content on every row with the given log_uid. In SQLite,
        // NULL || text is NULL, so a row whose content is NULL stays NULL instead of gaining the
        // text.
        final String _query = "update log_table set log_content = log_content || ? where log_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from log_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The julianday difference is a count of days, possibly fractional, between now (UTC) and
        // log_time. With an argument of 7, a row logged 7.5 days ago is deleted and one logged 6
        // days ago is kept. A log_time that SQLite cannot parse gives NULL, so that row never
        // matches.
        final String _query = "delete from log_table where julianday('now') - julianday(log_time) >= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(OcrLogEntity... logs) {
    // All entities go in one transaction: setTransactionSuccessful marks it for commit. If insert
    // throws first, endTransaction in finally rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOcrLogEntity.insert(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(OcrLogEntity log) {
    __db.beginTransaction();
    try {
      // handle deletes a single entity, and its returned row count is discarded.
      __deletionAdapterOfOcrLogEntity.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(OcrLogEntity... logs) {
    __db.beginTransaction();
    try {
      // Each entity is updated by its id inside this one transaction, so a failure on any of them
      // leaves none of the batch applied.
      __updateAdapterOfOcrLogEntity.handleMultiple(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OcrLogEntity> getPage(int offset, int limit) {
    // SQLite reads "limit a,b" as offset a and count b. With the newest ids first, offset 20 and
    // limit 10 return the 21st to 30th rows counting down from the highest id. A negative limit
    // means no limit in SQLite.
    final String _sql = "select * from log_table order by id desc limit ?,?";
    // The query is taken from a shared pool with room for 2 arguments, and it must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, so renaming a column breaks this mapping.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("log_uid");
      final int _cursorIndexOfLog = _cursor.getColumnIndexOrThrow("log_info");
      final int _cursorIndexOfNo = _cursor.getColumnIndexOrThrow("log_index");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("log_content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("log_time");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFingerLocation = _cursor.getColumnIndexOrThrow("location");
      // The list is presized to the row count, so an empty table yields an empty list, never null.
      final List<OcrLogEntity> _result = new ArrayList<OcrLogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OcrLogEntity _item;
        _item = new OcrLogEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreateTime;
        // getString returns null for a NULL column, so nullable text fields come back as null.
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpLog;
        _tmpLog = _cursor.getString(_cursorIndexOfLog);
        _item.setLog(_tmpLog);
        final int _tmpNo;
        _tmpNo = _cursor.getInt(_cursorIndexOfNo);
        _item.setNo(_tmpNo);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _item.setImagePath(_tmpImagePath);
        final String _tmpFingerLocation;
        _tmpFingerLocation = _cursor.getString(_cursorIndexOfFingerLocation);
        _item.setFingerLocation(_tmpFingerLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even when
      // the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OcrLogEntity getLast() {
    // The row with the highest id counts as the last one. On an empty table, moveToFirst is false
    // and the method returns null.
    final String _sql = "select * from log_table order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("log_uid");
      final int _cursorIndexOfLog = _cursor.getColumnIndexOrThrow("log_info");
      final int _cursorIndexOfNo = _cursor.getColumnIndexOrThrow("log_index");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("log_content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("log_time");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFingerLocation = _cursor.getColumnIndexOrThrow("location");
      final OcrLogEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new OcrLogEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpLog;
        _tmpLog = _cursor.getString(_cursorIndexOfLog);
        _result.setLog(_tmpLog);
        final int _tmpNo;
        _tmpNo = _cursor.getInt(_cursorIndexOfNo);
        _result.setNo(_tmpNo);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _result.setImagePath(_tmpImagePath);
        final String _tmpFingerLocation;
        _tmpFingerLocation = _cursor.getString(_cursorIndexOfFingerLocation);
        _result.setFingerLocation(_tmpFingerLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public OcrLogEntity findByPath(String path) {
    // A NULL path never equals anything in SQL, so passing null always returns null. When several
    // rows share a path, there is no ORDER BY, so which one comes back is not fixed.
    final String _sql = "select * from log_table where path = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("log_uid");
      final int _cursorIndexOfLog = _cursor.getColumnIndexOrThrow("log_info");
      final int _cursorIndexOfNo = _cursor.getColumnIndexOrThrow("log_index");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("log_content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("log_time");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFingerLocation = _cursor.getColumnIndexOrThrow("location");
      final OcrLogEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new OcrLogEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpLog;
        _tmpLog = _cursor.getString(_cursorIndexOfLog);
        _result.setLog(_tmpLog);
        final int _tmpNo;
        _tmpNo = _cursor.getInt(_cursorIndexOfNo);
        _result.setNo(_tmpNo);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _result.setImagePath(_tmpImagePath);
        final String _tmpFingerLocation;
        _tmpFingerLocation = _cursor.getString(_cursorIndexOfFingerLocation);
        _result.setFingerLocation(_tmpFingerLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OcrLogEntity> findByName(String info) {
    // This is a substring match on log_content: the argument is wrapped in % wildcards, so any %
    // or _ inside it also acts as a wildcard, and under SQLite LIKE, ASCII letters match
    // regardless of case. An empty string matches every non-NULL content, while a null argument
    // makes the pattern NULL and matches nothing. At most 30 rows come back, in no set order.
    final String _sql = "select * from log_table where log_content like '%' || ? || '%' limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (info == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, info);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("log_uid");
      final int _cursorIndexOfLog = _cursor.getColumnIndexOrThrow("log_info");
      final int _cursorIndexOfNo = _cursor.getColumnIndexOrThrow("log_index");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("log_content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("log_time");
      final int _cursorIndexOfImagePath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFingerLocation = _cursor.getColumnIndexOrThrow("location");
      final List<OcrLogEntity> _result = new ArrayList<OcrLogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OcrLogEntity _item;
        _item = new OcrLogEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpLog;
        _tmpLog = _cursor.getString(_cursorIndexOfLog);
        _item.setLog(_tmpLog);
        final int _tmpNo;
        _tmpNo = _cursor.getInt(_cursorIndexOfNo);
        _item.setNo(_tmpNo);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpImagePath;
        _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        _item.setImagePath(_tmpImagePath);
        final String _tmpFingerLocation;
        _tmpFingerLocation = _cursor.getString(_cursorIndexOfFingerLocation);
        _item.setFingerLocation(_tmpFingerLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
