/*
 * Holds the app's file-system locations as constants computed when the class is first loaded.
 * DATA_DIR calls AppApplication.getInstance(), so this class must not be touched before
 * AppApplication.onCreate has set the instance. The image and text directories end with a
 * separator, so a file name can be appended directly.
 */
package com.ralranix.readerphone.app;

import java.io.File;

import com.ralranix.commonlibrary.util.FileUtils;

public class AppPaths {

    /**
     * 缓存数据目录
     */
    public static final String DATA_DIR = AppApplication.getInstance().
            getCacheDir().getAbsolutePath() + File.separator + "data";
    /**
     * apk文件路径
     */
    public static final String APK_FILE_PATH = FileUtils.getAppDirectory() + "apkFile/AngelReader.apk";

    /**
     * 网络缓存目录
     */
    public static final String NET_CACHE_DIR = DATA_DIR + "/NetCache";

    /**
     * 接收文件存储目录
     */
    public static final String RECEIVED_DIR = FileUtils.getAppDirectory() + "received";
    /**
     * 图片存储目录
     */
    public static final String IMAGE_DIR = RECEIVED_DIR + File.separator + "image" + File.separator;
    
    /**
     * 文本存储目录
     */
    public static final String TXT_DIR = RECEIVED_DIR + File.separator + "txt" + File.separator;
}
