/*
 * Maps one JSON object from a park favorites response into a Park, copying id, name, cover,
 * leading industry and url whenever hasKeyValue accepts the key. It differs from
 * ParkJsonResponseHandler only in reading the leading industry from "industry" instead of
 * "leading".
 */
package com.meldavan.shiyebang.service.find.park;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Park;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkFavoriteJsonResponseHandler extends JsonResponseHandler<Park> {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "title";
    private static final String JSON_KEY_COVER = "cover";
    /**
     * The favorites response names this key "industry"; the park list uses "leading".
     */
    private static final String JSON_KEY_LEADING_INDUSTRY = "industry";
    private static final String JSON_KEY_URL = "url";

    @Override
    protected Park parseItem(JSONObject jsonObject) throws JSONException {
        Park park = new Park();

        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            // The id is read with getInt, so a non-numeric id throws a JSONException.
            park.setId(jsonObject.getInt(JSON_KEY_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_NAME)) {
            park.setName(jsonObject.getString(JSON_KEY_NAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COVER)) {
            park.setCover(jsonObject.getString(JSON_KEY_COVER));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_LEADING_INDUSTRY)) {
            park.setLeadingIndustry(jsonObject.getString(JSON_KEY_LEADING_INDUSTRY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            park.setUrl(jsonObject.getString(JSON_KEY_URL));
        }
        return park;
    }
}
