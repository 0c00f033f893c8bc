/*
 * Loads one page of recommendations in an AsyncTask and hands the resulting handler, with the
 * caller's listener, to the inherited postExecute on the UI thread.
 */
package com.meldavan.shiyebang.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.service.recommendation.RecommendationJsonResponseHandler;
import com.meldavan.shiyebang.service.recommendation.RecommendationServiceImpl;

public class RecommendationActionImpl extends BaseAction{

    private RecommendationServiceImpl recommendationService;

    public RecommendationActionImpl(Context context) {
        super(context);
        // The service receives the inherited config field, which is read only after super(context)
        // has returned.
        recommendationService = new RecommendationServiceImpl(context,config);
    }

    public void fetch(final int page,
                      final NoHintCallBackListener<RecommendationJsonResponseHandler> listener) {

        new AsyncTask<Void, Void, RecommendationJsonResponseHandler>() {

            @Override
            protected RecommendationJsonResponseHandler doInBackground(Void... params) {

                // The page number is passed through as given, with no range check, and any
                // exception from fetch is left uncaught.
                return recommendationService.fetch(page);
            }

            @Override
            protected void onPostExecute(RecommendationJsonResponseHandler recommendationJsonResponseHandler) {
                super.onPostExecute(recommendationJsonResponseHandler);
                postExecute(listener,recommendationJsonResponseHandler);
            }
        }.execute();
    }
}
