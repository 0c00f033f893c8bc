/*
 * Edits an existing conference application with the sign-up form's layout and fields. initData
 * runs the parent setup first, then replaces the title and fills the five fields from the
 * application extra. Submitting copies the fields back through initFormData and sends an update
 * instead of a new application. On success it clears the form, shows a toast and finishes, without
 * posting the event the add flow sends.
 */
package com.meldavan.shiyebang.activity.find.conference;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.service.find.conference.ConferenceApplicationJsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 修改登记信息
 */
@EActivity(R.layout.activity_conference_application_add)
public class ConferenceApplicationUpdateActivity extends ConferenceApplicationAddActivity {

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_application_update_activity_title);
        // The parent has already set the conference name, so only the five editable fields are
        // filled here from the application extra.
        contactNameEt.setText(application.getUserName());
        phoneEt.setText(application.getPhone());
        countEt.setText(application.getCount());
        companyEt.setText(application.getCompany());
        dutyEt.setText(application.getDuty());
    }

    @Click(R.id.submit_btn)
    protected void updateApplication() {
        initFormData();
        conferenceAction.updateApplication(application, new LoginCallBackListener<ConferenceApplicationJsonResponseHandler>() {
            @Override
            public void onSuccess(ConferenceApplicationJsonResponseHandler handler) {
                clearForm();
                makeToast("修改成功");
                finish();
            }
        });
    }
}
