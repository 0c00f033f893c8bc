/*
 * Password-reset screen: the user enters a phone, an SMS code and a new password. Tapping the code
 * button first calls checkPhone and requests a reset code only when that check fails, since a
 * passing check shows a not-registered toast. A Timer-driven 60-second countdown locks the code
 * button, with ticks handed to verifyHandler on the main thread; an SMS observer is registered in
 * initListener, and onDestroy unregisters it and stops the countdown. Submitting calls
 * resetPassword, and on success the returned data is saved, an update event is posted and
 * RESULT_OK is returned.
 */
package com.meldavan.shiyebang.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.selvovex.android.widget.edittext.CleanableEditText;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.BaseCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.action.login.CodeActionImpl;
import com.meldavan.shiyebang.action.login.LoginAction;
import com.meldavan.shiyebang.action.login.LoginActionImpl;
import com.meldavan.shiyebang.action.login.RegisterAction;
import com.meldavan.shiyebang.action.login.RegisterActionImpl;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.observer.ReadSmsContent;
import com.meldavan.shiyebang.service.ServiceFactory;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.login.MerchantRegisterServiceImpl;
import com.meldavan.shiyebang.service.login.SaveMemberInfoServiceImpl;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 重置密码界面
 *
 */
@EActivity(R.layout.activity_reset_password)
public class ResetPasswordActivity extends MerchantActivity {

    @ViewById(R.id.phone_et)
    protected CleanableEditText phoneEt;
    @ViewById(R.id.code_et)
    protected CleanableEditText codeEt;
    @ViewById(R.id.password_et)
    protected CleanableEditText passwordEt;
    @ViewById(R.id.password_btn)
    protected ToggleButton passwordBtn;
    @ViewById(R.id.submit_btn)
    protected Button submitBtn;
    @ViewById(R.id.code_btn)
    protected Button codeBtn;

    protected String phone;
    protected String code;
    protected String password;

    private LoginAction loginAction;
    private RegisterAction registAction;
    private CodeActionImpl codeAction;
    protected Timer timer;
    private ReadSmsContent readSmsContent;

    protected MerchantRegisterServiceImpl registerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loginAction serves the reset request, registAction is used only for its phone check, and
        // codeAction sends the SMS code.
        loginAction = new LoginActionImpl(this);
        registAction = new RegisterActionImpl(this);
        codeAction = new CodeActionImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(readSmsContent);
        // Ends a running countdown, so its thread neither outlives the screen nor updates its
        // views.
        if (timer != null) {
            timer.cancel();
        }
        verifyHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.reset_password_activity_title);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Observes the SMS provider and its descendant URIs with codeEt attached; onDestroy
        // unregisters it.
        readSmsContent = new ReadSmsContent(new Handler(), this, codeEt);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);
        passwordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The input-type change moves the cursor, so its position is saved and put back;
                // checked shows the password, unchecked masks it.
                final int selection = passwordEt.getSelectionStart();
                if (b) {
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                passwordEt.setSelection(selection);
            }
        });
    }

    @Click(R.id.code_btn)
    protected void onVerificationBtn() {
        final String phone = phoneEt.getText().toString();
        // The check is read in reverse here: success shows a not-registered toast, while any
        // failure, whatever its errorCode, goes on to request the code.
        registAction.checkPhone(phone, new BaseCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                makeToast("该手机号尚未注册");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                getCode(phone);
            }
        });
    }

    private void getCode(String phone) {
        // The countdown starts before the request is sent, so the button is locked for the full
        // minute regardless of the reply.
        startVerificationTimer();
        // Passes CODE_FLAG_RESET_PASSWORD, where sign-up passes CODE_FLAG_REGISTER, so both
        // screens share codeAction.getCode with different flags.
        codeAction.getCode(phone, Constants.CODE_FLAG_RESET_PASSWORD, new SimpleCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                makeToast(R.string.register_get_verification_complete_hint);
            }
        });
    }

    protected void startVerificationTimer() {
        codeBtn.setClickable(false);
        codeBtn.setSelected(true);
        if (timer == null) {
            timer = new Timer("");
        }

        // Ticks start at once and repeat every second; the task's counter goes from 60 to 59
        // before the first message, so the button counts 59 down to 0 over about a minute.
        timer.schedule(new TimerTask() {
            int releaseTime = 60;

            @Override
            public void run() {
                releaseTime--;
                verifyHandler.sendEmptyMessage(releaseTime);
            }
        }, 0, 1000);
    }

    /**
     * Built on the main thread as a field, so messages from the Timer thread are handled on the UI
     * thread, where codeBtn can be changed.
     */
    private Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int releaseTime = msg.what;
            codeBtn.setText(releaseTime + "秒后重新获取");

            // On the zero tick the Timer is cancelled, purged and nulled so the next request
            // creates a new one, and the button is unlocked and relabelled.
            if (releaseTime == 0) {
                timer.cancel();
                timer.purge();
                timer = null;
                codeBtn.setClickable(true);
                codeBtn.setSelected(false);
                codeBtn.setText("重新获取");
            }
        }
    };

    @Click(R.id.submit_btn)
    protected void resetPassword() {
        // Inputs are read as locals at tap time; no value is trimmed or checked before
        // resetPassword is called.
        final String phone = phoneEt.getText().toString();
        final String code = codeEt.getText().toString();
        final String password = passwordEt.getText().toString();

        loginAction.resetPassword(phone, code, password, new SimpleCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
                SaveMemberInfoServiceImpl saveService = ServiceFactory.getSaveMemberInfoServiceImpl();
                // The raw response is saved here rather than a parsed item as after sign-up, and
                // only the tagged update_member_info event is posted.
                saveService.saveMemberData(handler.getResponse());
                EventBus.getDefault().post(new Member(), "update_member_info");
                makeToast(R.string.reset_password_reset_succeed_hint);
                // The launching intent is handed back with RESULT_OK before the screen finishes.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
