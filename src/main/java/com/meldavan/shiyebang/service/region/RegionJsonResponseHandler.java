/*
 * Maps one element of the opened-region response to a Region holding only its id; every other key
 * in the object is ignored.
 */
package com.meldavan.shiyebang.service.region;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Region;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one opened region. Only the id is needed: it must be an id of the bundled region table.
 */
public class RegionJsonResponseHandler extends JsonResponseHandler<Region> {

    @Override
    protected Region parseItem(JSONObject jsonObject) throws JSONException {
        Region region = new Region();
        // getInt throws when the id is not numeric, which fails the whole list.
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            region.setId(jsonObject.getInt(JSON_KEY_ID));
        }
        // Without an id key, the Region comes back with its id unset rather than failing.
        return region;
    }
}
