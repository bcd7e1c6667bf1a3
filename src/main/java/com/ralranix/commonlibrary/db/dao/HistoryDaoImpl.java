/*
 * Implements HistoryDao against history_table through the RoomDatabase passed to the constructor.
 * Writes go through adapters and a shared statement built once in the constructor and reused on
 * every call. Reads acquire a pooled RoomSQLiteQuery, map cursor rows to HistoryEntity by column
 * index, and close the cursor and release the query in finally. getAll is capped at the 30 newest
 * rows by id, and findByTag returns the first match or null.
 */
package com.ralranix.commonlibrary.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ralranix.commonlibrary.db.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for history_table. Each write runs between beginTransaction and endTransaction, and
 * setTransactionSuccessful is reached only when no exception was thrown.
 */
public class HistoryDaoImpl implements HistoryDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so an entity whose id already exists overwrites that row instead of
   * failing.
   */
  private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;

  private final EntityDeletionOrUpdateAdapter<HistoryEntity> __deletionAdapterOfHistoryEntity;

  private final EntityDeletionOrUpdateAdapter<HistoryEntity> __updateAdapterOfHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTagName;

  /**
   * Reused by deleteAll; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The adapters and statements only hold SQL text and bind logic at this point. Each compiles its
   * statement lazily on first acquire, so building this DAO touches no database connection.
   */
  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL so that SQLite assigns a new AUTOINCREMENT id. An entity
        // with id 0 becomes a new row, while one with id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `history_table`(`id`,`tag_name`,`content`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
      }
    };
    this.__deletionAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched (parameters 1 and 4), so each row keeps its id. An entity
        // whose id has no row changes nothing.
        return "UPDATE OR REPLACE `history_table` SET `id` = ?,`tag_name` = ?,`content` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getTagName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTagName());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByTagName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from history_table where tag_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from history_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(HistoryEntity... histories) {
    __db.beginTransaction();
    try {
      // All varargs entities share one try block; setTransactionSuccessful runs only if every one is
      // written without an exception.
      __insertionAdapterOfHistoryEntity.insert(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple applies the update to each entity in turn within this one transaction. Its
   * affected-row count is discarded, so callers cannot tell whether any row matched.
   */
  @Override
  public void update(HistoryEntity... histories) {
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoryEntity.handleMultiple(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and released in finally after endTransaction, so it is
    // returned even when the delete throws.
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
  public List<HistoryEntity> getAll() {
    // Newest first by id, at most 30 rows. With ids 1 to 50 stored, the list holds ids 50 down to
    // 21.
    final String _sql = "select * from history_table order by id desc limit 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are resolved once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("tag_name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      // Sized to the cursor's row count, which the LIMIT keeps at 30 or fewer. An empty table
      // yields an empty list, not null.
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        _item = new HistoryEntity();
        final int _tmpId;
        // id is declared NOT NULL in the schema. getString returns null for NULL cells, so
        // nullable tag_name and content pass through as null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        _item.setTagName(_tmpTagName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HistoryEntity findByTag(String tagName) {
    final String _sql = "select * from history_table where tag_name = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null tagName binds NULL, and tag_name = NULL is never true in SQL. A null argument
    // therefore returns null rather than rows whose tag is null.
    if (tagName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tagName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTagName = _cursor.getColumnIndexOrThrow("tag_name");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final HistoryEntity _result;
      // Only the first row is read; LIMIT 1 drops any other matches, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new HistoryEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        _result.setTagName(_tmpTagName);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
