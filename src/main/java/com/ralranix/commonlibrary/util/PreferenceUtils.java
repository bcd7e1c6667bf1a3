/*
 * Keeps one private preferences file behind static getters and setters. The first getInstance call
 * runs the constructor, which sets the static preferences field that every accessor reads. Until
 * then that field is null and any accessor throws NullPointerException.
 */
package com.ralranix.commonlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类; getInstance must run once (in Application.onCreate) before the
 * static accessors are used.
 */
public class PreferenceUtils {

    private static PreferenceUtils instance;
    private static SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("reader_preferences", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two first calls cannot both build an instance. Later calls ignore their
     * context.
     */
    public static synchronized PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    /**
     * The stored string, "" when the key was never written.
     */
    public static String getString(String key) {
        return getStringWithDefault(key, "");
    }

    public static String getStringWithDefault(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the new value even though it may not be on disk yet.
        preferences.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
