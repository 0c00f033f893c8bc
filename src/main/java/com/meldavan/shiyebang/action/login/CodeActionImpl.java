/*
 * Requests a code for a phone number in the background and passes the result to the inherited
 * postExecute together with the listener.
 */
package com.meldavan.shiyebang.action.login;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.login.CodeServiceImpl;

public class CodeActionImpl extends BaseAction{

    private CodeServiceImpl codeService;

    public CodeActionImpl(Context context) {
        super(context);
        codeService = new CodeServiceImpl(context);
    }

    /**
     * Neither phone nor flag is checked here. Both go unchanged to CodeServiceImpl.getCode.
     */
    public void getCode(final String phone, final int flag,
                        final SimpleCallBackListener<SimpleJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {

            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return codeService.getCode(phone,flag);
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecute(listener,simpleJsonResponseHandler);
            }
        }.execute();
    }
}
