/*
 * Callback that toasts the failure message through ToastHelper, except for the login-timeout code;
 * subclasses only implement onSuccess.
 */
package com.meldavan.shiyebang.action.base;

import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.util.ToastHelper;

public abstract class SimpleCallBackListener<T> implements BaseCallBackListener<T> {

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onFailure(int errorCode, String message) {
        // the login timeout is shown elsewhere
        if (errorCode != Constants.LOGIN_TIME_OUT_CODE) {
            ToastHelper.show(message);
        }
    }
}
