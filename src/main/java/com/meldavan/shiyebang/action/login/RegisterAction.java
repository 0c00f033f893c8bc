/*
 * Declares account registration and two availability checks. register returns a MemberJsonHandler
 * on success; the name and phone checks report plain SimpleJsonResponseHandler results.
 */
package com.meldavan.shiyebang.action.login;

import com.meldavan.shiyebang.action.base.BaseCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;

public interface RegisterAction {

    public void register(String nickname, String mailbox, String userName, String verification, String password,boolean isRead,
                         SimpleCallBackListener<MemberJsonHandler> listener);

    public void checkName(String name, BaseCallBackListener<SimpleJsonResponseHandler> listener);

    public void checkPhone(String phone, BaseCallBackListener<SimpleJsonResponseHandler> listener);
}
