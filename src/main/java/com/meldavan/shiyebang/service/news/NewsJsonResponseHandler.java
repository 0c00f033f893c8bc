/*
 * Turns one JSON object from a news list response into a News entity by overriding parseItem of
 * the JsonResponseHandler base. Each field is set only when hasKeyValue accepts its key. Unlike
 * the favorites handler, the cover is the first entry of an images array, the source comes from
 * fromName, and the time is converted rather than kept as text.
 */
package com.meldavan.shiyebang.service.news;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.util.MyDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsJsonResponseHandler extends JsonResponseHandler<News> {

    protected static final String JSON_KEY_TITLE = "title";
    protected static final String JSON_KEY_FROMNAME = "fromName";
    protected static final String JSON_KEY_IMAGES = "images";
    protected static final String JSON_KEY_URL = "url";
    protected static final String JSON_KEY_UPDATETIME = "updatetime";
    protected static final String JSON_KEY_MARK = "mark";
    protected static final String JSON_KEY_TRAIT = "trait";

    @Override
    protected News parseItem(JSONObject json) throws JSONException {

        News news = new News();
        if(hasKeyValue(json, "id")){
            news.setId(json.getString("id"));
        }
        if(hasKeyValue(json, JSON_KEY_TITLE)){
            news.setTitle(json.getString(JSON_KEY_TITLE));
        }
        if(hasKeyValue(json, JSON_KEY_IMAGES)){
            // Only the first image is kept; an empty images array makes get(0) throw
            // JSONException, which ends parsing of this item.
            news.setCover(json.getJSONArray(JSON_KEY_IMAGES).get(0).toString());
        }
        if(hasKeyValue(json, JSON_KEY_FROMNAME)){
            news.setSource(json.getString(JSON_KEY_FROMNAME));
        }
        if(hasKeyValue(json, JSON_KEY_UPDATETIME)){
            // The updatetime text goes through MyDateFormat.stringToDate before it is stored.
            news.setUpdateTime(MyDateFormat.stringToDate(json.getString(JSON_KEY_UPDATETIME)));
        }
        if(hasKeyValue(json, JSON_KEY_URL)){
            news.setUrl(json.getString(JSON_KEY_URL));
        }
        if(hasKeyValue(json, JSON_KEY_MARK)){
            news.setMark(json.getString(JSON_KEY_MARK));
        }
        if(hasKeyValue(json, JSON_KEY_TRAIT)){
            news.setTrait(json.getString(JSON_KEY_TRAIT));
        }
        return news;
    }
}
