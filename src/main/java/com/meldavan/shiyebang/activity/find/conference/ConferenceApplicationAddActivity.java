/*
 * Sign-up form for a conference: the application passed in as an extra supplies the conference
 * name and is filled from five text fields before it is submitted. Every edit to any field checks
 * whether all five are non-empty and swaps the submit button's background between an off look and
 * the normal selector. That check only changes the look; the click handler runs either way. On
 * success the form is cleared, the result screen opens, the application is posted on the event bus
 * under updateBtnApplied so the detail screen rebuilds its button, and this screen finishes.
 */
package com.meldavan.shiyebang.activity.find.conference;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.find.ConferenceActionImpl;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.conference.ConferenceApplication;
import com.meldavan.shiyebang.service.find.conference.ConferenceApplicationJsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 会议报名
 */
@EActivity(R.layout.activity_conference_application_add)
public class ConferenceApplicationAddActivity extends MerchantActivity {
    @Extra
    protected ConferenceApplication application;
    @ViewById(R.id.conference_name_tv)
    protected TextView conferenceNameTv;
    @ViewById(R.id.contact_name_et)
    protected EditText contactNameEt;
    @ViewById(R.id.phone_et)
    protected EditText phoneEt;
    @ViewById(R.id.count_et)
    protected EditText countEt;
    @ViewById(R.id.company_et)
    protected EditText companyEt;
    @ViewById(R.id.duty_et)
    protected EditText dutyEt;
    @ViewById(R.id.submit_btn)
    protected Button submitBtn;
    /**
     * Created in onCreate; both the add and the update submit handlers send through it.
     */
    protected ConferenceActionImpl conferenceAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conferenceAction = new ConferenceActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_apply_activity_title);
        // The application extra must be non-null, since its conference name is read here.
        conferenceNameTv.setText(application.getConferenceName());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One shared watcher is attached to all five fields, so a change in any of them re-runs
        // checkData.
        contactNameEt.addTextChangedListener(watcher);
        phoneEt.addTextChangedListener(watcher);
        countEt.addTextChangedListener(watcher);
        companyEt.addTextChangedListener(watcher);
        dutyEt.addTextChangedListener(watcher);
    }

    /**
     * Copies the current field text into the extra object in place, which is the same object later
     * posted on the event bus; it is protected so the update screen can reuse it.
     */
    protected void initFormData() {
        application.setUserName(contactNameEt.getText().toString());
        application.setPhone(phoneEt.getText().toString());
        application.setCount(countEt.getText().toString());
        application.setCompany(companyEt.getText().toString());
        application.setDuty(dutyEt.getText().toString());
    }

    /**
     * A field counts as filled when TextUtils.isEmpty is false, so a single space passes; for
     * example, with name, phone, count and company filled but duty empty, the off background is
     * shown.
     */
    private void checkData() {
        String contactName = contactNameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String count = countEt.getText().toString();
        String company = companyEt.getText().toString();
        String duty = dutyEt.getText().toString();
        if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(count) || TextUtils.isEmpty
                (company) || TextUtils.isEmpty(duty)) {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_off_bg);
        } else {
            submitBtn.setBackgroundResource(R.drawable.login_activity_login_btn_selector);
        }
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks are empty because the interface
     * requires them.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkData();
        }
    };

    /**
     * Empties the shown text after a successful submit; the application object keeps the values
     * copied into it.
     */
    protected void clearForm() {
        conferenceNameTv.setText("");
        phoneEt.setText("");
        countEt.setText("");
        companyEt.setText("");
        dutyEt.setText("");
    }

    @Click(R.id.submit_btn)
    protected void addApplication() {
        initFormData();
        conferenceAction.addConferenceApplication(application, new LoginCallBackListener<ConferenceApplicationJsonResponseHandler>() {
            @Override
            public void onSuccess(ConferenceApplicationJsonResponseHandler handler) {
                clearForm();
                makeToast("提交成功");
                // The result screen is started before finish so the user lands on it, and the
                // event carries this activity's application object.
                ConferenceApplicationAddResultActivity_.intent(ConferenceApplicationAddActivity.this).start();
                EventBus.getDefault().post(ConferenceApplicationAddActivity.this.application, "updateBtnApplied");
                finish();
            }
        });
    }
}
