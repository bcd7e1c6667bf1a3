/*
 * Concrete Room database for four tables: log_table, wifi_config, history_table and user_info.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates these tables,
 * then passes it to the configured SQLite helper factory, so schema work happens when the database
 * is first opened. The invalidation tracker watches the same four tables, and clearAllTables
 * empties them in one transaction. Each DAO getter builds one instance bound to this database on
 * first use and returns that same instance afterwards. The table lists in the create, drop,
 * tracker and clear code must stay in step when a table is added.
 */
package com.ralranix.commonlibrary.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.ralranix.commonlibrary.db.dao.HistoryDao;
import com.ralranix.commonlibrary.db.dao.HistoryDaoImpl;
import com.ralranix.commonlibrary.db.dao.OcrLogDao;
import com.ralranix.commonlibrary.db.dao.OcrLogDaoImpl;
import com.ralranix.commonlibrary.db.dao.UserDataDao;
import com.ralranix.commonlibrary.db.dao.UserDataDaoImpl;
import com.ralranix.commonlibrary.db.dao.WifiDaoImpl;
import com.ralranix.commonlibrary.db.dao.WifiDao;

import java.util.HashMap;
import java.util.HashSet;

public class BaseDatabase_Impl extends BaseDatabase {
    /**
     * Cached DAO instances, null until the matching getter first runs. They are volatile so that a
     * thread reading a non-null reference outside the lock also sees the fully constructed object.
     */
    private volatile OcrLogDao _ocrLogDao;

    /**
     * Cache for getWifiDao, filled under the same lock as _ocrLogDao.
     */
    private volatile WifiDao _wifiDao;

    /**
     * Cache for getHistoryDao, filled under the same lock as _ocrLogDao.
     */
    private volatile HistoryDao _historyDao;

