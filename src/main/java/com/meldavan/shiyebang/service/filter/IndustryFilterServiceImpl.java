/*
 * Fetches the industry list by sending a GET with no parameters to the industry URL, then feeding
 * the bundled asset text under test/industry into the same handler before returning it.
 */
package com.meldavan.shiyebang.service.filter;

import android.content.Context;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.util.AssetsHelper;

public class IndustryFilterServiceImpl extends MerchantServiceImpl {

	public IndustryFilterServiceImpl(Context context, Config_ config) {
		super(context, config);
	}
	
	public IndustryFilterJsonResponseHandler getIndustries(){
		IndustryFilterJsonResponseHandler handler = new IndustryFilterJsonResponseHandler();
		sendGetRequest(Urls.getIndustryUrl(), null, handler);
		try {
			// Any exception from reading or parsing the asset is swallowed, so the handler is
			// returned either way.
			handler.parse(AssetsHelper.getStringFromAssets(context, "test/industry"));
		} catch (Exception e) {
		}
		return handler;
	}

}
