package com.ralranix.readerphone.core.db;

import com.ralranix.commonlibrary.db.entity.HistoryEntity;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.db.entity.WifiEntity;
import com.ralranix.readerphone.core.http.domain.UserBean;

import java.util.List;

public interface DbHelper {
    // V-- wifi方法
    List<WifiEntity> getWifiList();

    /**
     * In DbHelperImp, a name that is already stored keeps its type and index; only the password is
     * replaced.
     */
    void saveWifi(String wifiName, String wifiPwd, int wifiType);
    /**
     * get wifiPwd by wifiName
     */
    String getWifiPwd(String wifiName);
    // ^-- wifi方法

    // V-- ocr log 方法
    /**
     * 保存ocr 日志
     * @param path  识别图片地址
     * @param time  识别时间
     * @param content 识别内容
     */
    void saveOcrLog(String path, String time, String content);

    /**
     * 获取最后一条识别日志
     */
    OcrLogEntity getLastOcrLog();

    /**
     * listAllLogs
     */
    List<OcrLogEntity> findOcrLogs(String key);

    /**
     * list
     *
     * @param offset
     * @param limit
     */
    List<OcrLogEntity> getOcrLogs(int offset, int limit);

    /**
     * delete ocr log
     *
     * @param ocrLog
     */
    void deleteOcrLog(OcrLogEntity ocrLog);
    /**
     * delete ocr log
     * @param path
     */
    void deleteOcrLog(String path);

    /**
     * get all History
     */
    List<HistoryEntity> getHistory();

    /**
     * In DbHelperImp, the first argument is the lookup tag.
     */
    void saveHistory(String content, String imagePath);

    void clearHistory();

    /**
     * In DbHelperImp, records are keyed by mobile number, and a null user is ignored.
     */
    void insertUserData(UserBean user);
    void updateUserData(UserBean user);
    UserDataEntity getUserData(String mobile);

}
