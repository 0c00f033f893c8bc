/*
 * Asks the server for the merchant app's update information and returns the handler that parses
 * the reply, so callers read the result from that handler.
 */
package com.meldavan.shiyebang.service.basedata;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

public class BaseDataService extends MerchantServiceImpl {
    public static final String DEVICE_TYPE_ANDROID = "1";
    public static final String DEVICE_TYPE_IOS = "2";

    public BaseDataService(Context context) {
        super(context);
    }

    public MerchantUpdateInfoJsonResponseHandler getUpdateInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // This always reports the Android code "1"; the iOS code is declared but never sent here.
        params.put("deviceType", DEVICE_TYPE_ANDROID);

        MerchantUpdateInfoJsonResponseHandler handler = new MerchantUpdateInfoJsonResponseHandler();
        sendPostRequest(Urls.getMerchantUpdateInfoUrl(), params, handler);

        return handler;
    }
}
