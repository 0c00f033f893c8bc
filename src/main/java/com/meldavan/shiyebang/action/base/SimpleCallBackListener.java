package com.meldavan.shiyebang.action.base;

import com.meldavan.shiyebang.util.ToastHelper;

/**
 * Toasts every failure message except code 101; only onSuccess must be supplied.
 */
public abstract class SimpleCallBackListener<T> implements BaseCallBackListener<T> {

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onFailure(int errorCode, String message) {
        // 101 is the login timeout code, shown elsewhere
        if (errorCode != 101) {
            ToastHelper.show(message);
        }
    }
}
