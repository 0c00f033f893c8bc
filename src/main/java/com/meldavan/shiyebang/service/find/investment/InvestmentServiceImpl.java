package com.meldavan.shiyebang.service.find.investment;

import android.content.Context;

import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestmentServiceImpl extends MerchantServiceImpl {

    public InvestmentServiceImpl(Context context) {
        super(context);
    }

    /**
     * Always goes to the network.
     */
    public List<InvestmentPublication> query(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        InvestmentJsonResponseHandler handler = new InvestmentJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryInvestmentListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * Same request as query, answered from the cache when one exists.
     */
    public List<InvestmentPublication> queryFromCache(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        InvestmentJsonResponseHandler handler = new InvestmentJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryInvestmentListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * Sends the qtoken to the added-count URL and returns the handler, whose "count" is the number
     * of new items.
     */
    public InvestmentJsonResponseHandler fetch(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("page", String.valueOf(page));
        InvestmentJsonResponseHandler handler = new InvestmentJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getWithAddedCountFindInvestmentUrl(), params, handler);
        return handler;
    }
}
