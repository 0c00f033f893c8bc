/*
 * Callback base for requests that need a login token. Subclasses handle success. Failures show the
 * message as a toast when it is non-empty. An expired login toasts a hint, marks the config as
 * logged out, and opens the merchant login screen for result with request code 1.
 */
package com.meldavan.shiyebang.action.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.ServiceFactory;

/**
 * Qtoken超时处理
 */
public abstract class LoginCallBackListener<T> {

    public abstract void onSuccess(T result);

    public void onFailure(Context context, int errorCode, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onLoginTimeOut(Context context) {
        Toast.makeText(context, R.string.login_time_out_hint, Toast.LENGTH_SHORT).show();
        // 注销
        Config_ config_ = ServiceFactory.getConfig();
        config_.edit().isLogin().put(false).apply();

        // 跳转至登录页面
        MerchantLoginActivity_.intent(context).startForResult(1);

    }
}
