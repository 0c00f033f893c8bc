/*
 * Loads banner data from three sources (the network, bundled assets and saved preferences) through
 * a BannerServiceImpl and reports the outcome to a BannerActionCallBackListener. Each query method
 * maps the returned handler the same way: isSuccess() picks onSuccess, and otherwise onFailure
 * gets the handler's code and message. Only the network query runs off the calling thread, in an
 * AsyncTask whose result is delivered back on the main thread. The assets and preferences queries
 * block the caller and invoke the listener before returning.
 */
package com.meldavan.shiyebang.action.banner;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.banner.BannerJsonResponseHandler;
import com.meldavan.shiyebang.service.banner.BannerServiceImpl;

public class BannerActionImpl {

    private BannerServiceImpl bannerService;

    private Context context;

    /**
     * Builds a fresh Config_ from the context; the two-argument constructor lets a caller supply
     * its own.
     */
    public BannerActionImpl(Context context) {
        this.context = context;
        this.bannerService = new BannerServiceImpl(context, new Config_(context));
    }

    public BannerActionImpl(Context context, Config_ config) {
        this.context = context;
        this.bannerService = new BannerServiceImpl(context, config);
    }

    public void queryFromNet(final int regionId, final BannerActionCallBackListener<BannerJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, BannerJsonResponseHandler>() {
            @Override
            protected BannerJsonResponseHandler doInBackground(Void... params) {
                return bannerService.queryFromNet(regionId);
            }

            @Override
            protected void onPostExecute(BannerJsonResponseHandler bannerJsonResponseHandler) {

                // A null listener or a null handler from the service means no callback at all,
                // neither success nor failure.
                if (actionCallBackListener != null && bannerJsonResponseHandler != null) {

                    if (bannerJsonResponseHandler.isSuccess()) {
                        actionCallBackListener.onSuccess(bannerJsonResponseHandler);
                    } else {
                        actionCallBackListener.onFailure(bannerJsonResponseHandler.getCode(), bannerJsonResponseHandler.getMessage());
                    }
                }
            }
        }.execute();
    }

    public void queryFromAssets(final BannerActionCallBackListener<BannerJsonResponseHandler> actionCallBackListener) {
        // 查询本地的banner信息
        BannerJsonResponseHandler bannerJsonResponseHandler = bannerService.queryFromAssets();

        if (actionCallBackListener != null && bannerJsonResponseHandler != null) {

            if (bannerJsonResponseHandler.isSuccess()) {
                actionCallBackListener.onSuccess(bannerJsonResponseHandler);
            } else {
                actionCallBackListener.onFailure(bannerJsonResponseHandler.getCode(), bannerJsonResponseHandler.getMessage());
            }
        }
    }

    public void queryFromSP(final BannerActionCallBackListener<BannerJsonResponseHandler> actionCallBackListener) {

        // 查询本地的banner信息
        BannerJsonResponseHandler bannerJsonResponseHandler = bannerService.queryFromSP();

        // Same null rule as queryFromNet: nothing is reported if the service returns null.
        if (actionCallBackListener != null && bannerJsonResponseHandler != null) {

            if (bannerJsonResponseHandler.isSuccess()) {
                actionCallBackListener.onSuccess(bannerJsonResponseHandler);
            } else {
                actionCallBackListener.onFailure(bannerJsonResponseHandler.getCode(), bannerJsonResponseHandler.getMessage());
            }
        }
    }
}
