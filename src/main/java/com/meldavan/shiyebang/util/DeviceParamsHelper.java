/*
 * Supplies the device and build values sent with the app's requests. Only the udid has state: it
 * starts as "0", and init replaces it with the value stored in Config_, or with a newly made one
 * that it then saves. The other getters read Build and BuildConfig on each call, so they work
 * without init.
 */
package com.meldavan.shiyebang.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meldavan.shiyebang.BuildConfig;
import com.meldavan.shiyebang.common.Config_;

import java.util.UUID;

/**
 * 设备及应用参数，随网页请求头发送。init must run first (MerchantApplication.onCreate).
 */
public class DeviceParamsHelper {

    /**
     * Holds "0" until init runs, so getUdid called before init returns "0".
     */
    private static String udid = "0";

    /**
     * The udid is the device's ANDROID_ID, or a random id where there is none; either way it is
     * kept in Config.udid so it stays the same across launches.
     */
    public static void init(Context context) {
        Config_ config = new Config_(context);
        udid = config.udid().get();
        // An empty stored value and "0" both count as nothing stored yet.
        if (TextUtils.isEmpty(udid) || "0".equals(udid)) {
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(udid)) {
                udid = UUID.randomUUID().toString();
            }
            // Saved only when newly made, so a udid that is already stored is never overwritten.
            config.edit().udid().put(udid).apply();
        }
    }

    public static String getUdid() {
        return udid;
    }

    public static String getDevice() {
        return "android";
    }

    public static String getDeviceVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppVer() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getAppDebug() {
        return String.valueOf(BuildConfig.DEBUG);
    }

    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }
}
