/*
 * Fetches the industry filter list in the background and reports it through a
 * BaseCallBackListener. Unlike the other actions, the result is not routed through postExecute;
 * onPostExecute inspects the handler itself and calls onSuccess or onFailure.
 */
package com.meldavan.shiyebang.action.industry;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.BaseCallBackListener;
import com.meldavan.shiyebang.service.filter.IndustryFilterJsonResponseHandler;
import com.meldavan.shiyebang.service.filter.IndustryFilterServiceImpl;

public class IndustryActionImpl extends BaseAction {

    private IndustryFilterServiceImpl industryService;

    public IndustryActionImpl(Context context) {
        super(context);
        industryService = new IndustryFilterServiceImpl(context,config);
    }

    public void fetchIndustry(final BaseCallBackListener<IndustryFilterJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, IndustryFilterJsonResponseHandler>(){

            @Override
            protected IndustryFilterJsonResponseHandler doInBackground(Void... params) {

                // Any exception from getIndustries is swallowed and replaced by a freshly
                // constructed handler. A failed request therefore reaches onPostExecute as a
                // handler object, and its isSuccess value decides which callback runs.
                IndustryFilterJsonResponseHandler handler;
                try {
                    handler = industryService.getIndustries();
                } catch (Exception e) {
                    handler = new IndustryFilterJsonResponseHandler();
                }

                return handler;
            }

            @Override
            protected void onPostExecute(IndustryFilterJsonResponseHandler industryFilterJsonResponseHandler) {

                // Neither the listener nor the handler is checked for null before use. On failure,
                // the handler's code and message are passed straight to onFailure.
                if(industryFilterJsonResponseHandler.isSuccess()) {
                    listener.onSuccess(industryFilterJsonResponseHandler);
                } else {
                    listener.onFailure(industryFilterJsonResponseHandler.getCode(),industryFilterJsonResponseHandler.getMessage());
                }
            }
        }.execute();
    }
}
