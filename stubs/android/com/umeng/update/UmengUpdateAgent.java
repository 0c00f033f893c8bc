// Plain stand-in for Umeng update (com.umeng.update.UmengUpdateAgent): every check answers "no
// update" (status 1), so nothing is ever downloaded or installed.
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener sUpdateListener;

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    /**
     * Answers at once without asking any server, unlike Umeng update, which queries its server and
     * calls the listener later.
     */
    public static void forceUpdate(Context context) {
        if (sUpdateListener != null) {
            sUpdateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    public static void startDownload(Context context, UpdateResponse updateResponse) {
    }

    public static void startInstall(Context context, File file) {
    }
}
