/*
 * Calls the server to sign up a member and to check whether a phone number or nickname is
 * available; none of these requests sends a qtoken. register hands back a MemberJsonHandler so the
 * caller can read the created member. The two checks hand back a SimpleJsonResponseHandler for the
 * caller to read the outcome.
 */
package com.meldavan.shiyebang.service.login;

import android.content.Context;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机端注册服务实体类
 */
public class MerchantRegisterServiceImpl extends MerchantServiceImpl {

    public MerchantRegisterServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    public MerchantRegisterServiceImpl(Context context){
        super(context);
    }


    /**
     * 注册新用户，
     * @param nickname 昵称
     * @param mail 邮箱
     * @param phone 手机号
     * @param validCode 验证码
     * @param pwd 密码
     * @param countryCode 国家区号（未提交）
     */
    public MemberJsonHandler register(String nickname, String mail, String phone, String validCode, String pwd,String countryCode) {
        // The argument names differ from the server keys: mail goes out as "email", pwd as
        // "password" and validCode as "code". "nickname" is the same key the nickname check uses.
        MemberJsonHandler memberJsonHandler = new MemberJsonHandler();
        Map<String, String> param = new HashMap<String, String>();
        param.put("nickname", nickname);
        param.put("email", mail);
        param.put("phone", phone);
        param.put("password", pwd);
        param.put("code", validCode);
        sendPostRequest(Urls.getRegisterUrl(), param, memberJsonHandler);

        return memberJsonHandler;
    }


    /**
     * 检查电话号码是否已被注册
     * @param phone 手机号
     */
    public SimpleJsonResponseHandler checkPhone(String phone){
        SimpleJsonResponseHandler simpleJsonResponseHandler = new SimpleJsonResponseHandler();
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone",phone);
        sendPostRequest(Urls.getCheckPhoneUrl(), param, simpleJsonResponseHandler);
        // The raw response is logged right after the send call returns, before the handler goes
        // back to the caller.
        LogHelper.d(simpleJsonResponseHandler.getResponse());
        return simpleJsonResponseHandler;
    }


    /**
     * 检查昵称是否合理（是否被使用）
     * @param name 昵称
     */
    public SimpleJsonResponseHandler checkName(String name){
        // Uses the same "nickname" key that register sends, so the name checked here is the one
        // registration submits.
        SimpleJsonResponseHandler simpleJsonResponseHandler = new SimpleJsonResponseHandler();
        Map<String, String> param = new HashMap<String, String>();
        param.put("nickname",name);
        sendPostRequest(Urls.getCheckNicknameUrl(), param, simpleJsonResponseHandler);
        return simpleJsonResponseHandler;
    }



}
