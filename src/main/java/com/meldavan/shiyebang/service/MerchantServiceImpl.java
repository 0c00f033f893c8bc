/*
 * Base service over SelvovexServiceImpl that holds a Context and a Config_ and installs a
 * MerchantRemoteServiceCall in every constructor, so requests made through this base use it.
 */
package com.meldavan.shiyebang.service;

import android.content.Context;

import com.selvovex.android.rpc.SelvovexServiceImpl;
import com.meldavan.shiyebang.common.Config_;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MerchantServiceImpl<T extends Serializable> extends SelvovexServiceImpl {
	
	protected Context context;
	
	protected Config_ config;
	
	public MerchantServiceImpl(Context context) {
		this.context = context;
		this.config = new Config_(context);
		setRemoteServiceCall(new MerchantRemoteServiceCall());
	}
	
	public MerchantServiceImpl(Context context, Config_ config) {
		this.context = context;
		this.config = config;
		setRemoteServiceCall(new MerchantRemoteServiceCall());
	}
	
	/**
	 * Leaves context null; only config is set.
	 */
	public MerchantServiceImpl(Config_ config) {
		this.config = config;
		setRemoteServiceCall(new MerchantRemoteServiceCall());
	}
	
	/**
	 * Shorthand for a GET request with the READ_CACHE_ONLY_OFFLINE cache strategy; the trailing 0
	 * is passed through unchanged.
	 */
	public String sendGetRequestReadCacheOnlyOffline(String url, Map<String, String> params) {
		return sendGetRequest(url, params, ReadCacheStrategy.READ_CACHE_ONLY_OFFLINE, 0);
	}
	
	public void setConfig(Config_ config) {
		this.config = config;
	}
	
	public List<T> query(int currentPage, String keyWord) {
		return null;
	}
	
}
