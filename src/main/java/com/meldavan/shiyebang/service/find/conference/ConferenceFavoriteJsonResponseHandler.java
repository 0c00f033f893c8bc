/*
 * Converts one JSON item into a Conference, copying each key only when hasKeyValue reports it. It
 * matches ConferenceJsonResponseHandler field for field, except that the link is read from url and
 * the state from conferenceStatus rather than from conferenceUrl and state. Two integer flags
 * become booleans by comparing them with zero.
 */
package com.meldavan.shiyebang.service.find.conference;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.conference.Conference;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceFavoriteJsonResponseHandler extends JsonResponseHandler<Conference> {
	private static final String JSON_KEY_ID = "id";
	private static final String JSON_KEY_APPLICATION_ID = "applyId";
	private static final String JSON_KEY_NAME = "title";
	private static final String JSON_KEY_COVER = "cover";
	private static final String JSON_KEY_BEGIN_TIME = "beginTime";
	private static final String JSON_KEY_END_TIME = "endTime";
	private static final String JSON_KEY_ADDRESS = "address";
	private static final String JSON_KEY_VENUE = "venue";
	private static final String JSON_KEY_GENERALIZE = "generalize";
	/**
	 * Read under url here, where ConferenceJsonResponseHandler uses conferenceUrl.
	 */
	private static final String JSON_KEY_URL = "url";
	private static final String JSON_KEY_IS_APPLY = "isApply";
	/**
	 * The state integer comes from conferenceStatus and is stored unchanged.
	 */
	private static final String JSON_KEY_STATE = "conferenceStatus";
	
	@Override
	protected Conference parseItem(JSONObject jsonItem) throws JSONException {

		Conference conference = new Conference();
		
		if(hasKeyValue(jsonItem, JSON_KEY_ID)) conference.setId(jsonItem.getString(JSON_KEY_ID));
		if(hasKeyValue(jsonItem, JSON_KEY_NAME)) conference.setName(jsonItem.getString(JSON_KEY_NAME));
		if(hasKeyValue(jsonItem, JSON_KEY_COVER)) conference.setCover(jsonItem.getString(JSON_KEY_COVER));
		if(hasKeyValue(jsonItem, JSON_KEY_BEGIN_TIME)) conference.setBeginTime(jsonItem.getString(JSON_KEY_BEGIN_TIME));
		if(hasKeyValue(jsonItem, JSON_KEY_END_TIME)) conference.setEndTime(jsonItem.getString(JSON_KEY_END_TIME));
		if(hasKeyValue(jsonItem, JSON_KEY_ADDRESS)) conference.setAddress(jsonItem.getString(JSON_KEY_ADDRESS));
		if(hasKeyValue(jsonItem, JSON_KEY_VENUE)) conference.setVenue(jsonItem.getString(JSON_KEY_VENUE));
		// Only 0 gives false; any other integer, for example 1 or 2, sets isGeneralize to true.
		if(hasKeyValue(jsonItem, JSON_KEY_GENERALIZE)) {
			int generalize = jsonItem.getInt(JSON_KEY_GENERALIZE);
			if(generalize == 0) {
				conference.setIsGeneralize(false);
			}else{
				conference.setIsGeneralize(true);
			}
		}
		if(hasKeyValue(jsonItem, JSON_KEY_URL))
			conference.setUrl(jsonItem.getString(JSON_KEY_URL));
		// Same rule as generalize: isApply 0 means false and any other value means true.
		if(hasKeyValue(jsonItem, JSON_KEY_IS_APPLY)) {
			int isApplyed = jsonItem.getInt(JSON_KEY_IS_APPLY);
			if(isApplyed == 0){
				conference.setIsApply(false);
			}else{
				conference.setIsApply(true);
			}
		}
		if(hasKeyValue(jsonItem, JSON_KEY_STATE))
			conference.setState(jsonItem.getInt(JSON_KEY_STATE));
		// The applyId key fills applicationId, matching the applyId parameter name
		// ConferenceServiceImpl uses for application calls.
		if(hasKeyValue(jsonItem, JSON_KEY_APPLICATION_ID)) 
			conference.setApplicationId(jsonItem.getString(JSON_KEY_APPLICATION_ID));
		return conference;
	}

}
