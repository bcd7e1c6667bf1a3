// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng analytics service), which no registry here
// serves. It configures nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    /**
     * appKey and channel are dropped, so no Umeng reporting begins.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean processEvent) {
    }
}
