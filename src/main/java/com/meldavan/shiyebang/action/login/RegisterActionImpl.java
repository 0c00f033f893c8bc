/*
 * Implements RegisterAction over MerchantRegisterServiceImpl. Each method checks its input in
 * order before any request is made, and on the first failure it shows a hint and returns without
 * calling the listener. checkName and register catch service exceptions and dispatch onSuccess or
 * onFailure themselves, with null guards. checkPhone instead hands its result to the inherited
 * postExecute.
 */
package com.meldavan.shiyebang.action.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.BaseCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;
import com.meldavan.shiyebang.service.login.MerchantRegisterServiceImpl;
import com.meldavan.shiyebang.util.ToastHelper;
import com.meldavan.shiyebang.util.VerifyHelper;

public class RegisterActionImpl extends BaseAction implements RegisterAction{

    MerchantRegisterServiceImpl registerService;

    public RegisterActionImpl(Context context) {
        super(context);
        registerService = new MerchantRegisterServiceImpl(context,config);
    }

    @Override
    public void checkName(final String name,final BaseCallBackListener<SimpleJsonResponseHandler> listener) {

        // name must not be null, because trim() is called on it. A blank or whitespace-only name
        // returns silently, with no hint shown and no callback made.
        if(!TextUtils.isEmpty(name.trim())) {

            // The format check runs on the untrimmed name, so surrounding spaces are seen by
            // isNicknameValid.
            if(!VerifyHelper.isNicknameValid(name)) {
                ToastHelper.show(R.string.register_activity_nickname_format_error_hint);
            } else {

                new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
                    @Override
                    protected SimpleJsonResponseHandler doInBackground(Void... params) {

                        SimpleJsonResponseHandler handler;
                        // A service exception is printed and replaced by an empty handler, so
                        // onPostExecute still receives an object.
                        try {
                            handler = registerService.checkName(name);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler = new SimpleJsonResponseHandler();
                        }

                        return handler;
                    }

                    @Override
                    protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {

                        // If either the listener or the handler is null, the result is dropped
                        // without any callback.
                        if(listener != null && simpleJsonResponseHandler != null) {

                            if(simpleJsonResponseHandler.isSuccess()) {
                                listener.onSuccess(simpleJsonResponseHandler);
                            } else {
                                listener.onFailure(simpleJsonResponseHandler.getCode(), simpleJsonResponseHandler.getMessage());
                            }

                        }

                    }
                }.execute();
            }
        }
    }

    @Override
    public void checkPhone(final String phone, final BaseCallBackListener<SimpleJsonResponseHandler> listener) {

        // There is no separate empty check here; judgePhoneNumber alone decides whether the
        // request is made.
        if(!VerifyHelper.judgePhoneNumber(phone)) {
            makeToast(R.string.submit_phone_format_error_hint);
        } else {
            new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {

                @Override
                protected SimpleJsonResponseHandler doInBackground(Void... params) {
                    return registerService.checkPhone(phone);
                }

                @Override
                protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                    // The result goes straight to postExecute. Unlike the other tasks, this one
                    // does not call super.onPostExecute first.
                    postExecute(listener,simpleJsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void register(final String nickname, final String mailbox, final String userName, final String verification, final String password,final boolean isRead,
                         final SimpleCallBackListener<MemberJsonHandler> listener) {

        // The checks run in order: nickname, mailbox, phone, verification, password, password
        // length, and agreement flag. Only the first failure shows a hint. nickname, userName,
        // verification and password must not be null, since trim() is called on each.
        if(TextUtils.isEmpty(nickname.trim())) {
            makeToast(R.string.register_nickname_null_hint);
        } else if(!VerifyHelper.isNicknameValid(nickname)){
            ToastHelper.show(R.string.register_activity_nickname_format_error_hint);
        } else if(TextUtils.isEmpty(mailbox)) {
            makeToast(R.string.submit_mail_null_hint);
        } else if(!VerifyHelper.judgeMail(mailbox)) {
            makeToast(R.string.submit_mail_format_error_hint);
        } else if(TextUtils.isEmpty(userName.trim())) {
            makeToast(R.string.submit_phone_null_hint);
        } else if(!VerifyHelper.judgePhoneNumber(userName)) {
            makeToast(R.string.submit_phone_format_error_hint);
        } else if(TextUtils.isEmpty(verification.trim())) {
            makeToast(R.string.register_verification_null_hint);
        } else if(TextUtils.isEmpty(password.trim())) {
            makeToast(R.string.register_password_null_hint);
        } else if(password.length() < 6) {
            makeToast(R.string.register_password_length_error_hint);
        } else if (!isRead) {
            makeToast(R.string.register_sheet_not_selected_hint);
        }else {

            new AsyncTask<Void, Void, MemberJsonHandler>() {

                @Override
                protected MemberJsonHandler doInBackground(Void... params) {
                    MemberJsonHandler handler;
                    try {
                        // The userName argument is sent as the phone field, and a fixed "86" is
                        // passed as the final argument on every registration.
                        handler = registerService.register(nickname, mailbox, userName, verification, password, "86");
                    }catch (Exception e) {
                        e.printStackTrace();
                        handler = new MemberJsonHandler();
                    }
                    return handler;
                }

                @Override
                protected void onPostExecute(MemberJsonHandler memberJsonHandler) {

                    // As in checkName, a null handler or null listener means no callback is made.
                    if(memberJsonHandler != null && listener != null) {
                        if(memberJsonHandler.isSuccess()) {
                            listener.onSuccess(memberJsonHandler);
                        } else {
                            listener.onFailure(memberJsonHandler.getCode(),memberJsonHandler.getMessage());
                        }
                    }
                }
            }.execute();
        }
    }
}
