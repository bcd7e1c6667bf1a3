/*
 * Wraps overridePendingTransition so that one animation resource serves as both the enter and the
 * exit animation.
 */
package com.ralranix.commonlibrary.util;

import android.app.Activity;

/**
 * Activity 相关工具类
 */
public class ActivityUtils {

    /**
     * Sets the enter/exit transition of the activity; 0 means no animation.
     */
    public static void setTransition(Activity activity, int animRes) {
        activity.overridePendingTransition(animRes, animRes);
    }
}
