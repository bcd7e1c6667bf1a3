/*
 * Compares the versionCode read from an APK file on disk with the versionCode of the running app's
 * installed package. Equal codes return false, so only a strictly higher code counts as newer.
 */
package com.ralranix.commonlibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 安装包版本工具类
 */
public class VersionUtils {

    /**
     * True if the APK at apkPath has a higher versionCode than the installed app; false if the
     * file is no readable APK.
     */
    public static boolean isApkNewer(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if (apkInfo == null) {
            return false;
        }
        try {
            return apkInfo.versionCode > pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
