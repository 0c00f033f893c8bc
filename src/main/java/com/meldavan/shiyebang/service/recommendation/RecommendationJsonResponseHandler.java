/*
 * Turns one JSON object of the recommendation feed into a BaseInfo by overriding
 * JsonResponseHandler.parseItem. Each field is copied only when hasKeyValue finds its key. When a
 * key is absent, its setter is never called and the field keeps whatever BaseInfo starts with.
 */
package com.meldavan.shiyebang.service.recommendation;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one recommendation of the mixed feed. "type" picks the kind (1 news, 2 project, 3
 * conference, 4 feed, 5 park, 6 investment) and "images" holds every cover, in order.
 */
public class RecommendationJsonResponseHandler extends JsonResponseHandler<BaseInfo> {

    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_SOURCE = "source";
    private static final String JSON_KEY_TIME = "time";
    private static final String JSON_KEY_TAG = "tag";
    private static final String JSON_KEY_IMAGES = "images";
    private static final String JSON_KEY_URL = "url";

    @Override
    protected BaseInfo parseItem(JSONObject jsonObject) throws JSONException {
        BaseInfo baseInfo = new BaseInfo();
        // JSON_KEY_ID is inherited from JsonResponseHandler. The id is kept as text with
        // getString, unlike type and tag.
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            baseInfo.setId(jsonObject.getString(JSON_KEY_ID));
        }
        // type and tag are read with getInt, so a non-numeric value fails the item.
        if (hasKeyValue(jsonObject, JSON_KEY_TYPE)) {
            baseInfo.setType(jsonObject.getInt(JSON_KEY_TYPE));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_TITLE)) {
            baseInfo.setTitle(jsonObject.getString(JSON_KEY_TITLE));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_SOURCE)) {
            baseInfo.setSource(jsonObject.getString(JSON_KEY_SOURCE));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_TIME)) {
            baseInfo.setTime(jsonObject.getString(JSON_KEY_TIME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_TAG)) {
            baseInfo.setTag(jsonObject.getInt(JSON_KEY_TAG));
        }
        // The rows choose their layout by the number of covers; without "images" it stays null.
        if (hasKeyValue(jsonObject, JSON_KEY_IMAGES)) {
            // A present but empty array gives an empty list, not null.
            List<String> coverList = new ArrayList<String>();
            JSONArray images = jsonObject.getJSONArray(JSON_KEY_IMAGES);
            // Elements are appended by index, so the first array element becomes coverList.get(0).
            for (int i = 0; i < images.length(); i++) {
                coverList.add(images.getString(i));
            }
            baseInfo.setCoverList(coverList);
        }
        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            baseInfo.setUrl(jsonObject.getString(JSON_KEY_URL));
        }
        // A BaseInfo is returned even when none of the keys matched, so an object with only
        // unknown keys yields an empty item rather than an error.
        return baseInfo;
    }
}
