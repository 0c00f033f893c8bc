/*
 * Maps one JSON object from the park list response into a Park, copying id, name, cover, leading
 * industry and url. Each field is set only when hasKeyValue accepts its key. ParkServiceImpl uses
 * this handler for every park query, including fetch.
 */
package com.meldavan.shiyebang.service.find.park;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Park;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkJsonResponseHandler extends JsonResponseHandler<Park> {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NAME = "title";
    private static final String JSON_KEY_COVER = "cover";
    /**
     * The park list carries the leading industry under "leading", not "industry".
     */
    private static final String JSON_KEY_LEADING_INDUSTRY = "leading";
    private static final String JSON_KEY_URL = "url";

    @Override
    protected Park parseItem(JSONObject jsonObject) throws JSONException {
        Park park = new Park();

        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            // getInt accepts a number or a numeric string. Anything else throws a JSONException
            // from parseItem.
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
