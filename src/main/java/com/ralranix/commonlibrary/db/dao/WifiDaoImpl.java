/*
 * Reads and writes Wi-Fi entries in the wifi_config table through Room. The constructor builds
 * every statement adapter once against the given database. insert and update reuse those adapters,
 * and each call runs its batch inside its own transaction. The three readers acquire a pooled
 * query, walk its cursor and copy five columns by name into new WifiEntity objects, and they free
 * the cursor and statement on every path. The column names appear both in the bind methods and in
 * each reader, so a schema change must be applied to all of them together.
 */
package com.ralranix.commonlibrary.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ralranix.commonlibrary.db.entity.WifiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the wifi_config table. Each write runs in its own transaction, and each
 * read maps every column by name into a new WifiEntity.
 */
public class WifiDaoImpl implements WifiDao {
    /**
     * Every adapter and query below compiles against this database, and it also supplies the
     * transactions used by insert and update.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes by id only, so the other fields of the entity passed in are ignored.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Rewrites all five columns of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * SharedSQLiteStatement compiles its SQL once and hands out the same compiled statement while
     * that statement is not in use, so parameters must be bound again on each use.
     */
    private final SharedSQLiteStatement deleteByNameQuery;
    private final SharedSQLiteStatement deleteAllQuery;

    /**
     * Only builds the adapters. Each one compiles its createQuery text the first time it is used,
     * so no SQL runs here.
     */
    public WifiDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WifiEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an entity whose id is 0 with a NULL id instead of 0. OR
                // REPLACE overwrites a row that conflicts on a unique key.
                return "INSERT OR REPLACE INTO `wifi_config`(`id`,`wifi_index`,`wifi_name`,`wifi_pwd`,`wifi_type`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
                // Binding positions must follow the column list above: 1 id, 2 index, 3 name, 4
                // password, 5 type.
                stmt.bindLong(1, value.getId());
                // bindLong is the only integer bind, so int fields widen to long without loss.
                stmt.bindLong(2, value.getIndex());
                // Null strings go through bindNull because the SQLite bindString call rejects
                // null.
                if (value.getWifiName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWifiName());
                }
                if (value.getWifiPwd() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWifiPwd());
                }
                // Type is a primitive int, so a row written through here never has a NULL type.
                stmt.bindLong(5, value.getWifiType());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WifiEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `wifi_config` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
                // An entity whose id matches no row deletes nothing and raises no error.
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WifiEntity>(database) {
            @Override
            public String createQuery() {
                // The id is bound twice, as the SET value and as the WHERE key. Both come from
                // getId, so a row never changes its own id here.
                return "UPDATE OR REPLACE `wifi_config` SET `id` = ?,`wifi_index` = ?,`wifi_name` = ?,`wifi_pwd` = ?,`wifi_type` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
                // Positions 1 to 5 match the insert bind, so both must change together if a column
                // is added or reordered.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getIndex());
                if (value.getWifiName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWifiName());
                }
                if (value.getWifiPwd() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWifiPwd());
                }
                stmt.bindLong(5, value.getWifiType());
                // Parameter 6 is the WHERE key. An entity whose id matches no row updates nothing.
                stmt.bindLong(6, value.getId());
            }
        };
        this.deleteByNameQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "delete from wifi_config where wifi_name = ?";
                return query;
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "delete from wifi_config";
                return query;
            }
        };
    }

    @Override
    public void insert(WifiEntity... wifi) {
        // setTransactionSuccessful is reached only if every insert succeeded. endTransaction in
        // finally then commits or rolls back, so a varargs batch is all or nothing.
        this.database.beginTransaction();
        try {
            // Executes once per entity in array order. Whatever ids the rows end up with are
            // neither returned nor written back into the entities by this method. An empty array
            // commits an empty transaction.
            insertionAdapter.insert(wifi);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    @Override
    public void update(WifiEntity... wifiEntities) {
        // Same all-or-nothing pattern as insert: a throw from any entity's update skips
        // setTransactionSuccessful and rolls back the whole batch.
        this.database.beginTransaction();
        try {
            // Runs the update statement once per entity, all inside the one transaction.
            this.updateAdapter.handleMultiple(wifiEntities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    @Override
    public List<WifiEntity> getAll() {
        // There is no order by, so rows come back in whatever order SQLite scans them, and callers
        // must not rely on that order.
        final String _sql = "select * from wifi_config";
        // Acquired with 0 arguments because the query has no placeholders. The pooled statement is
        // released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // From here on the finally block owns both the cursor and the pooled statement.
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up once before the loop. A missing column throws instead
            // of reading the wrong field.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("wifi_index");
            final int _cursorIndexOfWifiName = _cursor.getColumnIndexOrThrow("wifi_name");
            final int _cursorIndexOfWifiPwd = _cursor.getColumnIndexOrThrow("wifi_pwd");
            final int _cursorIndexOfWifiType = _cursor.getColumnIndexOrThrow("wifi_type");
            // Presized to the row count. An empty table yields an empty list, never null.
            final List<WifiEntity> _result = new ArrayList<WifiEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row 0, and the
            // false returned after the last row ends the loop.
            while(_cursor.moveToNext()) {
                final WifiEntity _item;
                // A new object is made for each row, so the returned entities share no state with
                // each other or with the cursor.
                _item = new WifiEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                _item.setWifiName(_cursor.getString(_cursorIndexOfWifiName));
                _item.setWifiPwd(_cursor.getString(_cursorIndexOfWifiPwd));
                _item.setWifiType(_cursor.getInt(_cursorIndexOfWifiType));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and statement are freed on both a normal return and an exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public WifiEntity getCurrent() {
        // The current entry is the row with the highest id, and the result is null when the table
        // is empty.
        final String _sql = "select * from wifi_config order by id desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // These lookups and this mapping repeat those in getAll, so a column rename must be
            // made in all three readers.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("wifi_index");
            final int _cursorIndexOfWifiName = _cursor.getColumnIndexOrThrow("wifi_name");
            final int _cursorIndexOfWifiPwd = _cursor.getColumnIndexOrThrow("wifi_pwd");
            final int _cursorIndexOfWifiType = _cursor.getColumnIndexOrThrow("wifi_type");
            final WifiEntity _result;
            // moveToFirst is false only for an empty result, which is the one path that yields
            // null. With limit 1 there is never a second row to read.
            if(_cursor.moveToFirst()) {
                _result = new WifiEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                _result.setWifiName(_cursor.getString(_cursorIndexOfWifiName));
                _result.setWifiPwd(_cursor.getString(_cursorIndexOfWifiPwd));
                _result.setWifiType(_cursor.getInt(_cursorIndexOfWifiType));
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
    public WifiEntity getBySsid(String ssid) {
        // With several rows of the same name, limit 1 returns one of them, and with no order by
        // the choice is unspecified.
        final String _sql = "select * from wifi_config where wifi_name = ? limit 1";
        // The 1 reserves one parameter slot for the ssid bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null ssid is bound as NULL. In SQL, wifi_name = NULL never matches, so the result is
        // null.
        if (ssid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, ssid);
        }
        // The ssid is compared against the text exactly as it was stored from getWifiName, so it
        // must be passed in the same form it was inserted.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("wifi_index");
            final int _cursorIndexOfWifiName = _cursor.getColumnIndexOrThrow("wifi_name");
            final int _cursorIndexOfWifiPwd = _cursor.getColumnIndexOrThrow("wifi_pwd");
            final int _cursorIndexOfWifiType = _cursor.getColumnIndexOrThrow("wifi_type");
            final WifiEntity _result;
            // An empty result, which includes every null ssid, leads to the null branch below.
            if (_cursor.moveToFirst()) {
                _result = new WifiEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
                _result.setWifiName(_cursor.getString(_cursorIndexOfWifiName));
                _result.setWifiPwd(_cursor.getString(_cursorIndexOfWifiPwd));
                _result.setWifiType(_cursor.getInt(_cursorIndexOfWifiType));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Release returns the statement to Room's pool, so it must not be used after this
            // point.
            _statement.release();
        }
    }
}
