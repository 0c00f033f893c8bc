/*
 * Builds the paged request of the recommendation feed and sends it, with a fresh
 * RecommendationJsonResponseHandler, through the send methods of MerchantServiceImpl. query and
 * queryFromCache differ only in which send method they call, and both return the parsed list.
 * fetch posts to the counting url with the stored qtoken and returns the handler itself rather
 * than its list. Every call builds its own params and handler, so calls share no state in this
 * class.
 */
package com.meldavan.shiyebang.service.recommendation;

import android.content.Context;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.BaseInfo;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页推荐
 */
public class RecommendationServiceImpl extends MerchantServiceImpl {

    public RecommendationServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    /**
     * Always goes to the network.
     */
    public List<BaseInfo> query(int page) {
        Map<String, String> params = new HashMap<String, String>();
        // page is sent as decimal text, e.g. 3 becomes "3".
        params.put("page", String.valueOf(page));
        RecommendationJsonResponseHandler handler = new RecommendationJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getRecommendationUrl(), params, handler);
        // The list is read from the handler right after the send call returns.
        return handler.getParsedItems();
    }

    /**
     * Same request as query, answered from the cache when one exists.
     */
    public List<BaseInfo> queryFromCache(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        RecommendationJsonResponseHandler handler = new RecommendationJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getRecommendationUrl(), params, handler);
        return handler.getParsedItems();
    }

    //带计数的接口，需携带qtoken
    public RecommendationJsonResponseHandler fetch(int page) {
        Map<String, String> params = new HashMap<String, String>();
        // The qtoken is read from the inherited config on every call, so a token stored since the
        // last call is the one sent.
        params.put("qtoken", config.qToken().get());
        params.put("page", String.valueOf(page));
        RecommendationJsonResponseHandler handler = new RecommendationJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getWithAddedCountRecommendationUrl(), params, handler);
        return handler;
    }
}
