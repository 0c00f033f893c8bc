/*
 * Fetches the regions the server reports as opened on a background thread. Then, back on the main
 * thread, it marks each returned region id as opened in the local region table. A failed response
 * changes nothing and is only logged with its status and message.
 */
package com.meldavan.shiyebang.action.region;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.dataBase.RegionDao;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.service.region.RegionJsonResponseHandler;
import com.meldavan.shiyebang.service.region.RegionServiceImpl;
import com.meldavan.shiyebang.util.LogHelper;

import java.util.List;

public class RegionActionImpl extends BaseAction{
    private RegionServiceImpl regionService;
    private RegionDao regionDao;

    public RegionActionImpl(Context context) {
        super(context);
        regionService = new RegionServiceImpl(context);
        regionDao = new RegionDao(context);
    }

    public void updateOpenedRegion(){
        new AsyncTask<Void,Void,RegionJsonResponseHandler>(){
            @Override
            protected RegionJsonResponseHandler doInBackground(Void... params) {
                return regionService.queryOpenedRegion();
            }

            @Override
            protected void onPostExecute(RegionJsonResponseHandler regionJsonResponseHandler) {
                super.onPostExecute(regionJsonResponseHandler);
                // Only regions present in the response are touched. An empty list updates nothing,
                // and regions absent from it keep whatever status the table already holds.
                if(regionJsonResponseHandler.isSuccess()){
                    List<Region> openedRegionList  = regionJsonResponseHandler.getParsedItems();
                    for (Region region : openedRegionList) {
                        regionDao.updateRegionOpenedStatus(region.getId());
                    }
                }else{
                    LogHelper.e("已开通地区数据有误，status："+regionJsonResponseHandler.getStatus()+",message:"+regionJsonResponseHandler.getMessage());
                }
            }
        }.execute();
    }
}
