/*
 * Runs the Baidu auto-update SDK for a context: a silent update action first, then a UI update
 * action whose completion callback does nothing.
 */
package com.meldavan.shiyebang.action.update;

import android.content.Context;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;

public class BaiduUpdateActionImpl {
    public static void update(Context context){
        BDAutoUpdateSDK.silenceUpdateAction(context);
        BDAutoUpdateSDK.uiUpdateAction(context, new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {

            }
        });
    }
}
