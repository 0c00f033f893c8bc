/*
 * Checks a member's state in two ways. checkToken asks the server whether the stored qtoken is
 * still accepted. The static isInfoImproved decides from stored Config_ values alone, with no
 * request, whether the profile is complete.
 */
package com.meldavan.shiyebang.service.login;

import android.content.Context;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证用户是否完善了个人信息
 */
public class CheckMemberInfoServiceImpl extends MerchantServiceImpl {

    public CheckMemberInfoServiceImpl(Context context, Config_ config) {
        super(context, config);
    }


    /**
     * 验证qtoken是否有效
     * @return true:有效 false:过期、无效
     */
    public boolean checkToken() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("qtoken",config.qToken().get());
        SimpleJsonResponseHandler simpleJsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getCheckQTokenUrl(), param, simpleJsonResponseHandler);

        // The answer is the handler's success flag after the request returns.
        return simpleJsonResponseHandler.isSuccess();
    }


    /**
     * 检验是否已经完善了个人信息：公司/所在行业/关注领域
     */
    public static boolean isInfoImproved(Config_ config) {
        String company = config.company().get();
        String identity = config.memberIdentity().get();
        String attentionIndustries = config.attentionIndustries().get();
        // All three values must be non-empty, and the followed fields must also differ from the
        // fixed placeholder literal. For example, company and identity set but attentionIndustries
        // empty gives false.
        return !company.equals("") && !identity.equals("") && !attentionIndustries.equals("") && !attentionIndustries.equals("还未关注领域");

    }
}
