package com.meldavan.shiyebang.service.member;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注与粉丝服务，每个请求都携带config中的qtoken
 */
public class FansServiceImpl extends MerchantServiceImpl {

    public FansServiceImpl(Context context) {
        super(context);
    }

    /**
     * 是否已关注otherId：200 已关注，100 未关注
     */
    public FansJsonResponseHandler checkAttentionStatus(String otherId) {
        return sendRequest(Urls.getCheckAttentionUrl(), otherId, null);
    }

    /**
     * 关注otherId
     */
    public FansJsonResponseHandler addAttention(String otherId) {
        return sendRequest(Urls.getAddAttentionUrl(), otherId, null);
    }

    /**
     * 取消关注otherId
     */
    public FansJsonResponseHandler cancelAttention(String otherId) {
        return sendRequest(Urls.getCancelAttentionUrl(), otherId, null);
    }

    /**
     * memberId的粉丝数，在"count"中
     */
    public FansJsonResponseHandler getFansCount(String memberId) {
        return sendRequest(Urls.getFansCountUrl(), memberId, null);
    }

    /**
     * memberId关注的人数，在"count"中
     */
    public FansJsonResponseHandler getAttentionCount(String memberId) {
        return sendRequest(Urls.getAttentionCountUrl(), memberId, null);
    }

    /**
     * userId的粉丝列表，分页
     */
    public FansJsonResponseHandler queryFansList(String userId, int page) {
        return sendRequest(Urls.getFansListUrl(), userId, page);
    }

    /**
     * userId关注的人的列表，分页
     */
    public FansJsonResponseHandler queryAttentionList(String userId, int page) {
        return sendRequest(Urls.getAttentionListUrl(), userId, page);
    }

    /**
     * memberId is the other member (attention) or the member whose counts or list are asked for;
     * page is sent only for the lists.
     */
    private FansJsonResponseHandler sendRequest(String url, String memberId, Integer page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("memberId", memberId);
        if (page != null) {
            params.put("page", String.valueOf(page));
        }

        FansJsonResponseHandler handler = new FansJsonResponseHandler();
        sendPostRequest(url, params, handler);

        return handler;
    }
}
