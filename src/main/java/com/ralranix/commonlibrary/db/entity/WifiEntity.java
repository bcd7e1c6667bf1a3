/*
 * Plain holder for one Wi-Fi entry. WifiDaoImpl fills it field by field from a cursor and binds it
 * back in the same five-column order on insert and update. The name and password may be null, and
 * the DAO then binds them as SQL NULL.
 */
package com.ralranix.commonlibrary.db.entity;

/**
 * Row of wifi_config (columns in BaseDatabase_Impl).
 */
public class WifiEntity {
    private int id;
    private int index;
    private String wifiName;
    private String wifiPwd;
    private int wifiType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public int getWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }
}
