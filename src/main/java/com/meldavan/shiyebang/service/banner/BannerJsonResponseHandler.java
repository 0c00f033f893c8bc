/*
 * Converts one banner JSON object into a Banner entity by overriding the parseItem hook of the
 * generic JsonResponseHandler. Optional keys are copied only when present. A link can come from a
 * nested param object or from a top-level field, and the top-level field wins.
 */
package com.meldavan.shiyebang.service.banner;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Banner;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerJsonResponseHandler extends JsonResponseHandler<Banner> {
    /**
     * The JSON keys differ from the Banner setter names: the title comes from "name" and the cover
     * from "image".
     */
    private static final String JSON_KEY_TITLE = "name";
    private static final String JSON_KEY_COVER = "image";
    private static final String JSON_KEY_ACTION = "action";
    private static final String JSON_KEY_PARAM = "param";
    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_BACKGROUND = "background";


    public BannerJsonResponseHandler() {
        super();
    }

    /**
     * Builds a handler that carries an error code and message. BannerServiceImpl uses (0, "") as
     * its failure result.
     */
    public BannerJsonResponseHandler(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    @Override
    protected Banner parseItem(JSONObject json) throws JSONException {
        Banner banner = new Banner();
        // Each field is set only when hasKeyValue reports it, so absent keys leave the new
        // Banner's defaults unchanged.
        if (hasKeyValue(json, "id")) {
            banner.setId(json.getString("id"));
        }

        if (hasKeyValue(json, JSON_KEY_TITLE)) {
            banner.setTitle(json.getString(JSON_KEY_TITLE));
        }

        if (hasKeyValue(json, JSON_KEY_COVER)) {
            banner.setCover(json.getString(JSON_KEY_COVER));
        }

        if (hasKeyValue(json, JSON_KEY_ACTION)) {
            banner.setAction(json.getString(JSON_KEY_ACTION));
        }

        if (hasKeyValue(json, JSON_KEY_BACKGROUND)) {
            banner.setBackground(json.getString(JSON_KEY_BACKGROUND));
        }

        // The param check runs before getJSONObject, so a missing param is skipped. A param that
        // is not a JSON object makes org.json throw JSONException.
        if (hasKeyValue(json, JSON_KEY_PARAM) && hasKeyValue(json.getJSONObject(JSON_KEY_PARAM), JSON_KEY_URL)) {
            banner.setUrl(json.getJSONObject(JSON_KEY_PARAM).getString(JSON_KEY_URL));
        }

        // A top-level url overwrites the nested one because it is applied second. For example,
        // param.url = a and url = b leave the banner with b.
        if (hasKeyValue(json, JSON_KEY_URL)) {
            banner.setUrl(json.getString(JSON_KEY_URL));
        }

        return banner;
    }

    /**
     * Public entry point that exposes the protected parseItem for parsing one object directly.
     */
    public Banner parseBannerItem(JSONObject json) throws JSONException {
        return parseItem(json);
    }
}
