package com.meldavan.shiyebang.action.base;

/**
 * Failures are ignored unless onFailure is overridden; only onSuccess must be supplied.
 */
public abstract class NoHintCallBackListener<JsonResponseHandler> implements BaseCallBackListener<JsonResponseHandler> {

    @Override
    public abstract void onSuccess(JsonResponseHandler result);

    @Override
    public void onFailure(int errorCode, String message) {

    }
}
