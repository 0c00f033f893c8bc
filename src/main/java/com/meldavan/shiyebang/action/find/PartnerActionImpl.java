/*
 * Handles the partner features: unread message count, partner count, and reading and submitting
 * the current user's partner profile. Every call runs its service request in an AsyncTask and
 * passes the response to BaseAction on the main thread. Profile reads and submits use
 * LoginCallBackListener with postExecuteWithQtoken, so an expired login opens the login screen.
 * The two counts use SimpleCallBackListener and toast failures. Submitting first validates the
 * form on the calling thread and only sends it when every check passes.
 */
package com.meldavan.shiyebang.action.find;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.entity.Partner;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.find.partner.PartnerJsonResponseHandler;
import com.meldavan.shiyebang.service.find.partner.PartnerServiceImpl;
import com.meldavan.shiyebang.util.VerifyHelper;

public class PartnerActionImpl extends BaseAction {

    private PartnerServiceImpl partnerService;

    public PartnerActionImpl(Context context) {
        super(context);
        partnerService = new PartnerServiceImpl(context);
    }

    /**
     * Failures are toasted by SimpleCallBackListener unless the code is the login-timeout code.
     */
    public void getUnreadMsgCount(final SimpleCallBackListener<SimpleJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return partnerService.getUnreadMsg();
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecute(actionCallBackListener, simpleJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * Reads the profile. Failures toast through LoginCallBackListener.onFailure, and a login
     * timeout triggers the logout-and-login flow.
     */
    public void getPartnerInfo(final LoginCallBackListener<PartnerJsonResponseHandler> actionCallBackListener) {

        new AsyncTask<Void, Void, PartnerJsonResponseHandler>() {
            @Override
            protected PartnerJsonResponseHandler doInBackground(Void... params) {
                return partnerService.getPartnerInfo();
            }

            @Override
            protected void onPostExecute(PartnerJsonResponseHandler partnerJsonResponseHandler) {
                super.onPostExecute(partnerJsonResponseHandler);
                postExecuteWithQtoken(actionCallBackListener, partnerJsonResponseHandler);
            }
        }.execute();
    }

    /**
     * Checks run in order: name empty, name format, phone empty, phone format, mail empty, mail
     * format, company, duty, then the terms box. The first failure shows its hint and stops. For
     * example, a valid name and phone with an empty mail shows only the mail-missing hint, and
     * company, duty and terms are not checked.
     */
    public void submitPartnerInfo(final Partner partner, boolean isTermsChecked, final LoginCallBackListener<PartnerJsonResponseHandler> actionCallBackListener) {

        // A null partner does nothing: no toast, no request and no callback.
        if (partner != null) {
            if (TextUtils.isEmpty(partner.getMemberName())) {
                makeToast(R.string.submit_real_name_null_hint);
            } else if (!VerifyHelper.judgeRealName(partner.getMemberName())) {
                makeToast(R.string.submit_real_name_format_error_hint);
            } else if (TextUtils.isEmpty(partner.getPhone())) {
                makeToast(R.string.submit_phone_null_hint);
            } else if (!VerifyHelper.judgePhoneNumber(partner.getPhone())) {
                makeToast(R.string.submit_phone_format_error_hint);
            } else if (TextUtils.isEmpty(partner.getMail())) {
                makeToast(R.string.submit_mail_null_hint);
            } else if (!VerifyHelper.judgeMail(partner.getMail())) {
                makeToast(R.string.submit_mail_format_error_hint);
            } else if (TextUtils.isEmpty(partner.getCompany())) {
                makeToast(R.string.submit_company_null_hint);
            } else if (TextUtils.isEmpty(partner.getDuty())) {
                makeToast(R.string.submit_duty_null_hint);
            } else if (!isTermsChecked) {
                makeToast(R.string.partner_terms_unchecked_hint);
            } else {

                // Only reached when all checks pass; the listener hears back only through this
                // task.
                new AsyncTask<Void, Void, PartnerJsonResponseHandler>() {
                    @Override
                    protected PartnerJsonResponseHandler doInBackground(Void... params) {
                        return partnerService.submitPartnerInfo(partner);
                    }

                    @Override
                    protected void onPostExecute(PartnerJsonResponseHandler partnerJsonResponseHandler) {
                        super.onPostExecute(partnerJsonResponseHandler);
                        postExecuteWithQtoken(actionCallBackListener, partnerJsonResponseHandler);
                    }
                }.execute();
            }
        }
    }

    /**
     * Same flow as getUnreadMsgCount, but the result is a PartnerJsonResponseHandler.
     */
    public void getPartnerCount(final SimpleCallBackListener<PartnerJsonResponseHandler> actionCallBackListener) {
        new AsyncTask<Void, Void, PartnerJsonResponseHandler>() {
            @Override
            protected PartnerJsonResponseHandler doInBackground(Void... params) {
                return partnerService.getPartnerCount();
            }

            @Override
            protected void onPostExecute(PartnerJsonResponseHandler partnerJsonResponseHandler) {
                super.onPostExecute(partnerJsonResponseHandler);
                postExecute(actionCallBackListener, partnerJsonResponseHandler);
            }
        }.execute();
    }
}
