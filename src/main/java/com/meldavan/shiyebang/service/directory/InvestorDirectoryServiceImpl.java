/*
 * Posts investor directory, collection-list and collect or uncollect requests, each carrying the
 * login token. The three list methods send through one shared handler field and return its parsed
 * items. Add and delete instead parse the raw reply into a ResponseBean. Because the instance
 * shares one handler, overlapping list calls on one service object work on the same parser.
 */
package com.meldavan.shiyebang.service.directory;

import android.content.Context;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.Investor;
import com.meldavan.shiyebang.entity.ResponseBean;
import com.meldavan.shiyebang.service.MerchantJsonResponseHandler;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.util.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestorDirectoryServiceImpl extends MerchantServiceImpl implements InvestorDirectoryService {

    /**
     * This handler is created once per service object and reused by every list request below.
     */
    InvestorDirectoryJsonResponseHandler handler = new InvestorDirectoryJsonResponseHandler();

    public InvestorDirectoryServiceImpl(Context context, Config_ config_) {
        super(context, config_);
    }

    @Override
    public List<Investor> queryFromCache(int page, String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", "" + page);
        params.put("param", keyword);
        params.put("qtoken", config.qToken().get());

        sendPostRequest(Urls.getInvestorDirectoryUrl(), params, handler);
        return handler.getParsedItems();
    }

    @Override
    public List<Investor> query(int page, String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", "" + page);
        params.put("param", keyword);

        params.put("qtoken", config.qToken().get());

        sendPostRequest(Urls.getInvestorDirectoryUrl(), params, handler);
        return handler.getParsedItems();
    }

    public List<Investor> queryCollection(int page, String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", "" + page);
        params.put("param", keyword);
        params.put("qtoken", config.qToken().get());

        // This first post only fetches the raw reply for logging; the list that is returned comes
        // from the second post, which goes through the handler.
        String response = sendPostRequest(Urls.getCustomerCollectList(), params);
        LogHelper.e(response);

        sendPostRequest(Urls.getCustomerCollectList(), params, handler);
        return handler.getParsedItems();
    }

    public ResponseBean addCollection(int customerId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", "" + customerId);
        params.put("qtoken", config.qToken().get());

        // The reply is parsed directly by MerchantJsonResponseHandler.parseResponseBean rather
        // than by the handler field, so these calls leave the list parser untouched.
        String response = sendPostRequest(Urls.getAddCustomerCollect(), params);
        return MerchantJsonResponseHandler.parseResponseBean(response);
    }

    public ResponseBean delCollection(int customerId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", "" + customerId);
        params.put("qtoken", config.qToken().get());
        LogHelper.e("" + customerId);
        String response = sendPostRequest(Urls.getDelCustomerCollect(), params);
        LogHelper.e(response);
        return MerchantJsonResponseHandler.parseResponseBean(response);
    }

}
