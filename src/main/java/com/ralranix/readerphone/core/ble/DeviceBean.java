/*
 * Plain Serializable holder for one reader's details, passed between activities as an Intent
 * extra. Every field has its own getter and setter and starts as null or 0 until set.
 */
package com.ralranix.readerphone.core.ble;

import java.io.Serializable;

/**
 * Reader details handed from BleDevicesActivity to SettingActivity under "device_info".
 */
public class DeviceBean implements Serializable {

    /**
     * These values are kept as strings, so no number parsing or reformatting happens in this
     * class.
     */
    private String serialNo;
    private String romNumber;
    private String versionCode;
    private String deviceName;
    private String deviceAddress;
    /**
     * A plain int whose values this class gives no meaning.
     */
    private int wifiStatus;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getRomNumber() {
        return romNumber;
    }

    public void setRomNumber(String romNumber) {
        this.romNumber = romNumber;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(int wifiStatus) {
        this.wifiStatus = wifiStatus;
    }
}
