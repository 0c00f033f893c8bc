/*
 * Looks up one member's profile by nickname, posting the nickname with the stored qtoken and
 * returning the MemberJsonHandler that received the response.
 */
package com.meldavan.shiyebang.service.login;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户信息的服务
 */
public class GetMemberInfoServiceImpl extends MerchantServiceImpl {

    public GetMemberInfoServiceImpl(Context context){
        super(context);
    }

    /**
     * 按昵称获取用户信息
     * @param nickName 昵称
     */
    public MemberJsonHandler getMerchantMember(String nickName) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("qtoken",config.qToken().get());
        param.put("nickname", nickName);
        MemberJsonHandler memberJsonHandler = new MemberJsonHandler();
        sendPostRequest(Urls.getMemberInfoUrl(), param, memberJsonHandler);

        // The handler is returned rather than a Member, so the caller reads the parsed result and
        // any error from it.
        return memberJsonHandler;
    }


}
