/*
 * Fetches one page of parks matching region and filter parameters. The service call runs in an
 * AsyncTask, and the result is reported through postExecute on the main thread.
 */
package com.meldavan.shiyebang.action.find;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.service.find.park.ParkJsonResponseHandler;
import com.meldavan.shiyebang.service.find.park.ParkServiceImpl;

public class ParkActionImpl extends BaseAction {

    private ParkServiceImpl parkService;

    public ParkActionImpl(Context context) {
        super(context);
        parkService = new ParkServiceImpl(context);
    }

    /**
     * Province, city and district ids and the two id strings go to parkService.fetch unchanged.
     * NoHintCallBackListener keeps failures silent unless a subclass overrides onFailure.
     */
    public void fetch(final int page, final int provinceId, final int cityId, final int districtId, final String industryIds, final String transportationIds, final NoHintCallBackListener<ParkJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, ParkJsonResponseHandler>() {

            @Override
            protected ParkJsonResponseHandler doInBackground(Void... params) {
                return parkService.fetch(page, provinceId, cityId, districtId, industryIds, transportationIds);
            }

            @Override
            protected void onPostExecute(ParkJsonResponseHandler parkJsonResponseHandler) {
                super.onPostExecute(parkJsonResponseHandler);
                postExecute(actionCallBackListener, parkJsonResponseHandler);
            }
        }.execute();
    }

}
