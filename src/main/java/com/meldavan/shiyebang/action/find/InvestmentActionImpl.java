/*
 * Loads one page of investment items. The service call runs in an AsyncTask, and the result is
 * passed to postExecute on the main thread.
 */
package com.meldavan.shiyebang.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.service.find.investment.InvestmentJsonResponseHandler;
import com.meldavan.shiyebang.service.find.investment.InvestmentServiceImpl;

public class InvestmentActionImpl extends BaseAction {

    private InvestmentServiceImpl investmentService;

    public InvestmentActionImpl(Context context) {
        super(context);
        investmentService = new InvestmentServiceImpl(context);
    }

    /**
     * Uses NoHintCallBackListener, so a failed load reports nothing to the user by default. A null
     * response or a null listener produces no callback.
     */
    public void fetch(final int page, final NoHintCallBackListener<InvestmentJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, InvestmentJsonResponseHandler>() {
            @Override
            protected InvestmentJsonResponseHandler doInBackground(Void... params) {
                return investmentService.fetch(page);
            }

            @Override
            protected void onPostExecute(InvestmentJsonResponseHandler investmentJsonResponseHandler) {
                super.onPostExecute(investmentJsonResponseHandler);

                postExecute(actionCallBackListener, investmentJsonResponseHandler);
            }
        }.execute();
    }
}
