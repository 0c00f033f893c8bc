/*
 * Loads banners from three sources and returns each as a parsed BannerJsonResponseHandler. The
 * network query sends a GET for the region and, once it succeeds, stores the raw response in the
 * config preferences. queryFromSP later re-parses that stored string, and queryFromAssets parses a
 * copy bundled with the app. Network and stored-data failures fall back to an error handler built
 * with (0, ""), while an asset parse failure returns null.
 */
package com.meldavan.shiyebang.service.banner;

import android.content.Context;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.util.AssetsHelper;
import com.meldavan.shiyebang.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BannerServiceImpl extends MerchantServiceImpl implements BannerService {
    public BannerServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public BannerJsonResponseHandler queryFromNet(int regionId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("regionId", String.valueOf(regionId));
        LogHelper.d("regionId:" + regionId);

        BannerJsonResponseHandler bannerJsonResponseHandler = new BannerJsonResponseHandler();

        try {
            String url = Urls.getBannerUrl();
            sendGetRequestWithoutCache(url, params, bannerJsonResponseHandler);
            // Runs only after the request returns without throwing, so a failed request never
            // overwrites the previously cached banners.
            saveToSP(bannerJsonResponseHandler.getResponse());
        } catch (Exception e) {
            // Any exception, including one raised while saving, replaces the handler with an error
            // handler and discards whatever was parsed.
            bannerJsonResponseHandler = new BannerJsonResponseHandler(0, "");
        }

        return bannerJsonResponseHandler;
    }

    @Override
    public BannerJsonResponseHandler queryFromAssets() {
        String json = AssetsHelper.getStringFromAssets(context, "html/banner.html");
        BannerJsonResponseHandler responseHandler = new BannerJsonResponseHandler();

        try {
            responseHandler.parse(json);
        } catch (JSONException e) {
            e.printStackTrace();

            // Callers must null-check this result, unlike the other two queries.
            responseHandler = null;
        }

        return responseHandler;
    }

    public BannerJsonResponseHandler queryFromSP() {
        String json = config.bannerData().get();
        BannerJsonResponseHandler responseHandler = new BannerJsonResponseHandler();
        try {
            responseHandler.parse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            responseHandler = new BannerJsonResponseHandler(0, "");
        }

        return responseHandler;
    }

    @Override
    public void saveToSP(String json) {
        // Overwrites the single stored banner entry, so only the latest network response is kept.
        config.edit().bannerData().put(json).apply();
    }
}
