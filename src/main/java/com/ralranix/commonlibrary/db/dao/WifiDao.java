/*
 * Declares the write and lookup operations for WifiEntity records, and leaves the storage details
 * to whichever class implements it.
 */
package com.ralranix.commonlibrary.db.dao;

import com.ralranix.commonlibrary.db.entity.WifiEntity;

import java.util.List;

public interface WifiDao {
    void insert(WifiEntity... wifiEntities);

    List<WifiEntity> getAll();

    WifiEntity getCurrent();

    WifiEntity getBySsid(String ssid);

    void update(WifiEntity... wifiEntities);
}
