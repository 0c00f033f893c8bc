package com.meldavan.shiyebang.service.login;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录、重置密码、退出登录的服务
 */
public class MerchantLoginServiceImpl extends MerchantServiceImpl {

    public MerchantLoginServiceImpl(Context context) {
        super(context);
    }

    /**
     * 手机号登录，返回的用户信息（含qtoken）由调用者保存
     */
    public MemberJsonHandler login(String phone, String password) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("password", password);
        MemberJsonHandler memberJsonHandler = new MemberJsonHandler();
        sendPostRequest(Urls.getLoginUrl(), param, memberJsonHandler);

        return memberJsonHandler;
    }

    /**
     * 重置密码。成功时响应的"data"是用户信息，调用者用原始响应保存
     */
    public SimpleJsonResponseHandler resetPassword(String phone, String code, String password) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("code", code);
        param.put("password", password);
        SimpleJsonResponseHandler simpleJsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getResetPasswordUrl(), param, simpleJsonResponseHandler);

        return simpleJsonResponseHandler;
    }

    /**
     * 退出登录，使当前qtoken失效
     */
    public SimpleJsonResponseHandler logout() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("qtoken", config.qToken().get());
        SimpleJsonResponseHandler simpleJsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getLogoutUrl(), param, simpleJsonResponseHandler);

        return simpleJsonResponseHandler;
    }
}
