/*
 * Callback pair for banner queries: a success result, or an error code and message.
 */
package com.meldavan.shiyebang.action.banner;

public interface BannerActionCallBackListener<T> {

    public void onSuccess(T result);

    public void onFailure(int errorCode, String message);

}
