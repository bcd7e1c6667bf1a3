// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics service), which no registry here
// serves. It records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Umeng's enum also has AUTO, MANUAL and LEGACY_AUTO.
     */
    public enum PageMode { LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