    /**
     * Cache for getUserInfoDao, filled under the same lock as _ocrLogDao.
     */
    private volatile UserDataDao _userDataDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(4) declares schema version 4, which RoomOpenHelper compares with the file's
        // stored version to choose between create, migrate and plain open. The two trailing
        // strings are the identity hash and the legacy hash. The first must equal the value
        // written into room_master_table in createAllTables, or RoomOpenHelper throws when it
        // checks identity on open.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // Runs when the database file is new, and again after dropAllTables when a destructive
            // migration rebuilds the schema; onCreate follows it.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types and NOT NULL flags in these statements must match the TableInfo
                // expectations built in validateMigration; any difference makes it throw
                // IllegalStateException when the database is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `log_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `create_time` TEXT, `log_uid` INTEGER NOT NULL, `log_info` TEXT, `log_index` INTEGER NOT NULL, `log_content` TEXT, `log_time` TEXT, `path` TEXT, `location` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wifi_index` INTEGER NOT NULL, `wifi_name` TEXT, `wifi_pwd` TEXT, `wifi_type` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tag_name` TEXT, `content` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `area_code` TEXT, `account_name` TEXT, `user_vision` INTEGER NOT NULL, `avatar_url` TEXT, `nick_name` TEXT, `user_age` INTEGER NOT NULL, `user_address` TEXT, `rec_material` TEXT)");
                // room_master_table holds the identity hash checked on every open. INSERT OR
                // REPLACE keeps it at one fixed-id row even when creation runs again after a
                // destructive migration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e0eb4f09cd40849658adb6057d99b737\")");
            }

            // Drops only the four entity tables. room_master_table stays, and its row is
            // overwritten when createAllTables runs afterwards.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `log_table`");
                _db.execSQL("DROP TABLE IF EXISTS `wifi_config`");
                _db.execSQL("DROP TABLE IF EXISTS `history_table`");
                _db.execSQL("DROP TABLE IF EXISTS `user_info`");
            }

            // Runs once after createAllTables on a fresh database and forwards to each registered
            // RoomDatabase.Callback in list order. A null mCallbacks means none were registered,
            // and the loop is skipped.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on each open, after RoomOpenHelper has checked the identity hash.
            // internalInitInvalidationTracker prepares this connection so that observers of the
            // tables listed in createInvalidationTracker can be notified of writes.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Order matters: mDatabase is set and the invalidation tracker initialised before any
                // entry of mCallbacks gets the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // RoomOpenHelper calls this after running migrations and compares each table's
            // expected shape with what TableInfo.read finds in the file. Tables are checked in the
            // order log_table, wifi_config, history_table, user_info, and the first mismatch
            // throws and aborts the open.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsLogTable = new HashMap<String, TableInfo.Column>(9);
                // Column arguments are name, declared type, NOT NULL flag and primary-key
                // position; id is 1 and every other column is 0. For example, if a migration left
                // log_uid nullable, the equals check below fails and the message prints both the
                // expected and the found shape.
                _columnsLogTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsLogTable.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
                _columnsLogTable.put("log_uid", new TableInfo.Column("log_uid", "INTEGER", true, 0));
                _columnsLogTable.put("log_info", new TableInfo.Column("log_info", "TEXT", false, 0));
                _columnsLogTable.put("log_index", new TableInfo.Column("log_index", "INTEGER", true, 0));
                _columnsLogTable.put("log_content", new TableInfo.Column("log_content", "TEXT", false, 0));
                _columnsLogTable.put("log_time", new TableInfo.Column("log_time", "TEXT", false, 0));
                _columnsLogTable.put("path", new TableInfo.Column("path", "TEXT", false, 0));
                _columnsLogTable.put("location", new TableInfo.Column("location", "TEXT", false, 0));
                // Empty sets describe a table with no foreign keys and no indices, so the existing
                // table must have none either.
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogTable = new TableInfo("log_table", _columnsLogTable, _foreignKeysLogTable, _indicesLogTable);
                // If the table does not exist, the info that is read has no columns, so the
                // comparison fails the same way.
                final TableInfo _existingLogTable = TableInfo.read(_db, "log_table");
                if (!_infoLogTable.equals(_existingLogTable)) {
                    throw new IllegalStateException("Migration didn't properly handle log_table(com.ralranix.commonlibrary.db.entity.OcrLogEntity).\n"
                            + " Expected:\n" + _infoLogTable + "\n"
                            + " Found:\n" + _existingLogTable);
                }
                // Same check for wifi_config; its entries must match that table's CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsWifiConfig = new HashMap<String, TableInfo.Column>(5);
                _columnsWifiConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsWifiConfig.put("wifi_index", new TableInfo.Column("wifi_index", "INTEGER", true, 0));
                _columnsWifiConfig.put("wifi_name", new TableInfo.Column("wifi_name", "TEXT", false, 0));
                _columnsWifiConfig.put("wifi_pwd", new TableInfo.Column("wifi_pwd", "TEXT", false, 0));
                _columnsWifiConfig.put("wifi_type", new TableInfo.Column("wifi_type", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWifiConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWifiConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWifiConfig = new TableInfo("wifi_config", _columnsWifiConfig, _foreignKeysWifiConfig, _indicesWifiConfig);
                final TableInfo _existingWifiConfig = TableInfo.read(_db, "wifi_config");
                if (!_infoWifiConfig.equals(_existingWifiConfig)) {
                    throw new IllegalStateException("Migration didn't properly handle wifi_config(com.ralranix.commonlibrary.db.entity.WifiEntity).\n"
                            + " Expected:\n" + _infoWifiConfig + "\n"
                            + " Found:\n" + _existingWifiConfig);
                }
                // Same check for history_table; its three columns must match HistoryDaoImpl's
                // queries and the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsHistoryTable = new HashMap<String, TableInfo.Column>(3);
                _columnsHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsHistoryTable.put("tag_name", new TableInfo.Column("tag_name", "TEXT", false, 0));
                _columnsHistoryTable.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistoryTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistoryTable = new TableInfo("history_table", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
                final TableInfo _existingHistoryTable = TableInfo.read(_db, "history_table");
                if (!_infoHistoryTable.equals(_existingHistoryTable)) {
                    throw new IllegalStateException("Migration didn't properly handle history_table(com.ralranix.commonlibrary.db.entity.HistoryEntity).\n"
                            + " Expected:\n" + _infoHistoryTable + "\n"
                            + " Found:\n" + _existingHistoryTable);
                }
                // Same check for user_info, with user_vision and user_age as its NOT NULL INTEGER
                // columns.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(9);
                _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUserInfo.put("area_code", new TableInfo.Column("area_code", "TEXT", false, 0));
                _columnsUserInfo.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0));
                _columnsUserInfo.put("user_vision", new TableInfo.Column("user_vision", "INTEGER", true, 0));
                _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
                _columnsUserInfo.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
                _columnsUserInfo.put("user_age", new TableInfo.Column("user_age", "INTEGER", true, 0));
                _columnsUserInfo.put("user_address", new TableInfo.Column("user_address", "TEXT", false, 0));
                _columnsUserInfo.put("rec_material", new TableInfo.Column("rec_material", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle user_info(com.ralranix.commonlibrary.db.entity.UserDataEntity).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
            }
        }, "e0eb4f09cd40849658adb6057d99b737", "68a566f011d0a9e5b16b96b25814ce99");
        // The RoomOpenHelper is installed as the SQLite callback, so the platform's create,
        // upgrade and open events reach the delegate above. The database name is taken from the
        // Room configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        // The factory from the configuration picks the concrete helper, and Room opens connections
        // through the helper returned here.
        final SupportSQLiteOpenHelper _sqliteOpenHelper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _sqliteOpenHelper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers can only be notified for tables listed here. A new entity table therefore
        // needs adding here as well as to createAllTables, dropAllTables and clearAllTables.
        return new InvalidationTracker(this, "log_table","wifi_config","history_table","user_info");
    }

    /**
     * Empties all four tables inside one transaction, so either every DELETE commits or none does.
     */
    @Override
    public void clearAllTables() {
        // Throws IllegalStateException on the main thread unless main-thread queries were allowed
        // in the configuration.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `log_table`");
            _db.execSQL("DELETE FROM `wifi_config`");
            _db.execSQL("DELETE FROM `history_table`");
            _db.execSQL("DELETE FROM `user_info`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws, so the transaction is not left open.
            // The checkpoint and VACUUM below still run in that case before the exception
            // propagates.
            super.endTransaction();
            // A full WAL checkpoint writes logged pages back into the main file before VACUUM. The
            // cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If clearAllTables is called within an outer
            // transaction, endTransaction leaves that transaction open, and the rebuild is
            // skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation. The unlocked read returns the cached DAO without taking the
     * lock once it exists. The second null check under the lock stops two racing threads from each
     * building an instance. The lock is this database object, shared by all four getters.
     */
    @Override
    public OcrLogDao getOcrLogDao() {
        if (_ocrLogDao != null) {
            return _ocrLogDao;
        } else {
            synchronized(this) {
                if(_ocrLogDao == null) {
                    _ocrLogDao = new OcrLogDaoImpl(this);
                }
                return _ocrLogDao;
            }
        }
    }

    /**
     * Builds a WifiDaoImpl, returned as WifiDao. Same lazy pattern as getOcrLogDao.
     */
    @Override
    public WifiDao getWifiDao() {
        if (_wifiDao != null) {
            return _wifiDao;
        } else {
            synchronized(this) {
                if(_wifiDao == null) {
                    _wifiDao = new WifiDaoImpl(this);
                }
                return _wifiDao;
            }
        }
    }

    /**
     * Same lazy pattern, locking on this, caching a HistoryDaoImpl in _historyDao.
     */
    @Override
    public HistoryDao getHistoryDao() {
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDaoImpl(this);
                }
                return _historyDao;
            }
        }
    }

    /**
     * Same lazy pattern, locking on this; the getter is named getUserInfoDao but caches a
     * UserDataDaoImpl in _userDataDao.
     */
    @Override
    public UserDataDao getUserInfoDao() {
        if (_userDataDao != null) {
            return _userDataDao;
        } else {
            synchronized(this) {
                if(_userDataDao == null) {
                    _userDataDao = new UserDataDaoImpl(this);
                }
                return _userDataDao;
            }
        }
    }
}
