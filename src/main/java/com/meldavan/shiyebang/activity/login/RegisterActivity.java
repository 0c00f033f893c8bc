/*
 * Sign-up screen: it collects nickname, mail, phone, SMS code and password, checks the nickname
 * when its field loses focus and the phone before requesting a code, and submits everything
 * through registAction. The code button runs a 60-second countdown: a Timer thread decrements a
 * counter each second and hands it to verifyHandler, which updates the button on the main thread
 * and unlocks it at zero. An SMS content observer is registered in initListener and unregistered
 * in onDestroy, which also stops the countdown. After a successful registration the member is
 * saved, events are posted and the screen finishes with REGISTER_RESULT_OK.
 */
package com.meldavan.shiyebang.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selvovex.android.widget.edittext.CleanableEditText;
import com.meldavan.shiyebang.MerchantApplication;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.BaseCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.action.login.CodeActionImpl;
import com.meldavan.shiyebang.action.login.RegisterAction;
import com.meldavan.shiyebang.action.login.RegisterActionImpl;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.observer.ReadSmsContent;
import com.meldavan.shiyebang.service.ServiceFactory;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.service.login.MemberJsonHandler;
import com.meldavan.shiyebang.service.login.SaveMemberInfoServiceImpl;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 注册界面
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends MerchantActivity {

    @ViewById(R.id.name_et)
    protected CleanableEditText nameEt;
    @ViewById(R.id.mail_et)
    protected AutoCompleteTextView mailEt;
    @ViewById(R.id.phone_et)
    protected CleanableEditText phoneEt;
    @ViewById(R.id.code_et)
    protected CleanableEditText codeEt;
    @ViewById(R.id.password_et)
    protected CleanableEditText passwordEt;
    @ViewById(R.id.password_btn)
    protected ToggleButton passwordBtn;
    @ViewById(R.id.code_btn)
    protected Button codeBtn;
    @ViewById(R.id.sheet_tv)
    protected TextView sheetTv;
    @ViewById(R.id.sheet_img)
    protected ImageView sheetImg;
    @ViewById(R.id.register_btn)
    protected Button registerBtn;

    protected String name;
    protected String mail;
    protected String phone;
    protected String code;
    protected String password;

    /**
     * Whether the terms were accepted; updateData overwrites it from sheetImg's selected state
     * just before registering, and initView starts that image selected, so the default stays true.
     */
    protected boolean isRead = true;

    /**
     * Countdown timer, null when no countdown is running; verifyHandler nulls it at zero so the
     * next request builds a new Timer, because a cancelled Timer accepts no more tasks.
     */
    protected Timer timer;

    protected RegisterAction registAction;
    protected CodeActionImpl codeAction;

    private ReadSmsContent readSmsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both actions take this activity and back every server call on this screen: the nickname
        // and phone checks, registration and code requests.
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
    protected void initView() {
        titleTv.setText(getString(R.string.register_activity_title));
        setSheetTxtSpan();
        sheetImg.setSelected(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Watches the SMS provider and its descendant URIs (notifyForDescendants is true); the
        // observer gets codeEt and a Handler on the current thread, and onDestroy unregisters it.
        readSmsContent = new ReadSmsContent(new Handler(), this, codeEt);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);
        nameEt.setOnCleanableEditTextFocusChangeListener(new CleanableEditText.OnCleanableEditTextFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The nickname is checked on the server only when the field loses focus; both
                // outcomes are shown as toasts, with a failure showing the server's message.
                if (!hasFocus) {
                    name = nameEt.getText().toString();
                    registAction.checkName(name, new BaseCallBackListener<SimpleJsonResponseHandler>() {

                        @Override
                        public void onSuccess(SimpleJsonResponseHandler data) {
                            makeToast(R.string.register_nickname_available_hint);
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            makeToast(message);
                        }

                    });
                }
            }
        });
        passwordBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changing the input type resets the cursor, so its position is saved first and
                // restored after the switch; checked shows the password as plain text, unchecked
                // masks it.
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

    /**
     * Makes the part of the terms sentence that matches the span string a themed, underlined link
     * that opens the terms of service URL in WebViewActivity_, titled with that same text. The
     * span string must occur in the sentence: indexOf returns -1 otherwise, and setSpan rejects a
     * negative start.
     */
    protected void setSheetTxtSpan() {
        String sheet = getString(R.string.register_activity_sheet);
        final String toEdit = getString(R.string.register_activity_sheet_span);
        final String url = Urls.getTermsOfServiceUrl();
        int start = sheet.indexOf(toEdit);
        int end = start + toEdit.length();
        SpannableString spanText = new SpannableString(sheet);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(getResources().getColor(R.color.theme_color));
            }

            @Override
            public void onClick(View view) {
                WebViewActivity_.intent(RegisterActivity.this).title(toEdit).url(url).start();
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sheetTv.setText(spanText);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, so
        // the link would not react.
        sheetTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Click(R.id.code_btn)
    protected void getVerificationCode() {
        phone = phoneEt.getText().toString();

        // A code is requested only if checkPhone succeeds for the number; otherwise the server's
        // message is shown and the button stays usable.
        registAction.checkPhone(phone, new BaseCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
                getCode(phone);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                makeToast(msg);
            }
        });
    }

    protected void getCode(String phone) {
        // The countdown starts before the code request is sent, so the button is locked at once
        // and stays locked for the full minute whatever the reply.
        startVerificationTimer();
        codeAction.getCode(phone, Constants.CODE_FLAG_REGISTER, new SimpleCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                makeToast(R.string.register_get_verification_complete_hint);
            }
        });
    }

    @Click(R.id.sheet_img)
    protected void switchSheetImgStatus() {
        sheetImg.setSelected(!sheetImg.isSelected());
    }

    protected void startVerificationTimer() {
        // Locking and selecting the button keeps further taps out while the countdown runs.
        codeBtn.setClickable(false);
        codeBtn.setSelected(true);
        if (timer == null) {
            timer = new Timer("");
        }

        // The first tick fires immediately and then every 1000 ms; each tick decrements its own
        // counter before sending it, so the button shows 59, 58 and so on down to 0, the tick that
        // ends the countdown. The counter lives in the task, so its value travels as msg.what.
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
     * Created on the main thread along with the activity, so ticks from the Timer thread reach the
     * UI thread, where views may be changed.
     */
    private Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int releaseTime = msg.what;
            codeBtn.setText(releaseTime + "秒后重新获取");

            // At zero the Timer is stopped and dropped, and the button is unlocked with a
            // re-request label.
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

    @Click(R.id.register_btn)
    protected void onRegisterBtn() {
        // The fields are read again here so the request carries what is on screen now, not values
        // cached by earlier focus or button handlers.
        updateData();

        registAction.register(name, mail, phone, code, password, isRead, new SimpleCallBackListener<MemberJsonHandler>() {
            @Override
            public void onSuccess(MemberJsonHandler handler) {
                // On success the parsed member is stored, two Member events are posted (one
                // untagged, one tagged update_member_info), MerchantApplication.destoryActivity is
                // called, and this screen returns REGISTER_RESULT_OK to its caller before
                // finishing.
                SaveMemberInfoServiceImpl saveService = ServiceFactory.getSaveMemberInfoServiceImpl();
                saveService.saveMemberData(handler.getParsedItem());
                EventBus.getDefault().post(new Member());
                EventBus.getDefault().post(new Member(), "update_member_info");
                MerchantApplication.destoryActivity();
                makeToast(R.string.register_succeed_hint);
                Intent intent = new Intent();
                setResult(Constants.REGISTER_RESULT_OK, intent);
                finish();
            }
        });
    }

    private void updateData() {
        name = nameEt.getText().toString();
        mail = mailEt.getText().toString();
        phone = phoneEt.getText().toString();
        code = codeEt.getText().toString();
        password = passwordEt.getText().toString();
        // isRead follows the terms image, which switchSheetImgStatus toggles on each tap.
        isRead = sheetImg.isSelected();
    }
}
