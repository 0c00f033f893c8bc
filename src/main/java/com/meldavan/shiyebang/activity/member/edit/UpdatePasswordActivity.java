/*
 * Lets the user change their password. On submit, the three field texts are read and passed to
 * UpdateMemberInfoAction.updatePassword. This class does no checking of its own. On success it
 * shows a toast, returns RESULT_OK with its launching intent and closes.
 */
package com.meldavan.shiyebang.activity.member.edit;

import android.content.Intent;
import android.os.Bundle;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.selvovex.android.widget.edittext.CleanableEditText;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoAction;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoActionImpl;
import com.meldavan.shiyebang.common.MerchantActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_update_password)
public class UpdatePasswordActivity extends MerchantActivity {
    @ViewById(R.id.old_password_et)
    protected CleanableEditText oldPasswordEt;
    @ViewById(R.id.new_password_et)
    protected CleanableEditText newPasswordEt;
    @ViewById(R.id.confirm_password_et)
    protected CleanableEditText confirmPasswordEt;

    /**
     * Built in onCreate with this activity as its context. onSubmitBtnClick uses it, so it must be
     * set before the submit button can be tapped.
     */
    protected UpdateMemberInfoAction updateAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.update_password_activity_title);
    }

    @Click(R.id.submit_btn)
    protected void onSubmitBtnClick() {
        // The texts are kept in fields rather than locals, but only the call below reads them.
        oldPassword = oldPasswordEt.getText().toString();
        newPassword = newPasswordEt.getText().toString();
        confirmPassword = confirmPasswordEt.getText().toString();

        // Only onSuccess is overridden, so failure and login-timeout handling stay with
        // LoginCallBackListener's own methods.
        updateAction.updatePassword(oldPassword, newPassword, confirmPassword, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                makeToast(R.string.update_password_activity_update_succeed_hint);
                // The launching intent is handed back unchanged as the result data, so the caller
                // gets RESULT_OK along with whatever extras it sent.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    protected String oldPassword;
    protected String newPassword;
    protected String confirmPassword;
}
