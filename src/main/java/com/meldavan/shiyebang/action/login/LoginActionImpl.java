/*
 * Implements LoginAction over MerchantLoginServiceImpl. login and resetPassword first check their
 * fields in a fixed order, and on the first empty one they call makeToast and return without
 * starting a request or touching the listener. If every check passes, the service call runs in an
 * AsyncTask and its handler goes to the inherited postExecute on the UI thread. logout does no
 * checks and always starts a task.
 */
package com.meldavan.shiyebang.action.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;
import com.meldavan.shiyebang.service.login.MerchantLoginServiceImpl;

public class LoginActionImpl extends BaseAction implements LoginAction{

    private MerchantLoginServiceImpl loginService;

    public LoginActionImpl(Context context) {
        super(context);
        loginService = new MerchantLoginServiceImpl(context);
    }

    @Override
    public void login(final String phone, final String password,
                      final SimpleCallBackListener<MemberJsonHandler> listener) {
        // TextUtils.isEmpty treats both null and "" as empty, so a whitespace-only phone or
        // password passes and is sent as is. When a check fails, the listener is never called.
        if(TextUtils.isEmpty(phone)) {
            makeToast(R.string.submit_phone_null_hint);
        } else if(TextUtils.isEmpty(password)) {
            makeToast(R.string.register_password_null_hint);
        } else {

           new AsyncTask<Void, Void, MemberJsonHandler>() {

               @Override
               protected MemberJsonHandler doInBackground(Void... params) {
                   return loginService.login(phone, password);
               }

               @Override
               protected void onPostExecute(MemberJsonHandler memberJsonHandler) {
                   super.onPostExecute(memberJsonHandler);
                   postExecute(listener, memberJsonHandler);
               }
           }.execute();
       }
    }

    /**
     * The second argument is called code here and verification in the interface. The checks run in
     * the order phone, code, password, and only the first empty field gets a toast.
     */
    @Override
    public void resetPassword(final String phone, final String code, final String password,
                              final SimpleCallBackListener<SimpleJsonResponseHandler> listener) {

        if(TextUtils.isEmpty(phone)) {
            makeToast(R.string.submit_phone_null_hint);
        } else if(TextUtils.isEmpty(code)) {
            makeToast(R.string.register_verification_null_hint);
        } else if(TextUtils.isEmpty(password)) {
            makeToast(R.string.register_password_null_hint);
        } else {

            new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {

                @Override
                protected SimpleJsonResponseHandler doInBackground(Void... params) {
                    return loginService.resetPassword(phone,code,password);
                }

                @Override
                protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                    super.onPostExecute(simpleJsonResponseHandler);
                    postExecute(listener, simpleJsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void logout(final SimpleCallBackListener<SimpleJsonResponseHandler> listener) {

        // Takes no input to check and always starts a background request.
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {

            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return loginService.logout();
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecute(listener,simpleJsonResponseHandler);
            }
        }.execute();
    }
}
