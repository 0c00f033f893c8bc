package com.meldavan.shiyebang.service.basedata;

import android.text.TextUtils;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.MerchantUpdateInfo;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantUpdateInfoJsonResponseHandler extends JsonResponseHandler<MerchantUpdateInfo> {
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_MIN_VERSION = "minVersion";
    private static final String JSON_KEY_SPECIFIED_VERSION = "needVersion";

    // Version number of this build, compared against the server's update rules
    private static final int CURRENT_VERSION = 1;

    /**
     * Reads whichever update fields are present, then sets the force-update flag. A missing key
     * leaves that field as the new entity holds it.
     */
    @Override
    protected MerchantUpdateInfo parseItem(JSONObject jsonObject) throws JSONException {
        MerchantUpdateInfo appUpdateInfo = new MerchantUpdateInfo();

        if (hasKeyValue(jsonObject, JSON_KEY_CONTENT)){
            appUpdateInfo.setContent(jsonObject.getString(JSON_KEY_CONTENT));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_MIN_VERSION)){
            appUpdateInfo.setMinVersion(jsonObject.getInt(JSON_KEY_MIN_VERSION));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_SPECIFIED_VERSION)){
            appUpdateInfo.setSpecifiedVersion(jsonObject.getString(JSON_KEY_SPECIFIED_VERSION));
        }

        // A forced update is needed when this build is at or below minVersion (minVersion 1, build
        // 1: forced). It is also needed when needVersion lists the build number among its
        // comma-separated versions, so "1,3" matches build 1 and "10" does not.
        if (CURRENT_VERSION <= appUpdateInfo.getMinVersion()){
            appUpdateInfo.setIsNeedForceUpdate(true);
        }else if (!TextUtils.isEmpty(appUpdateInfo.getSpecifiedVersion()) &&
                        Arrays.asList(appUpdateInfo.getSpecifiedVersion().replace(" ", "").split(","))
                                .contains(String.valueOf(CURRENT_VERSION))){
            appUpdateInfo.setIsNeedForceUpdate(true);
        }else {
            appUpdateInfo.setIsNeedForceUpdate(false);
        }

        return appUpdateInfo;
    }
}
