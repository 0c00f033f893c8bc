/*
 * Confirmation screen shown after a conference sign-up; its button opens the member's list of
 * conference applications without finishing this screen.
 */
package com.meldavan.shiyebang.activity.find.conference;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.member.MyConferenceApplicationActivity_;
import com.meldavan.shiyebang.common.MerchantActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 报名后的提交结果页
 */
@EActivity(R.layout.activity_conference_applicaiton_add_result)
public class ConferenceApplicationAddResultActivity extends MerchantActivity {
    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_application_add_result_activity_title);
    }

    @Click(R.id.submit_btn)
    protected void onSubmitBtnClick() {
        MyConferenceApplicationActivity_.intent(this).start();
    }
}
