/*
 * Generic callback: onSuccess with a result, onFailure with an error code and message.
 */
package com.meldavan.shiyebang.action.base;

public interface BaseCallBackListener<T> {

    public void onSuccess(T result);

    public void onFailure(int errorCode, String message);


}
