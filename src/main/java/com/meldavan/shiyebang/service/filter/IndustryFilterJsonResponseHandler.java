/*
 * Maps one JSON item of the industry category list to an Industry; id and name are copied only
 * when hasKeyValue reports the key, so absent keys leave the Industry defaults.
 */
package com.meldavan.shiyebang.service.filter;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Industry;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryFilterJsonResponseHandler extends JsonResponseHandler<Industry> {
	private static final String JSON_KEY_ID = "category_id";
	private static final String JSON_KEY_NAME = "category_name";
	
	@Override
	protected Industry parseItem(JSONObject jsonItem) throws JSONException {
		Industry industry = new Industry();
		if(hasKeyValue(jsonItem, JSON_KEY_ID)) industry.setId(jsonItem.getInt(JSON_KEY_ID));
		if(hasKeyValue(jsonItem, JSON_KEY_NAME)) industry.setName(jsonItem.getString(JSON_KEY_NAME));
		// Attention is set to false on every parsed item, since no key for it is read.
		industry.setAttention(false);
		return industry;
	}

}
