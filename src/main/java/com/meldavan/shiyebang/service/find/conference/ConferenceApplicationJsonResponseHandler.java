/*
 * Builds a ConferenceApplication from one JSON item of a conference-application response. Each of
 * the eight keys is copied only when hasKeyValue reports it, and all are read with getString, so a
 * missing key leaves that field at the entity's default. ConferenceServiceImpl returns this
 * handler from adding, updating and fetching an application.
 */
package com.meldavan.shiyebang.service.find.conference;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.conference.ConferenceApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceApplicationJsonResponseHandler extends JsonResponseHandler<ConferenceApplication> {
	private static final String JSON_KEY_ID = "id";
	private static final String JSON_KEY_MEMBER_ID = "memberId";
	private static final String JSON_KEY_CONFERENCE_ID = "conferenceId";
	private static final String JSON_KEY_USER_NAME = "userName";
	private static final String JSON_KEY_PHONE = "phone";
	/**
	 * The server calls the head count number; it is stored through setCount, matching the number
	 * parameter that ConferenceServiceImpl sends.
	 */
	private static final String JSON_KEY_COUNT = "number";
	private static final String JSON_KEY_COMPANY = "company";
	/**
	 * The position key fills the duty field, mirroring the position request parameter.
	 */
	private static final String JSON_KEY_DUTY = "position";
	
	@Override
	protected ConferenceApplication parseItem(JSONObject jsonItem) throws JSONException {
		ConferenceApplication conferenceApplication = new ConferenceApplication();
		if(hasKeyValue(jsonItem, JSON_KEY_ID)) conferenceApplication.setId(jsonItem.getString(JSON_KEY_ID));
		if(hasKeyValue(jsonItem, JSON_KEY_MEMBER_ID)) conferenceApplication.setMemberId(jsonItem.getString(JSON_KEY_MEMBER_ID));
		if(hasKeyValue(jsonItem, JSON_KEY_CONFERENCE_ID)) conferenceApplication.setConferenceId(jsonItem.getString(JSON_KEY_CONFERENCE_ID));
		if(hasKeyValue(jsonItem, JSON_KEY_USER_NAME)) conferenceApplication.setUserName(jsonItem.getString(JSON_KEY_USER_NAME));
		if(hasKeyValue(jsonItem, JSON_KEY_PHONE)) conferenceApplication.setPhone(jsonItem.getString(JSON_KEY_PHONE));
		if(hasKeyValue(jsonItem, JSON_KEY_COUNT)) conferenceApplication.setCount(jsonItem.getString(JSON_KEY_COUNT));
		if(hasKeyValue(jsonItem, JSON_KEY_COMPANY)) conferenceApplication.setCompany(jsonItem.getString(JSON_KEY_COMPANY));
		if(hasKeyValue(jsonItem, JSON_KEY_DUTY)) conferenceApplication.setDuty(jsonItem.getString(JSON_KEY_DUTY));
		return conferenceApplication;
	}

}
