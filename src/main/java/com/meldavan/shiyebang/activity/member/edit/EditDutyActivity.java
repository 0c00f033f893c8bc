/*
 * Lets the user edit the duty field saved in config. The field is pre-filled, limited to
 * DUTY_MAX_LENGTH characters, and the limit appears in the hint below it. Pressing save sends the
 * text through updateDuty. On success the value is written to config, a toast is shown, and the
 * value is returned to the caller before the screen closes.
 */
package com.meldavan.shiyebang.activity.member.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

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

@EActivity(R.layout.activity_edit_nickname)
public class EditDutyActivity extends MerchantActivity {

    public static final String TAG = "duty";

    /**
     * Also written into the hint text in initData.
     */
    public static final int DUTY_MAX_LENGTH = 100;

    @ViewById(R.id.desc_tv)
    protected TextView descTv;

    @ViewById(R.id.content_et)
    protected CleanableEditText contentEt;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any click so onSaveText always has an action to call.
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(DUTY_MAX_LENGTH);
        // setFilters drops any earlier filters; the LengthFilter also trims text set from code, so
        // a saved value over 100 characters is cut on display.
        contentEt.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_info_activity_duty_key);

        contentEt.setText(config.duty().get());
        if (!TextUtils.isEmpty(contentEt.getText())) {
            // Cursor goes to the end of the pre-filled text so the user can keep typing.
            contentEt.setSelection(contentEt.getText().length());
        }

        // The full-width question mark in the template is swapped for the limit, giving 100 in the
        // hint.
        String desc = getString(R.string.edit_text_length_hint).replace("？", String.valueOf(DUTY_MAX_LENGTH));
        descTv.setText(desc);
    }

    @Click(R.id.save_text_tv)
    protected void onSaveText() {
        // Final copy so the callback saves and returns the same text that was submitted.
        final String duty = contentEt.getText().toString();

        updateAction.updateDuty(duty, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(final JsonResponseHandler handler) {
                config.edit().duty().put(duty).apply();

                makeToast(R.string.update_member_info_succeed_hint);

                // The original intent, with the caller's extras, becomes the result; the key
                // "duty" matches TAG.
                Intent intent = getIntent();
                intent.putExtra("duty", duty);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
