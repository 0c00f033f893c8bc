/*
 * Wraps the fans-service operations as asynchronous calls: checking, adding and cancelling
 * attention to another member, and reading fans and attention counts for a member. Each method
 * starts its own AsyncTask, which calls the shared FansServiceImpl on a worker thread, then passes
 * the result and listener to BaseAction.postExecuteWithQtoken on the UI thread. All five methods
 * produce a FansJsonResponseHandler, so one listener type fits every call.
 */
package com.meldavan.shiyebang.action.member;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.service.member.FansJsonResponseHandler;
import com.meldavan.shiyebang.service.member.FansServiceImpl;

/**
 * Description: 提供关注和取消关注功能的Action
 */
public class FansActionImpl extends BaseAction {

    /**
     * One service instance, created in the constructor, serves all tasks this action starts.
     */
    private FansServiceImpl fansService;

    public FansActionImpl(Context context){
        super(context);
        this.fansService=new FansServiceImpl(context);
    }

    /**
     * 判断登录者是否关注以其他人
     * @param otherId
     * @param listener
     */
    public void checkAttentionStatus(final String otherId,final LoginCallBackListener<FansJsonResponseHandler> listener){

        // A fresh task per call, since an AsyncTask can run only once. There is no catch in
        // doInBackground, so a service exception never reaches the listener.
        new AsyncTask<Void, Void, FansJsonResponseHandler>() {
            @Override
            protected FansJsonResponseHandler doInBackground(Void... params) {
                // otherId is forwarded without a check, so null or empty values reach the service.
                return fansService.checkAttentionStatus(otherId);
            }

            @Override
            protected void onPostExecute(FansJsonResponseHandler fansJsonResponseHandler) {
                super.onPostExecute(fansJsonResponseHandler);
                postExecuteWithQtoken(listener, fansJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 添加关注
     * @param otherId
     * @param listener
     */
    public void addAttention(final String otherId,final LoginCallBackListener<FansJsonResponseHandler> listener){

        new AsyncTask<Void, Void, FansJsonResponseHandler>() {
            @Override
            protected FansJsonResponseHandler doInBackground(Void... params) {
                // Adding and cancelling attention run as separate, uncoordinated tasks. If both
                // are called in quick succession, this class does not fix the order in which the
                // service receives them.
                return fansService.addAttention(otherId);
            }

            @Override
            protected void onPostExecute(FansJsonResponseHandler fansJsonResponseHandler) {
                super.onPostExecute(fansJsonResponseHandler);
                postExecuteWithQtoken(listener, fansJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 取消关注
     * @param otherId
     * @param listener
     */
    public void cancelAttention(final String otherId,final LoginCallBackListener<FansJsonResponseHandler> listener){

        new AsyncTask<Void, Void, FansJsonResponseHandler>() {
            @Override
            protected FansJsonResponseHandler doInBackground(Void... params) {
                return fansService.cancelAttention(otherId);
            }

            @Override
            protected void onPostExecute(FansJsonResponseHandler fansJsonResponseHandler) {
                super.onPostExecute(fansJsonResponseHandler);
                postExecuteWithQtoken(listener, fansJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 获取粉丝数
     * @param memberId
     * @param listener
     */
    public void getFansCount(final String memberId,final LoginCallBackListener<FansJsonResponseHandler> listener){

        new AsyncTask<Void, Void, FansJsonResponseHandler>() {
            @Override
            protected FansJsonResponseHandler doInBackground(Void... params) {
                // Unlike the attention methods, which take otherId, the count methods take
                // memberId, and any member's ID is forwarded as given.
                return fansService.getFansCount(memberId);
            }

            @Override
            protected void onPostExecute(FansJsonResponseHandler fansJsonResponseHandler) {
                super.onPostExecute(fansJsonResponseHandler);
                postExecuteWithQtoken(listener, fansJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 获取关注数
     * @param memberId
     * @param listener
     */
    public void getAttentionCount(final String memberId,final LoginCallBackListener<FansJsonResponseHandler> listener){

        new AsyncTask<Void, Void, FansJsonResponseHandler>() {
            @Override
            protected FansJsonResponseHandler doInBackground(Void... params) {
                return fansService.getAttentionCount(memberId);
            }

            @Override
            protected void onPostExecute(FansJsonResponseHandler fansJsonResponseHandler) {
                super.onPostExecute(fansJsonResponseHandler);
                postExecuteWithQtoken(listener, fansJsonResponseHandler);
            }
        }.execute();

    }



}
