/*
 * Validates member-profile edits on the calling thread and sends each accepted edit to the server
 * off the main thread. Each public method does one of two things. It either rejects its input with
 * a toast and returns without touching the network or the listener, or it starts an AsyncTask
 * whose doInBackground calls the matching method of the one UpdateMemberInfoServiceImpl held by
 * this instance. Back on the main thread, onPostExecute passes the service result and the caller's
 * listener to postExecuteWithQtoken. No call waits for its request, so methods return at once and
 * several requests can be in flight together.
 */
package com.meldavan.shiyebang.action.member;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.service.login.UpdateMemberInfoServiceImpl;
import com.meldavan.shiyebang.util.ToastHelper;
import com.meldavan.shiyebang.util.VerifyHelper;

public class UpdateMemberInfoActionImpl extends BaseAction implements UpdateMemberInfoAction {

    /**
     * Shared by every background task this instance starts, so all requests go through the same
     * service object.
     */
    private UpdateMemberInfoServiceImpl updateMemberInfoService;

    public UpdateMemberInfoActionImpl(Context context) {
        super(context);
        // The config passed here is the field inherited from BaseAction, read after super(context)
        // has run.
        this.updateMemberInfoService = new UpdateMemberInfoServiceImpl(context, config);
    }

    @Override
    public void updateAttentionIndustry(final String industry, final LoginCallBackListener<JsonResponseHandler> listener) {
        // doInBackground runs on a worker thread and onPostExecute on the main thread. The
        // anonymous task captures the final parameters and the listener.
        new AsyncTask<Void, Void, JsonResponseHandler>() {
            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateAttentionIndustry(industry);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

    @Override
    public void updateNickname(final String nickname, final LoginCallBackListener<JsonResponseHandler> listener) {
        // Trimming makes a name of only spaces, such as "   ", count as empty. A null nickname
        // would throw NullPointerException here before any toast is shown. The untrimmed nickname
        // is what gets validated and sent.
        if (TextUtils.isEmpty(nickname.trim())) {
            makeToast(R.string.edit_nickname_activity_nickname_null_hint);
        } else if (!VerifyHelper.isNicknameValid(nickname)) {
            ToastHelper.show(R.string.register_activity_nickname_format_error_hint);
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {
                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    return updateMemberInfoService.updateNickname(nickname);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                    super.onPostExecute(jsonResponseHandler);
                    postExecuteWithQtoken(listener, jsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void updateRealName(final String realName, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The whole real-name rule is left to VerifyHelper.judgeRealName, with no separate empty
        // test before it.
        if (!VerifyHelper.judgeRealName(realName)) {
            makeToast(R.string.submit_real_name_format_error_hint);
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {
                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    return updateMemberInfoService.updateRealName(realName);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                    super.onPostExecute(jsonResponseHandler);
                    postExecuteWithQtoken(listener, jsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void updateMail(final String mail, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The mail address is sent without any format check here.
        new AsyncTask<Void, Void, JsonResponseHandler>() {
            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateMail(mail);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

    @Override
    public void updateGender(final String gender, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The gender string is sent to the service as given, with no local check.
        new AsyncTask<Void, Void, JsonResponseHandler>() {
            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateGender(gender);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

    @Override
    public void updateAddress(final String address, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The address is sent without any local check, unlike company, department and duty.
        new AsyncTask<Void, Void, JsonResponseHandler>() {
            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateAddress(address);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

    @Override
    public void updateCompany(final String company, final LoginCallBackListener<JsonResponseHandler> listener) {
        // TextUtils.isEmpty treats null and "" as empty but not whitespace, so a company of "  "
        // is still sent.
        if (TextUtils.isEmpty(company)) {
            makeToast("公司名称不能为空");
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {
                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    return updateMemberInfoService.updateCompany(company);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                    super.onPostExecute(jsonResponseHandler);
                    postExecuteWithQtoken(listener, jsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void updateDepartment(final String department, final LoginCallBackListener<JsonResponseHandler> listener) {
        // This uses the same emptiness rule as company, so null or "" shows a toast and a
        // whitespace-only value is sent.
        if (TextUtils.isEmpty(department)) {
            makeToast("部门不能为空");
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {
                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    return updateMemberInfoService.updateDepartment(department);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                    super.onPostExecute(jsonResponseHandler);
                    postExecuteWithQtoken(listener, jsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void updatePassword(final String oldPassword, final String newPassword, final String confirmPassword, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The checks run in order and stop at the first failure, so only one toast appears. The
        // order is old password blank after trim, new password blank after trim, new password
        // shorter than 6 characters, then confirmation mismatch. For example, old "abc", new
        // "12345", confirm "12345" fails the length rule and never reaches the comparison. A null
        // old or new password throws on trim().
        if (TextUtils.isEmpty(oldPassword.trim())) {
            makeToast(R.string.update_password_activity_original_password_empty_hint);
        } else if (TextUtils.isEmpty(newPassword.trim())) {
            makeToast(R.string.update_password_activity_new_password_empty_hint);
        } else if (newPassword.length() < 6) {
            makeToast(R.string.update_password_activity_password_length_error_hint);
        } else if (!confirmPassword.equals(newPassword)) {
            makeToast(R.string.update_password_activity_password_not_equals_confirm_hint);
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {
                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    // Only the old and new passwords are sent; the confirmation is used only for
                    // the local check above.
                    return updateMemberInfoService.updatePassword(oldPassword, newPassword);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                    super.onPostExecute(jsonResponseHandler);
                    postExecuteWithQtoken(listener, jsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void updateMemberIdentity(final String identity, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The identity value is sent as given, with no local check.
        new AsyncTask<Void, Void, JsonResponseHandler>() {
            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateMemberIdentity(identity);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

    @Override
    public void updateAttentionPermission(final LoginCallBackListener<JsonResponseHandler> listener) {
        // Takes no input from the caller; the request is built entirely inside the service.
        new AsyncTask<Void, Void, JsonResponseHandler>() {
            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateAttentionPermission();
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

    @Override
    public void getAttentionPermission(final String id, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The id is passed unchecked, so a null or empty id reaches the service.
        new AsyncTask<Void, Void, JsonResponseHandler>() {
            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.getAttentionPermission(id);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

    @Override
    public void updateDuty(final String duty, final LoginCallBackListener<JsonResponseHandler> listener) {
        // This uses the same emptiness rule as company and department; a whitespace-only duty is
        // still sent.
        if (TextUtils.isEmpty(duty)) {
            makeToast("职位不能为空");
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {
                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    return updateMemberInfoService.updateDuty(duty);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                    super.onPostExecute(jsonResponseHandler);
                    postExecuteWithQtoken(listener, jsonResponseHandler);
                }
            }.execute();
        }
    }

    @Override
    public void updateMerchantInfo(final String realName, final String address, final String company, final String identity, final String industry, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The real name is checked here by length, 2 to 5 characters inclusive, instead of
        // judgeRealName. For example, a 2-character name passes and a 6-character name fails. The
        // fields are checked in the order written, and the first empty one decides which toast
        // appears.
        if (TextUtils.isEmpty(realName) || realName.length() < 2 || realName.length() > 5) {
            makeToast(R.string.submit_real_name_format_error_hint);
        } else if (TextUtils.isEmpty(address)) {
            makeToast(R.string.edit_merchant_info_activity_address_hint);
        } else if (TextUtils.isEmpty(company)) {
            makeToast(R.string.edit_merchant_info_activity_company_null_hint);
        } else if (TextUtils.isEmpty(identity)) {
            makeToast(R.string.edit_merchant_info_activity_attention_identity_null_hint);
        } else if (TextUtils.isEmpty(industry)) {
            makeToast(R.string.edit_merchant_info_activity_attention_industry_null_hint);
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {
                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    // All five values travel in a single request, so the server receives them
                    // together or not at all from this call.
                    return updateMemberInfoService.updateMerchantInfo(realName, address, company, identity, industry);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonResponseHandler) {
                    super.onPostExecute(jsonResponseHandler);
                    postExecuteWithQtoken(listener, jsonResponseHandler);
                }
            }.execute();
        }
    }

}
