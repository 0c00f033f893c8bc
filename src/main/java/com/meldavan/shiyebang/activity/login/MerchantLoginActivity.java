/*
 * Login screen that sends the entered phone and password to the login action. On success it saves
 * the member data, posts an update event and finishes with RESULT_OK. The request code in the
 * launching intent chooses which hint toast appears on entry. Success results coming back from the
 * register or reset-password screens also finish this screen with RESULT_OK, returning the
 * launching intent. Pressing back twice within three seconds exits the app.
 */
package com.meldavan.shiyebang.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selvovex.android.widget.edittext.CleanableEditText;
import com.meldavan.shiyebang.MerchantApplication;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.action.login.LoginAction;
import com.meldavan.shiyebang.action.login.LoginActionImpl;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.ServiceFactory;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;
import com.meldavan.shiyebang.service.login.SaveMemberInfoServiceImpl;
import com.meldavan.shiyebang.util.AppManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_login)
public class MerchantLoginActivity extends MerchantActivity {

    @ViewById(R.id.phone_et)
    protected CleanableEditText phoneEt;
    @ViewById(R.id.password_et)
    protected CleanableEditText passwordEt;
    @ViewById(R.id.login_btn)
    protected Button loginBtn;
    @ViewById(R.id.password_btn)
    protected ToggleButton passwordBtn;
    @ViewById(R.id.reset_password_tv)
    protected TextView resetTv;

    private String phone;
    private String password;

    protected LoginAction loginAction;

    /**
     * Read from the intent extra, defaulting to 0; onActivityResult's parameter of the same name
     * shadows this field.
     */
    int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setQuitPrompt(true);
        Intent intent = getIntent();
        requestCode = intent.getIntExtra(Constants.REQUEST_CODE, 0);
        if (requestCode == Constants.LOGIN_TIME_OUT_CODE) {
        	makeToast(R.string.login_time_out_hint);
        }
        if (requestCode == Constants.REQUEST_CODE_LOGIN) {
        	makeToast(R.string.login_first_hint);
        }
        loginAction = new LoginActionImpl(this);
    }



    @Override
    protected void initListener() {
        super.initListener();
        passwordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The cursor position is saved before the input type changes and restored
                // afterwards, so the caret stays where the user left it.
                int cursorPosition = passwordEt.getSelectionStart();
                // 是否显示密码
                if (isChecked) {
                    // Checked shows the password as plain text and unchecked masks it; both keep
                    // TYPE_CLASS_TEXT.
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEt.setSelection(cursorPosition);
            }
        });
    }

    @Click(R.id.reset_password_tv)
    protected void resetPassword() {
        // Register also uses request code 1, and onActivityResult checks only the result code,
        // never the request code.
        ResetPasswordActivity_.intent(this).startForResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the three success codes, from either child screen, ends login. Any other result,
        // such as a cancelled child screen, leaves this screen open.
        if ( resultCode == Constants.REGISTER_RESULT_OK || resultCode == Constants.RESET_PASSWORD_RESULT_OK || resultCode == Activity.RESULT_OK) {
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Click(R.id.login_btn)
    protected void onLoginBtn() {
        // updateData copies the field text just before the call, so the latest input is what gets
        // sent.
        updateData();
        loginAction.login(phone, password, new SimpleCallBackListener<MemberJsonHandler>() {
            @Override
            public void onSuccess(MemberJsonHandler handler) {
                SaveMemberInfoServiceImpl saveService = ServiceFactory.getSaveMemberInfoServiceImpl();
                // The member is saved before the event is posted, the shared activity teardown
                // runs, the toast is shown and this screen finishes.
                saveService.saveMemberData(handler.getParsedItem());
                EventBus.getDefault().post(new Member(), "update_member_info");
                MerchantApplication.destoryActivity();
                makeToast(R.string.login_activity_login_succeed_hint);
                Intent intent = getIntent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Click(R.id.register_btn)
    protected void openRegisterActivity() {
        RegisterActivity_.intent(this).startForResult(1);
    }

    private void updateData() {
        phone = phoneEt.getText().toString();
        password = passwordEt.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // A value of 0 means no prompt is pending. Example: the prompt shows at time T; a press at
        // T+2500 ms exits the app, while a press at T+3500 ms shows the prompt again and restarts
        // the window.
        if (lastShowQuitPromptTime != 0 && System.currentTimeMillis() - lastShowQuitPromptTime <= 3000L) {
            lastShowQuitPromptTime = 0;
            AppManager.getAppManager().exitApp(this);
        } else {
            makeToast(getQuitPrompt());
            lastShowQuitPromptTime = System.currentTimeMillis();
        }
    }
}
