// Stand-in for com.facebook.stetho.Stetho (debug inspector), which no registry here serves.
// It starts nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    /**
     * No DevTools inspector or dumpapp is set up, unlike Stetho.
     */
    public static void initializeWithDefaults(Context context) {
    }
}
