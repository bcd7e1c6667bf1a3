/*
 * Implements the DbHelper storage calls on the database obtained from AppApplication, through its
 * wifi, OCR log, history and user-info DAOs. Save and insert methods first look a row up by its
 * key and update it when found, so each wifi name, image path, history tag or mobile number maps
 * to one row. New wifi and OCR rows get a running number one above the latest row's. The pairs
 * saveWifi/updateWifi and insertUserData/updateUserData hand off to each other depending on
 * whether the row exists.
 */
package com.ralranix.readerphone.core.db.impl;

import android.util.Log;

import com.ralranix.commonlibrary.db.BaseDatabase;
import com.ralranix.commonlibrary.db.entity.HistoryEntity;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.db.entity.WifiEntity;
import com.ralranix.commonlibrary.util.DateUtils;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.core.db.DbHelper;
import com.ralranix.readerphone.core.http.domain.UserBean;

import java.util.List;

public class DbHelperImp implements DbHelper {

    /**
     * Static, so every instance shares it; each constructor call reassigns it from AppApplication.
     */
    private static BaseDatabase database;

    DbHelperImp() {
        database = AppApplication.getDatabase();
    }

    
    @Override
    public List<WifiEntity> getWifiList() {
        return database.getWifiDao().getAll();
    }

    
    @Override
    public void saveWifi(String wifiName, String wifiPwd, int wifiType) {
        // An existing name is routed to updateWifi, which falls back to this method only if its
        // own lookup then finds no row.
        if(hasWifi(wifiName)){
            updateWifi(wifiName, wifiPwd, wifiType);
            return;
        }
        WifiEntity info = new WifiEntity();
        info.setWifiName(wifiName);
        info.setWifiPwd(wifiPwd);
        info.setWifiType(wifiType);
        // For numbering, if getCurrent returns a row with index 4, the new row gets 5; with no row
        // it starts at 1.
        WifiEntity index = database.getWifiDao().getCurrent();
        if(index != null){
            info.setIndex(index.getIndex() + 1);
        }else {
            info.setIndex(1);
        }
        database.getWifiDao().insert(info);
    }

    
    @Override
    public String getWifiPwd(String wifiName) {
        WifiEntity wifi = database.getWifiDao().getBySsid(wifiName);
        // An unknown name yields an empty string rather than null.
        if(wifi == null){
            return "";
        }
        return wifi.getWifiPwd();
    }

    public void updateWifi(String wifiName, String wifiPwd, int wifiType) {
        WifiEntity wifi = database.getWifiDao().getBySsid(wifiName);
        if (wifi == null) {
            saveWifi(wifiName, wifiPwd, wifiType);
            return;
        }
        wifi.setWifiPwd(wifiPwd);
        database.getWifiDao().update(wifi);
    }

    private boolean hasWifi(String wifiName){
        return database.getWifiDao().getBySsid(wifiName) != null;
    }

    
    @Override
    public void saveOcrLog(String path, String time, String content) {
        // A known path only has its content replaced; time and creation time stay as first saved.
        if(database.getOcrLogDao().findByPath(path) != null){
            updateOcrContent(path, content);
            return;
        }
        OcrLogEntity ocr = new OcrLogEntity();
        ocr.setCreateTime(DateUtils.formatCurrentTime());
        ocr.setImagePath(path);
        ocr.setTime(time);
        ocr.setContent(content);
        // No follows the row from getLast, so a last No of 7 gives 8 and an empty table gives 1.
        OcrLogEntity index = database.getOcrLogDao().getLast();
        if(index != null){
            ocr.setNo(index.getNo() + 1);
        }else {
            ocr.setNo(1);
        }
        database.getOcrLogDao().insert(new OcrLogEntity[]{ocr});
    }

    public void updateOcrContent(String path, String content){
        OcrLogEntity ocr = database.getOcrLogDao().findByPath(path);
        if(ocr != null){
            ocr.setContent(content);
        }
        database.getOcrLogDao().update(ocr);
    }

    
    @Override
    public OcrLogEntity getLastOcrLog() {
        // The same getLast call supplies the numbering base in saveOcrLog.
        return database.getOcrLogDao().getLast();
    }

    @Override
    public List<OcrLogEntity> findOcrLogs(String key) {
        return database.getOcrLogDao().findByName(key);
    }

    @Override
    public List<OcrLogEntity> getOcrLogs(int offset, int limit) {
        // offset and limit go to getPage in the same order.
        return database.getOcrLogDao().getPage(offset, limit);
    }

    @Override
    public void deleteOcrLog(OcrLogEntity ocrLog) {
        database.getOcrLogDao().delete(ocrLog);
    }

    
    @Override
    public void deleteOcrLog(String path) {
        // An unmatched path is only logged; nothing is deleted.
        OcrLogEntity ocr = database.getOcrLogDao().findByPath(path);
        if(ocr != null){
            database.getOcrLogDao().delete(ocr);
        }else {
            Log.i("DbHelperImp", "deleteOcrLogByPath: the deleted item is null");
        }
    }

    @Override
    public List<HistoryEntity> getHistory() {
        return database.getHistoryDao().getAll();
    }

    @Override
    public void saveHistory(String content, String imagePath) {
        HistoryEntity history = new HistoryEntity();
        history.setTagName(content);
        history.setContent(imagePath);
        // Rows are keyed by tag, so a tag already stored is updated and any other tag is inserted.
        if(database.getHistoryDao().findByTag(content) != null){
            database.getHistoryDao().update(history);
        }else {
            database.getHistoryDao().insert(history);
        }
    }

    @Override
    public void clearHistory() {
        database.getHistoryDao().deleteAll();
    }

    @Override
    public void insertUserData(UserBean user) {
        // A null user is logged and ignored. The mobile number is the lookup key.
        if(user == null){
            Log.i("DbHelperImp", "insertUserData: can not translate one null object");
            return;
        }
        if(database.getUserInfoDao().getByAccountName(user.getMobile()) == null){
            UserDataEntity userDataEntity = new UserDataEntity();
            userDataEntity.setAreaCode(user.getAreaCode());
            userDataEntity.setMobile(user.getMobile());
            userDataEntity.setVision(user.getVision());
            userDataEntity.setAvatarUrl(user.getHeadPic());
            userDataEntity.setUserName(user.getName());
            userDataEntity.setAge(user.getAge());
            userDataEntity.setRegion(user.getRegion());
            userDataEntity.setMaterial(user.getMaterial());
            database.getUserInfoDao().insert(userDataEntity);
        }else {
            updateUserData(user);
        }
    }

    @Override
    public void updateUserData(UserBean user) {
        if(user == null){
            Log.i("DbHelperImp", "updateUserData: can not translate one null object");
            return;
        }
        UserDataEntity userData = database.getUserInfoDao().getByAccountName(user.getMobile());
        // A missing row is routed to insertUserData, which builds a new entity from the same
        // fields.
        if(userData == null){
            insertUserData(user);
        }else {
            userData.setAreaCode(user.getAreaCode());
            userData.setMobile(user.getMobile());
            userData.setVision(user.getVision());
            userData.setAvatarUrl(user.getHeadPic());
            userData.setUserName(user.getName());
            userData.setAge(user.getAge());
            userData.setRegion(user.getRegion());
            userData.setMaterial(user.getMaterial());
            database.getUserInfoDao().update(userData);
        }
    }

    @Override
    public UserDataEntity getUserData(String mobile) {
        // This is the same lookup by mobile that insert and update use to find the row.
        return database.getUserInfoDao().getByAccountName(mobile);
    }
}
