/*
 * Declares Room access to user_info records: inserts and updates that replace on conflict, plus a
 * single-row lookup by account name.
 */
package com.ralranix.commonlibrary.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.ralranix.commonlibrary.db.entity.UserDataEntity;

/**
 * 表名：user_info
 */
@Dao
public interface UserDataDao {
    /**
     * REPLACE swaps in the new row when a key or unique column clashes, instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserDataEntity... userDataEntities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(UserDataEntity... userDataEntities);

    /**
     * Returns null when no row matches, and limit 1 keeps only one of several rows that share a
     * name.
     */
    @Query("select * from user_info where account_name = :accountName limit 1")
    UserDataEntity getByAccountName(String accountName);
}
