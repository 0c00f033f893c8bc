/*
 * Validates project and investment publications on the calling thread and submits them through one
 * PublishServiceImpl on background AsyncTasks. The same service also handles cooperation-status
 * changes and deletions. Create and update for each publication type share one private checker.
 * That checker shows a toast for the first problem it finds and returns false, in which case no
 * task starts and the listener is not called. Each task hands its service result and the caller's
 * listener to postExecuteWithQtoken on the main thread. Calls return immediately and nothing
 * prevents overlapping requests.
 */
package com.meldavan.shiyebang.action.publish;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;
import com.meldavan.shiyebang.entity.publication.ProjectPublication;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.publish.PublicationResponseHandler;
import com.meldavan.shiyebang.service.publish.PublishServiceImpl;
import com.meldavan.shiyebang.util.LogHelper;
import com.meldavan.shiyebang.util.VerifyHelper;

public class PublishActionImpl extends BaseAction {

    /**
     * Built from the context alone and shared by every task this instance starts.
     */
    private PublishServiceImpl publishService;

    public PublishActionImpl(Context context) {
        super(context);
        this.publishService = new PublishServiceImpl(context);
    }

    /**
     * Validation runs synchronously before the task is created; a rejected publication produces
     * only a toast.
     */
    public void publishProject(final ProjectPublication publication, final LoginCallBackListener<PublicationResponseHandler> listener) {
        if (checkProjectPublicationData(publication)) {
            new AsyncTask<Void, Void, PublicationResponseHandler>() {
                @Override
                protected PublicationResponseHandler doInBackground(Void... params) {
                    return publishService.publishProject(publication);
                }

                @Override
                protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
                    super.onPostExecute(publicationResponseHandler);
                    postExecuteWithQtoken(listener, publicationResponseHandler);
                }
            }.execute();
        }
    }

    /**
     * Applies the same checks as publishProject and differs only in the service method called.
     */
    public void updateProjectPublication(final ProjectPublication publication, final LoginCallBackListener<PublicationResponseHandler> listener) {
        if (checkProjectPublicationData(publication)) {
            new AsyncTask<Void, Void, PublicationResponseHandler>() {
                @Override
                protected PublicationResponseHandler doInBackground(Void... params) {
                    return publishService.updateProjectPublication(publication);
                }

                @Override
                protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
                    super.onPostExecute(publicationResponseHandler);
                    postExecuteWithQtoken(listener, publicationResponseHandler);
                }
            }.execute();
        }
    }

    /**
     * Uses the investment checker, which requires a duty and has no cooperation-mode rule.
     */
    public void publishInvestment(final InvestmentPublication publication, final LoginCallBackListener<PublicationResponseHandler> listener) {
        if (checkInvestmentPublicationData(publication)) {
            new AsyncTask<Void, Void, PublicationResponseHandler>() {
                @Override
                protected PublicationResponseHandler doInBackground(Void... params) {
                    return publishService.publishInvestment(publication);
                }

                @Override
                protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
                    super.onPostExecute(publicationResponseHandler);
                    postExecuteWithQtoken(listener, publicationResponseHandler);
                }
            }.execute();
        }
    }

    public void updateInvestmentPublication(final InvestmentPublication publication, final LoginCallBackListener<PublicationResponseHandler> listener) {
        if (checkInvestmentPublicationData(publication)) {
            new AsyncTask<Void, Void, PublicationResponseHandler>() {
                @Override
                protected PublicationResponseHandler doInBackground(Void... params) {
                    return publishService.updateInvestmentPublication(publication);
                }

                @Override
                protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
                    super.onPostExecute(publicationResponseHandler);
                    postExecuteWithQtoken(listener, publicationResponseHandler);
                }
            }.execute();
        }
    }

    /**
     * Fields are checked in a fixed order and checking stops at the first failure, so only one
     * toast is shown. A null publication throws NullPointerException on the first getter. The
     * method returns true only when every branch is passed.
     */
    private boolean checkProjectPublicationData(ProjectPublication publication) {
        boolean isValid = false;
        if (TextUtils.isEmpty(publication.getProjectName())) {
            makeToast("请填写项目名称");
        } else if (TextUtils.isEmpty(publication.getProjectIndustryIds())) {
            makeToast("请选择行业类别");
        } else if (publication.getDistrictId() == 0) {
            makeToast("请选择项目地区");
        } else if (publication.getMode() != Project.MODE_BUSINESS && publication.getMode() != Project.MODE_PPP) {
            LogHelper.d("mode:" + publication.getMode());
            makeToast("请选择合作模式");
        } else if (TextUtils.isEmpty(publication.getCompany())) {
            makeToast("请填写单位名称");
        } else if (TextUtils.isEmpty(publication.getContact())) {
            makeToast("请填写联系姓名");
        } else if (TextUtils.isEmpty(publication.getPhone())) {
            makeToast("请填写手机号码");
        } else if (!VerifyHelper.judgePhoneNumber(publication.getPhone())) {
            makeToast("手机号码格式不正确");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Uses the same order and stop-at-first-failure rule as the project checker. It skips the mode
     * test and requires a duty between company and contact.
     */
    private boolean checkInvestmentPublicationData(InvestmentPublication publication) {
        boolean isValid = false;
        if (TextUtils.isEmpty(publication.getProjectName())) {
            makeToast("请填写项目名称");
        } else if (TextUtils.isEmpty(publication.getProjectIndustryIds())) {
            makeToast("请选择意向行业");
        } else if (publication.getDistrictId() == 0) {
            makeToast("请选择意向地区");
        } else if (TextUtils.isEmpty(publication.getCompany())) {
            makeToast("请填写公司名称");
        } else if (TextUtils.isEmpty(publication.getDuty())) {
            makeToast("请填写职位名称");
        } else if (TextUtils.isEmpty(publication.getContact())) {
            makeToast("请填写联系姓名");
        } else if (TextUtils.isEmpty(publication.getPhone())) {
            makeToast("请填写手机号码");
        } else if (!VerifyHelper.judgePhoneNumber(publication.getPhone())) {
            makeToast("手机号码格式不正确");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * There is no local validation; the id goes straight to updateProjectCooperation.
     */
    public void updateCooperationStatus(final String id, final LoginCallBackListener<PublicationResponseHandler> listener) {
        new AsyncTask<Void, Void, PublicationResponseHandler>() {
            @Override
            protected PublicationResponseHandler doInBackground(Void... params) {
                return publishService.updateProjectCooperation(id);
            }

            @Override
            protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
                super.onPostExecute(publicationResponseHandler);
                postExecuteWithQtoken(listener, publicationResponseHandler);
            }
        }.execute();
    }

    /**
     * This task returns SimpleJsonResponseHandler instead of PublicationResponseHandler, so its
     * listener is typed differently from the other methods here.
     */
    public void deletePublication(final String id, final LoginCallBackListener<SimpleJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return publishService.deletePublication(id);
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler jsonResponseHandler) {
                super.onPostExecute(jsonResponseHandler);
                postExecuteWithQtoken(listener, jsonResponseHandler);
            }
        }.execute();
    }

}
