/*
 * Issues the conference requests: searching lists, reading one conference, and adding, updating,
 * reading or removing an application. Each method fills a parameter map, sends a POST through the
 * inherited send methods, and either returns the parsed list right after the send call or hands
 * the handler back to the caller. Every call except query and queryFromCache adds the qtoken read
 * from the inherited config. query and queryUserAppliedConferenceList each have a FromCache twin
 * that reads the cache first instead of never reading it.
 */
package com.meldavan.shiyebang.service.find.conference;

import android.content.Context;
import android.text.TextUtils;

import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.entity.conference.ConferenceApplication;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceServiceImpl extends MerchantServiceImpl {

	/**
	 * Not used for requests: getConference, like the list methods, builds a fresh handler per call,
	 * so two calls never share one.
	 */
	private ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
	
	public ConferenceServiceImpl(Context context) {
		super(context);
	}
	
	/**
	 * currentPage is always sent; keyword, datetime and address are added only when
	 * TextUtils.isEmpty is false, so null and empty strings are both left out. For example,
	 * keyword tea, datetime null and address empty send only currentPage and keyword. No qtoken is
	 * sent, and the list is taken from the handler right after the send call returns.
	 */
	public List<Conference> query(int currentPage, String keyword, String datetime, String address){
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", String.valueOf(currentPage));
		if(TextUtils.isEmpty(keyword)==false){
			params.put("keyword", keyword);
		}
		if(TextUtils.isEmpty(datetime)==false){
			params.put("datetime", datetime);
		}
		if(TextUtils.isEmpty(address)==false){
			params.put("address", address);
		}
		ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
		sendPostRequestNeverReadCache(Urls.getQueryConferenceListUrl(), params, handler);
		return handler.getParsedItems();
	}

	/**
	 * Builds the same parameters as query; only the send method differs, reading the cache first.
	 */
	public List<Conference> queryFromCache(int currentPage, String keyword, String datetime, String address){
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", String.valueOf(currentPage));
		if(TextUtils.isEmpty(keyword)==false){
			params.put("keyword", keyword);
		}
		if(TextUtils.isEmpty(datetime)==false){
			params.put("datetime", datetime);
		}
		if(TextUtils.isEmpty(address)==false){
			params.put("address", address);
		}
		ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
		sendPostRequestReadCacheFirst(Urls.getQueryConferenceListUrl(), params, handler);
		return handler.getParsedItems();
	}
	
	/**
	 * Returns the handler itself rather than an item, so the caller reads the parsed result from
	 * it.
	 */
	public ConferenceJsonResponseHandler getConference(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("qtoken", config.qToken().get());
		ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
		sendPostRequest(Urls.getConferenceDetailUrl(), params, handler);
		return handler;
	}
	
	/**
	 * Sends the conferenceId plus the contact fields; count and duty go out under the server names
	 * number and position.
	 */
	public ConferenceApplicationJsonResponseHandler addConferenceApplication(ConferenceApplication conferenceApplication){
		Map<String, String> params = new HashMap<String, String>();
		params.put("conferenceId", conferenceApplication.getConferenceId());
		params.put("userName", conferenceApplication.getUserName());
		params.put("phone", conferenceApplication.getPhone());
		params.put("number", conferenceApplication.getCount());
		params.put("company", conferenceApplication.getCompany());
		params.put("position", conferenceApplication.getDuty());
		params.put("qtoken", config.qToken().get());
		ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler = new ConferenceApplicationJsonResponseHandler();
		sendPostRequest(Urls.getAddConferenceApplyUrl(), params, conferenceApplicationJsonResponseHandler);
		return conferenceApplicationJsonResponseHandler;
	}

	/**
	 * Unlike addConferenceApplication, the application is identified by its own id sent as
	 * applyId, and no conferenceId is sent.
	 */
	public ConferenceApplicationJsonResponseHandler updateConferenceApply(ConferenceApplication conferenceApplication){
		Map<String, String> params = new HashMap<String, String>();
		params.put("applyId", conferenceApplication.getId());
		params.put("userName", conferenceApplication.getUserName());
		params.put("phone", conferenceApplication.getPhone());
		params.put("number", conferenceApplication.getCount());
		params.put("company", conferenceApplication.getCompany());
		params.put("position", conferenceApplication.getDuty());
		params.put("qtoken", config.qToken().get());
		ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler = new ConferenceApplicationJsonResponseHandler();
		sendPostRequest(Urls.getUpdateConferenceApplyUrl(), params, conferenceApplicationJsonResponseHandler);
		return conferenceApplicationJsonResponseHandler;
	}
	
	
	public List<Conference> queryUserAppliedConferenceList(int page){
		Map<String, String> params = new HashMap<String, String>();
		// Concatenating with an empty string gives the same text as String.valueOf(page), so page
		// 2 becomes 2 in text form.
		params.put("currentPage", ""+page);
		params.put("qtoken", config.qToken().get());
		ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
		sendPostRequestNeverReadCache(Urls.getQueryMyConferenceListUrl(), params, handler);
		return handler.getParsedItems();
	}

	/**
	 * Same request as queryUserAppliedConferenceList, but read from the cache first.
	 */
	public List<Conference> queryUserAppliedConferenceListFromCache(int page){
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", ""+page);
		params.put("qtoken", config.qToken().get());
		ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
		sendPostRequestReadCacheFirst(Urls.getQueryMyConferenceListUrl(), params, handler);
		return handler.getParsedItems();
	}
	
	/**
	 * Fetches one application by its applyId; the caller reads it from the returned handler.
	 */
	public ConferenceApplicationJsonResponseHandler getConferenceApplication(String applicationId){
		Map<String, String> params = new HashMap<String, String>();
		params.put("applyId", applicationId);
		params.put("qtoken", config.qToken().get());
		ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler = new ConferenceApplicationJsonResponseHandler();
		sendPostRequest(Urls.getConferenceApplicationUrl(), params, conferenceApplicationJsonResponseHandler);
		return conferenceApplicationJsonResponseHandler;
	}
	
	/**
	 * The response goes to a SimpleJsonResponseHandler rather than to an application handler.
	 */
	public SimpleJsonResponseHandler removeConferenceApplication(String applyId){
		Map<String, String> params = new HashMap<String, String>();
		params.put("applyId", applyId);
		params.put("qtoken", config.qToken().get());
		SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
		sendPostRequest(Urls.getRemoveConferenceApplicationUrl(), params, handler);
		return handler;
	}
	
	/**
	 * Sends the same filters as query plus the qtoken to a different URL, never reads the cache,
	 * and returns the handler instead of its parsed list.
	 */
	public ConferenceJsonResponseHandler fetch(int currentPage, String keyword, String datetime, String address){
		Map<String, String> params = new HashMap<String, String>();
		params.put("qtoken", config.qToken().get());
		params.put("currentPage", String.valueOf(currentPage));
		if(TextUtils.isEmpty(keyword)==false){
			params.put("keyword", keyword);
		}
		if(TextUtils.isEmpty(datetime)==false){
			params.put("datetime", datetime);
		}
		if(TextUtils.isEmpty(address)==false){
			params.put("address", address);
		}
		ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
		sendPostRequestNeverReadCache(Urls.getWithAddedCountFindConferenceUrl(), params, handler);
		return handler;
	}
	
}
