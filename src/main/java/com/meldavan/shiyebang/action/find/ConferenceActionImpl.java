/*
 * Wraps the conference service for screens: fetching conference lists and details, and creating,
 * reading, updating and removing a user's conference application. Each call runs the service in
 * its own AsyncTask and hands the response to a BaseAction helper on the main thread. The listener
 * type decides how failures are handled: conference lookup toasts errors, list fetching stays
 * silent, and application calls go through postExecuteWithQtoken so an expired login starts the
 * login flow. Create and update first validate the form with checkApplicationInfo and start no
 * request when it fails.
 */
package com.meldavan.shiyebang.action.find;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.entity.conference.ConferenceApplication;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.find.conference.ConferenceApplicationJsonResponseHandler;
import com.meldavan.shiyebang.service.find.conference.ConferenceJsonResponseHandler;
import com.meldavan.shiyebang.service.find.conference.ConferenceServiceImpl;
import com.meldavan.shiyebang.util.VerifyHelper;

public class ConferenceActionImpl extends BaseAction {

    /**
     * Created per action instance from the same context.
     */
    private ConferenceServiceImpl conferenceService;

    public ConferenceActionImpl(Context context) {
        super(context);
        conferenceService = new ConferenceServiceImpl(context);
    }

    /**
     * Failures reach SimpleCallBackListener, which toasts them; the id is passed to the service
     * unchanged.
     */
    public void getConference(final String id, final SimpleCallBackListener<ConferenceJsonResponseHandler> actionCallBackListener) {

        new AsyncTask<Void, Void, ConferenceJsonResponseHandler>() {
            @Override
            protected ConferenceJsonResponseHandler doInBackground(Void... params) {
                return conferenceService.getConference(id);
            }

            @Override
            protected void onPostExecute(ConferenceJsonResponseHandler conferenceJsonResponseHandler) {
                super.onPostExecute(conferenceJsonResponseHandler);
                postExecute(actionCallBackListener, conferenceJsonResponseHandler);
            }
        }.execute();
    }


    /**
     * Validation runs synchronously before any task starts. If it fails, the user sees a toast and
     * the listener receives no call at all.
     */
    public void addConferenceApplication(final ConferenceApplication application, final LoginCallBackListener<ConferenceApplicationJsonResponseHandler> actionCallBackListener) {
        if (checkApplicationInfo(application)) {

            new AsyncTask<Void, Void, ConferenceApplicationJsonResponseHandler>() {
                @Override
                protected ConferenceApplicationJsonResponseHandler doInBackground(Void... params) {
                    return conferenceService.addConferenceApplication(application);
                }

                @Override
                protected void onPostExecute(ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler) {
                    super.onPostExecute(conferenceApplicationJsonResponseHandler);
                    postExecuteWithQtoken(actionCallBackListener, conferenceApplicationJsonResponseHandler);
                }
            }.execute();
        }
    }

    /**
     * No local checks on the id; the server's answer alone decides success or failure.
     */
    public void removeApplication(final String id, final LoginCallBackListener<SimpleJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return conferenceService.removeConferenceApplication(id);
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecuteWithQtoken(actionCallBackListener, simpleJsonResponseHandler);
            }
        }.execute();
    }


    /**
     * Uses the same form validation as addConferenceApplication, then sends the edited application
     * to updateConferenceApply.
     */
    public void updateApplication(final ConferenceApplication application, final LoginCallBackListener<ConferenceApplicationJsonResponseHandler> actionCallBackListener) {
        if (checkApplicationInfo(application)) {
            new AsyncTask<Void, Void, ConferenceApplicationJsonResponseHandler>() {
                @Override
                protected ConferenceApplicationJsonResponseHandler doInBackground(Void... params) {
                    return conferenceService.updateConferenceApply(application);
                }

                @Override
                protected void onPostExecute(ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler) {
                    super.onPostExecute(conferenceApplicationJsonResponseHandler);
                    postExecuteWithQtoken(actionCallBackListener, conferenceApplicationJsonResponseHandler);
                }
            }.execute();
        }

    }

    /**
     * Reads one application by id; an expired login is routed to onLoginTimeOut rather than
     * onFailure.
     */
    public void getApplication(final String applicationId, final LoginCallBackListener<ConferenceApplicationJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, ConferenceApplicationJsonResponseHandler>() {
            @Override
            protected ConferenceApplicationJsonResponseHandler doInBackground(Void... params) {
                return conferenceService.getConferenceApplication(applicationId);
            }

            @Override
            protected void onPostExecute(ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler) {
                super.onPostExecute(conferenceApplicationJsonResponseHandler);
                postExecuteWithQtoken(actionCallBackListener, conferenceApplicationJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, showing only that field's
     * hint. For example, with a name filled in and the phone left empty, the phone hint shows and
     * count, company and duty are not checked. The application must not be null, since its getters
     * are called directly.
     */
    private boolean checkApplicationInfo(ConferenceApplication application) {
        // Defaults to false, so every branch except the last reports the form as invalid.
        boolean ret = false;
        if (TextUtils.isEmpty(application.getUserName())) {
            makeToast("请填写您的真实姓名");
        } else if (TextUtils.isEmpty(application.getPhone())) {
            makeToast("请填写手机号码");
        } else if (!VerifyHelper.judgePhoneNumber(application.getPhone())) {
            makeToast("手机号码格式有误");
        } else if (TextUtils.isEmpty(application.getCount())) {
            makeToast("请填写报名人数");
        } else if (TextUtils.isEmpty(application.getCompany())) {
            makeToast("请填写您的公司名称");
        } else if (TextUtils.isEmpty(application.getDuty())) {
            makeToast("请填写您的职位");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Search filters go to the service as given. NoHintCallBackListener means a failed page load
     * shows nothing to the user.
     */
    public void fetch(final int currentPage, final String keyword, final String datetime, final String address, final NoHintCallBackListener<ConferenceJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, ConferenceJsonResponseHandler>() {
            @Override
            protected ConferenceJsonResponseHandler doInBackground(Void... params) {
                return conferenceService.fetch(currentPage, keyword, datetime, address);
            }

            @Override
            protected void onPostExecute(ConferenceJsonResponseHandler conferenceJsonResponseHandler) {
                super.onPostExecute(conferenceJsonResponseHandler);
                postExecute(actionCallBackListener, conferenceJsonResponseHandler);
            }
        }.execute();
    }

}
