/*
 * Builds POST parameters for the member list query, sends them with FindFriendJsonResponseHandler
 * and returns that handler's parsed Members. query always goes to the network, while
 * queryFromCache asks the base class to read the cache first. Both add the same page, qtoken and
 * optional filters. Only query touches the reboot flag kept in config: it sends it on page 1 and
 * then resets it to REBOOT_FALSE, so only the first page-1 query after the flag is set carries it.
 */
package com.meldavan.shiyebang.service.find.friend;

import android.content.Context;
import android.text.TextUtils;

import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFriendServiceImpl extends MerchantServiceImpl {

    public FindFriendServiceImpl(Context context) {
        super(context);
    }

    public List<Member> query(int page, String address, String attentionIndustries, String identityType) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("qtoken", config.qToken().get());
        // TextUtils.isEmpty treats null and "" alike, so unset filters are left out of the request
        // instead of being sent as empty strings.
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(attentionIndustries)) {
            params.put("attentionField", attentionIndustries);
        }
        if (!TextUtils.isEmpty(identityType)) {
            params.put("type", identityType);
        }
        // Example: page 1 with the flag at REBOOT_TRUE sends rebootFlag and clears it, and a
        // second page-1 call sends nothing. Page 2 never reads or clears the flag.
        if (page == 1 && config.rebootFlag().get() == Constants.REBOOT_TRUE) {
            params.put("rebootFlag", String.valueOf(config.rebootFlag().get()));
            config.edit().rebootFlag().put(Constants.REBOOT_FALSE).apply();
        }
        FindFriendJsonResponseHandler handler = new FindFriendJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryMemberListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * Sends the same filters as query but without rebootFlag, so a cache-first request neither
     * sends nor clears the flag.
     */
    public List<Member> queryFromCache(int page, String address, String attentionIndustries, String identityType) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("qtoken", config.qToken().get());
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(attentionIndustries)) {
            params.put("attentionField", attentionIndustries);
        }
        if (!TextUtils.isEmpty(identityType)) {
            params.put("type", identityType);
        }
        FindFriendJsonResponseHandler handler = new FindFriendJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryMemberListUrl(), params, handler);
        return handler.getParsedItems();
    }
}
