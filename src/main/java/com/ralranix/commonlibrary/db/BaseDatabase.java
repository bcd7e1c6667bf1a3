/*
 * Abstract Room database with one accessor per DAO. BaseDatabase_Impl implements each getter by
 * lazily building a single DAO instance bound to this database.
 */
package com.ralranix.commonlibrary.db;

import android.arch.persistence.room.RoomDatabase;

import com.ralranix.commonlibrary.db.dao.HistoryDao;
import com.ralranix.commonlibrary.db.dao.OcrLogDao;
import com.ralranix.commonlibrary.db.dao.UserDataDao;
import com.ralranix.commonlibrary.db.dao.WifiDao;

public abstract class BaseDatabase extends RoomDatabase {

    public abstract OcrLogDao getOcrLogDao();

    public abstract WifiDao getWifiDao();

    public abstract HistoryDao getHistoryDao();

    public abstract UserDataDao getUserInfoDao();
}
