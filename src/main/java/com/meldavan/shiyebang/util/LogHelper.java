/*
 * Sends debug and error messages to logcat under one shared tag.
 */
package com.meldavan.shiyebang.util;

import android.util.Log;

/**
 * 日志输出，统一使用同一个 TAG
 */
public class LogHelper {

    private static final String TAG = "shiyebang";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
