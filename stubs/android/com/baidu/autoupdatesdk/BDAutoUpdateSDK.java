// Plain stand-in for Baidu's update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK): no update is ever
// found, so a check just completes.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void silenceUpdateAction(Context context) {
    }

    /**
     * Calls back at once, with no server check and no dialog, unlike Baidu's SDK, which asks its
     * server first and calls back after.
     */
    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
