/*
 * Asks the server for the opened regions and returns the handler that parsed the reply with
 * RegionJsonResponseHandler.
 */
package com.meldavan.shiyebang.service.region;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;

/**
 * 已开通地区
 */
public class RegionServiceImpl extends MerchantServiceImpl {

    public RegionServiceImpl(Context context) {
        super(context);
    }

    public RegionJsonResponseHandler queryOpenedRegion() {
        RegionJsonResponseHandler handler = new RegionJsonResponseHandler();
        // The request carries no form fields.
        sendPostRequest(Urls.getQueryOpenedRegionUrl(), new HashMap<String, String>(), handler);
        return handler;
    }
}
