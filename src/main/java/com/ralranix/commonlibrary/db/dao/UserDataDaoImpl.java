/*
 * Implements UserDataDao over the user_info table on a Room database, converting UserDataEntity
 * fields to SQL parameters and rows back into entities. Writes go through adapters built once in
 * the constructor and run inside a transaction. The single read binds the account name, maps the
 * first row, and releases its cursor and pooled query in a finally block. The account_name column
 * is filled from getMobile and read back through setMobile, so here the account name and the
 * mobile field hold the same value.
 */
package com.ralranix.commonlibrary.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ralranix.commonlibrary.db.entity.UserDataEntity;

@SuppressWarnings("unchecked")
public class UserDataDaoImpl implements UserDataDao {
  /**
   * Shared handle used to build every statement and to open each transaction.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserDataEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserDataEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserDataEntity;

  /**
   * These reusable statements delete by account_name and empty the table, and their SQL is fixed
   * in the constructor.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDataEntity = new EntityInsertionAdapter<UserDataEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL so the database can pick the key. OR REPLACE means that
        // inserting a user that clashes on a key or unique column replaces the stored row instead
        // of throwing.
        return "INSERT OR REPLACE INTO `user_info`(`id`,`area_code`,`account_name`,`user_vision`,`avatar_url`,`nick_name`,`user_age`,`user_address`,`rec_material`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataEntity value) {
        // Parameter order follows the column list: slot 3 (account_name) takes getMobile, slot 6
        // (nick_name) takes getUserName, and slot 8 (user_address) takes getRegion. Nullable
        // strings bind NULL explicitly.
        stmt.bindLong(1, value.getId());
        if (value.getAreaCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAreaCode());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobile());
        }
        // user_vision and user_age are bound as numbers with no null check.
        stmt.bindLong(4, value.getVision());
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarUrl());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
        stmt.bindLong(7, value.getAge());
        if (value.getRegion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRegion());
        }
        if (value.getMaterial() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMaterial());
        }
      }
    };
    this.__deletionAdapterOfUserDataEntity = new EntityDeletionOrUpdateAdapter<UserDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The match is on id only, and the entity's other fields play no part.
        return "DELETE FROM `user_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserDataEntity = new EntityDeletionOrUpdateAdapter<UserDataEntity>(__db) {
      @Override
      public String createQuery() {
        // id is written and matched with the same value, so an update cannot move a row to a new
        // key. An entity with no matching id changes nothing, and nothing is inserted.
        return "UPDATE OR REPLACE `user_info` SET `id` = ?,`area_code` = ?,`account_name` = ?,`user_vision` = ?,`avatar_url` = ?,`nick_name` = ?,`user_age` = ?,`user_address` = ?,`rec_material` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDataEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getAreaCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAreaCode());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobile());
        }
        stmt.bindLong(4, value.getVision());
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatarUrl());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserName());
        }
        stmt.bindLong(7, value.getAge());
        if (value.getRegion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRegion());
        }
        if (value.getMaterial() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMaterial());
        }
        // This must equal slot 1, because it is the id in the WHERE clause.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByAccountName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose account_name equals the argument. A NULL argument matches no
        // row.
        final String _query = "delete from user_info where account_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserDataEntity... userDataEntities) {
    // Every entity in the batch commits together. If one insert throws, endTransaction runs
    // without setTransactionSuccessful and rolls back the rest.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDataEntity.insert(userDataEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserDataEntity... userDataEntities) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity, all inside this one transaction.
      __updateAdapterOfUserDataEntity.handleMultiple(userDataEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserDataEntity getByAccountName(String accountName) {
    // If several users share an account name, the row returned is whichever SQLite yields first,
    // since there is no ORDER BY. A null accountName binds NULL, which equals nothing, so the
    // result is null.
    final String _sql = "select * from user_info where account_name = ? limit 1";
    // Pooled query sized for one argument, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name, and a missing one throws IllegalArgumentException before any
      // row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAreaCode = _cursor.getColumnIndexOrThrow("area_code");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("account_name");
      final int _cursorIndexOfVision = _cursor.getColumnIndexOrThrow("user_vision");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("nick_name");
      final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("user_age");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("user_address");
      final int _cursorIndexOfMaterial = _cursor.getColumnIndexOrThrow("rec_material");
      final UserDataEntity _result;
      // No match returns null instead of an empty entity, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new UserDataEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAreaCode;
        _tmpAreaCode = _cursor.getString(_cursorIndexOfAreaCode);
        _result.setAreaCode(_tmpAreaCode);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final int _tmpVision;
        _tmpVision = _cursor.getInt(_cursorIndexOfVision);
        _result.setVision(_tmpVision);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result.setAvatarUrl(_tmpAvatarUrl);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        _result.setAge(_tmpAge);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _result.setRegion(_tmpRegion);
        final String _tmpMaterial;
        _tmpMaterial = _cursor.getString(_cursorIndexOfMaterial);
        _result.setMaterial(_tmpMaterial);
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
