/*
 * Base for the action classes: holds the context and the shared config, shows toasts on the main
 * thread, and turns a finished service response into listener calls. Subclasses run a service call
 * in an AsyncTask and pass the result to postExecute, or to postExecuteWithQtoken when the
 * listener must handle an expired login.
 */
package com.meldavan.shiyebang.action.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.service.ServiceFactory;

public class BaseAction {

    /**
     * Static and bound to the main looper, so makeToast works from any thread, including
     * background work.
     */
    protected static Handler mUIHandler = new Handler(Looper.getMainLooper());

    protected Context context;

    protected Config_ config;

    public BaseAction(Context context) {
        this.context = context;
        config = ServiceFactory.getConfig();
    }

    protected void makeToast(final String msg) {

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void makeToast(final int resId) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The resource is resolved first, so an empty string resource shows no toast.
                if (!TextUtils.isEmpty(context.getString(resId))) {
                    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void showNetUnavailableToast() {
        makeToast(R.string.net_unavailable_hint);
    }

    /**
     * The listener is a raw type, so its T must match the handler type at the call site. If either
     * argument is null, no callback fires.
     */
    protected void postExecute(BaseCallBackListener actionCallBackListener, JsonResponseHandler responseHandler) {
        if (responseHandler != null && actionCallBackListener != null) {
            if (responseHandler.isSuccess()) {
                actionCallBackListener.onSuccess(responseHandler);
            } else {
                actionCallBackListener.onFailure(responseHandler.getCode(), responseHandler.getMessage());
            }
        }
    }

    protected void postExecuteWithQtoken(LoginCallBackListener actionCallBackListener, JsonResponseHandler responseHandler) {
        if (responseHandler != null && actionCallBackListener != null) {
            if (responseHandler.isSuccess()) {
                actionCallBackListener.onSuccess(responseHandler);
            } else if (responseHandler.getCode() == Constants.LOGIN_TIME_OUT_CODE || responseHandler.getStatus() == Constants.LOGIN_TIME_OUT_CODE) {
                actionCallBackListener.onLoginTimeOut(context);
            } else {
                actionCallBackListener.onFailure(context, responseHandler.getCode(), responseHandler.getMessage());
            }
        }
    }

}
