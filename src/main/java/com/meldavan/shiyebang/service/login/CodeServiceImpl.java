package com.meldavan.shiyebang.service.login;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码服务
 */
public class CodeServiceImpl extends MerchantServiceImpl {

    public CodeServiceImpl(Context context) {
        super(context);
    }

    /**
     * 获取验证码
     * @param phone 手机号
     * @param flag 用途：Constants.CODE_FLAG_REGISTER 注册，Constants.CODE_FLAG_RESET_PASSWORD 重置密码
     */
    public SimpleJsonResponseHandler getCode(String phone, int flag) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("flag", String.valueOf(flag));
        SimpleJsonResponseHandler simpleJsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getCodeUrl(), param, simpleJsonResponseHandler);

        return simpleJsonResponseHandler;
    }
}
