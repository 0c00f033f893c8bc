/*
 * Maps one JSON object onto an Association as the parseItem override of the JsonResponseHandler
 * base, copying three string fields.
 */
package com.meldavan.shiyebang.service.find.partner;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Association;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationJsonResponseHandler extends JsonResponseHandler<Association> {

    private static final String JSON_KEY_NAME = "name";
    /**
     * Key names differ from the setters they feed: coverUrl goes to setCover and fileUrl goes to
     * setUrl.
     */
    private static final String JSON_KEY_COVER = "coverUrl";
    private static final String JSON_KEY_URL = "fileUrl";

    @Override
    protected Association parseItem(JSONObject jsonObject) throws JSONException {
        Association association = new Association();

        // Each field is copied only when hasKeyValue accepts its key; otherwise it keeps the value
        // a new Association starts with.
        if (hasKeyValue(jsonObject, JSON_KEY_NAME)) {
            association.setName(jsonObject.getString(JSON_KEY_NAME));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_COVER)) {
            association.setCover(jsonObject.getString(JSON_KEY_COVER));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            association.setUrl(jsonObject.getString(JSON_KEY_URL));
        }

        return association;
    }
}
