/*
 * Starts an app update check from server-side update info. The no-argument autoUpdate and
 * manualUpdate fetch that info on a background thread. Only when the response succeeds do they
 * pass the parsed MerchantUpdateInfo to their overloads on the main thread. The overloads forward
 * to the matching static method of UmengUpdateActionImpl, which runs the actual check and shows
 * the dialogs. A failed fetch is dropped with no message to the user.
 */
package com.meldavan.shiyebang.action.update;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.entity.MerchantUpdateInfo;
import com.meldavan.shiyebang.service.basedata.BaseDataService;
import com.meldavan.shiyebang.service.basedata.MerchantUpdateInfoJsonResponseHandler;

public class AutoUpdateActionImpl extends BaseAction {
    private BaseDataService baseDataService;
    public AutoUpdateActionImpl(Context context) {
        super(context);
        baseDataService = new BaseDataService(context);
    }

    public void autoUpdate(){
        new AsyncTask<Void, Void, MerchantUpdateInfoJsonResponseHandler>() {
            @Override
            protected MerchantUpdateInfoJsonResponseHandler doInBackground(Void... params) {
                return baseDataService.getUpdateInfo();
            }

            @Override
            protected void onPostExecute(MerchantUpdateInfoJsonResponseHandler handler) {
                super.onPostExecute(handler);
                if(handler.isSuccess()){
                    autoUpdate(handler.getParsedItem());
                }
            }
        }.execute();
    }

    public void autoUpdate(MerchantUpdateInfo updateInfo){
        //根据渠道选择升级平台
        switch ("aiqiyi"){
            case "baidu":
                UmengUpdateActionImpl.autoUpdate(context,updateInfo);
                break;
            case "sanliuling":
                UmengUpdateActionImpl.autoUpdate(context,updateInfo);
                break;
            default:
                UmengUpdateActionImpl.autoUpdate(context,updateInfo);
                break;
        }
    }

    public void manualUpdate(){
        new AsyncTask<Void, Void, MerchantUpdateInfoJsonResponseHandler>() {
            @Override
            protected MerchantUpdateInfoJsonResponseHandler doInBackground(Void... params) {
                return baseDataService.getUpdateInfo();
            }

            @Override
            protected void onPostExecute(MerchantUpdateInfoJsonResponseHandler handler) {
                super.onPostExecute(handler);
                // Unlike the automatic path, the manual check goes on to show toasts for the
                // no-update, non-wifi and timeout results, which is decided inside
                // UmengUpdateActionImpl.manualUpdate.
                if(handler.isSuccess()){
                    manualUpdate(handler.getParsedItem());
                }
            }
        }.execute();
    }

    //手动升级时判断是通过什么渠道打包的
    private void manualUpdate(MerchantUpdateInfo updateInfo){
        switch ("aiqiyi"){
            case "baidu":
                UmengUpdateActionImpl.manualUpdate(context,updateInfo);
                break;
            case "sanliuling":
                UmengUpdateActionImpl.manualUpdate(context,updateInfo);
                break;
            default:
                UmengUpdateActionImpl.manualUpdate(context,updateInfo);
                break;
        }
    }
}
