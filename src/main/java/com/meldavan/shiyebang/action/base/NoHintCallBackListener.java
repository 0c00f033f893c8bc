/*
 * Callback whose failure handler does nothing, so errors are silently dropped.
 */
package com.meldavan.shiyebang.action.base;

public abstract class NoHintCallBackListener<T> implements BaseCallBackListener<T> {

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onFailure(int errorCode, String message) {

    }
}
