/*
 * Turns one JSON object from a favorites response into a News entity by overriding parseItem of
 * the JsonResponseHandler base. Every field is copied only when hasKeyValue accepts its key, so a
 * missing key leaves that field as a new News holds it. The cover arrives as one comma-separated
 * string that is kept as a list, and the date is stored as raw text.
 */
package com.meldavan.shiyebang.service.news;

import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.news.News;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFavoriteJsonResponseHandler extends JsonResponseHandler<News> {

    protected static final String JSON_KEY_TITLE = "title";
    protected static final String JSON_KEY_SOURCE = "source";
    /**
     * The constant named for images reads the "cover" key, and the time constant below reads
     * "date".
     */
    protected static final String JSON_KEY_IMAGES = "cover";
    protected static final String JSON_KEY_URL = "url";
    protected static final String JSON_KEY_TIME = "date";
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
            // The "," delimiter splits one cover string into separate list entries.
            List<String> list = Strings.stringToList(json.getString(JSON_KEY_IMAGES),",");
            news.setCoverList(list);
        }
        if(hasKeyValue(json, JSON_KEY_SOURCE)){
            news.setSource(json.getString(JSON_KEY_SOURCE));
        }
        if(hasKeyValue(json, JSON_KEY_TIME)){
            news.setTime(json.getString(JSON_KEY_TIME));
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
