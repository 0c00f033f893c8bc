/*
 * Declares the login, password reset and logout operations. Each reports its outcome
 * asynchronously through a SimpleCallBackListener typed to its response handler.
 */
package com.meldavan.shiyebang.action.login;

import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;

public interface LoginAction {

    public void login(String phone, String password,
                      SimpleCallBackListener<MemberJsonHandler> listener);

    public void resetPassword(String phone, String verification, String password,
                              SimpleCallBackListener<SimpleJsonResponseHandler> listener);

    public void logout(final SimpleCallBackListener<SimpleJsonResponseHandler> listener);
}
