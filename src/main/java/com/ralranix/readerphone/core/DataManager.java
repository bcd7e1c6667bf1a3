/*
 * Single data-access point that implements both the HTTP and the database helper interfaces by
 * forwarding each call to the helper given to its constructor. Network calls hand back the
 * helper's RxJava Observable of BaseResponse unchanged, so subscribing, threading and error
 * handling are left to callers. Database calls return plain values rather than Observables.
 */
package com.ralranix.readerphone.core;

import com.ralranix.commonlibrary.db.entity.HistoryEntity;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.db.entity.WifiEntity;
import com.ralranix.readerphone.core.db.DbHelper;
import com.ralranix.readerphone.core.http.HttpHelper;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.core.http.domain.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Describe: 所有与数据层有关的接口请求，都在这里实现
 */
public class DataManager implements DbHelper, HttpHelper {

    /**
     * Target of every HttpHelper method. Both fields are set only in the constructor.
     */
    private HttpHelper httpHelper;

    private DbHelper dbHelper;

    /**
     * Neither helper is null-checked, so a null argument surfaces as a NullPointerException on the
     * first forwarded call of that kind.
     */
    public DataManager(HttpHelper httpHelper, DbHelper dbHelper) {
        this.httpHelper = httpHelper;
        this.dbHelper = dbHelper;
    }

    @Override
    public Observable<BaseResponse<VersionBean>> checkoutVersion(Map<String, String> paramMap){
        // Unpacks the map into the four-argument overload's parameters. Map.get gives null for an
        // absent key, and that null is forwarded as is.
        String apiVersion = paramMap.get("api_version");
        String type = paramMap.get("type");
        String productId = paramMap.get("product_id");
        String snCode = paramMap.get("serial_no");
        // Goes straight to httpHelper rather than through the overload below, though both end in
        // the same call.
        return httpHelper.checkoutVersion(apiVersion, type, productId, snCode);
    }

    @Override
    public Observable<BaseResponse<VersionBean>> checkoutVersion(String apiVersion,
                                                        String type,
                                                        String productId,
                                                        String snCode) {
        return httpHelper.checkoutVersion(apiVersion, type, productId, snCode);
    }



    @Override
    public Observable<BaseResponse<Long>> getServerTime(String type, String productId) {
        return httpHelper.getServerTime(type, productId);

    }


    /**
     * The map variants from here on pass the map itself to httpHelper without reading any keys.
     */
    @Override
    public Observable<BaseResponse<Long>> getServerCurrentTime(Map<String, String> paramMap) {

        return httpHelper.getServerCurrentTime(paramMap);

    }

    /**
     * The list of multipart parts goes through as given; building the parts is the caller's job.
     */
    @Override
    public Observable<BaseResponse<String>> uploadMediaFile(List<MultipartBody.Part> list) {
        return httpHelper.uploadMediaFile(list);
    }


    @Override
    public Observable<BaseResponse<String>> getMessageCode(Map<String, String> paramMap) {

        return httpHelper.getMessageCode(paramMap);
    }

    @Override
    public Observable<BaseResponse<String>> accountRegister(Map<String, String> paramMap) {

        return httpHelper.accountRegister(paramMap);
    }

    /**
     * Login and queryUserInfo return a UserBean, the same type insertUserData and updateUserData
     * accept for local storage.
     */
    @Override
    public Observable<BaseResponse<UserBean>> accountLogin(Map<String, String> paramMap) {

        return httpHelper.accountLogin(paramMap);
    }

    @Override
    public Observable<BaseResponse<String>> accountResetPwd(Map<String, String> paramMap) {

        return httpHelper.accountResetPwd(paramMap);
    }

    @Override
    public Observable<BaseResponse<String>> modifyUserInfo(Map<String, String> paramMap) {

        return httpHelper.modifyUserInfo(paramMap);
    }

    @Override
    public Observable<BaseResponse<String>> changePassword(Map<String, String> paramMap) {

        return httpHelper.changePassword(paramMap);
    }

    @Override
    public Observable<BaseResponse<String>> uploadAvatar(Map<String, String> paramMap) {

        return httpHelper.uploadAvatar(paramMap);
    }

    @Override
    public Observable<BaseResponse<String>> submitFeedback(Map<String, String> paramMap) {

        return httpHelper.submitFeedback(paramMap);
    }

    @Override
    public Observable<BaseResponse<UserBean>> queryUserInfo(Map<String, String> paramMap) {

        return httpHelper.queryUserInfo(paramMap);
    }

    /**
     * The response carries a list of FeedbackRecordBean inside one BaseResponse.
     */
    @Override
    public Observable<BaseResponse<List<FeedbackRecordBean>>> queryFeedback(Map<String, String> paramMap) {

        return httpHelper.queryFeedback(paramMap);
    }

    /**
     * Database methods from here on forward to dbHelper with their arguments unchanged.
     */
    @Override
    public List<WifiEntity> getWifiList() {
        return dbHelper.getWifiList();
    }

    @Override
    public void saveWifi(String wifiName, String wifiPwd, int wifiType) {
        dbHelper.saveWifi(wifiName, wifiPwd, wifiType);
    }

    /**
     * The password comes back from dbHelper as is; DbHelperImp gives an empty string for an
     * unknown name.
     */
    @Override
    public String getWifiPwd(String wifiName) {
        return dbHelper.getWifiPwd(wifiName);
    }

    @Override
    public void saveOcrLog(String path, String time, String content) {
        dbHelper.saveOcrLog(path, time, content);
    }

    @Override
    public OcrLogEntity getLastOcrLog() {
        return dbHelper.getLastOcrLog();
    }

    @Override
    public List<OcrLogEntity> getOcrLogs(int offset, int limit) {
        // The two ints are passed in the same order.
        return dbHelper.getOcrLogs(offset, limit);
    }

    @Override
    public List<OcrLogEntity> findOcrLogs(String key) {
        return dbHelper.findOcrLogs(key);
    }

    /**
     * There are two deleteOcrLog overloads, one by entity and one by image path, and each forwards
     * to the helper method with the same signature.
     */
    @Override
    public void deleteOcrLog(OcrLogEntity ocrLogEntity) {
        dbHelper.deleteOcrLog(ocrLogEntity);
    }

    @Override
    public void deleteOcrLog(String path) {
        dbHelper.deleteOcrLog(path);
    }

    @Override
    public List<HistoryEntity> getHistory() {
        return dbHelper.getHistory();
    }

    @Override
    public void saveHistory(String content, String imagePath) {
        dbHelper.saveHistory(content, imagePath);
    }

    @Override
    public void clearHistory() {
        dbHelper.clearHistory();
    }

    /**
     * insertUserData and updateUserData take the network UserBean, while getUserData returns the
     * stored UserDataEntity for a mobile number.
     */
    @Override
    public void insertUserData(UserBean user) {
        dbHelper.insertUserData(user);
    }

    @Override
    public void updateUserData(UserBean user) {
        dbHelper.updateUserData(user);
    }

    @Override
    public UserDataEntity getUserData(String mobile) {
        return dbHelper.getUserData(mobile);
    }
}
