/*
 * Lets the user edit the real name saved in config. It reuses the nickname layout, limits input to
 * 5 characters and shows a fixed hint about the allowed length. Saving sends the text through
 * updateRealName. On success it writes the value to config under memberRealName, shows a toast,
 * and returns the value to the caller before the screen closes.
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
public class EditRealNameActivity extends MerchantActivity {

    public static final String TAG = "realName";

    @ViewById(R.id.desc_tv)
    protected TextView descTv;

    @ViewById(R.id.content_et)
    protected CleanableEditText contentEt;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so onSaveText has an action before any click can arrive.
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(5);
        // Caps input at 5 characters, the upper end of the length stated in the hint. The filter
        // also cuts a longer saved name when initData sets it.
        contentEt.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.edit_real_name_activity_title);
        contentEt.setText(config.memberRealName().get());
        if (!TextUtils.isEmpty(contentEt.getText())) {
            // Moves the cursor after the loaded name; skipped when none is stored.
            contentEt.setSelection(contentEt.getText().length());
        }
        // Fixed text here, unlike the sibling editors, which build their hint from the shared
        // template and a length constant.
        descTv.setText("长度为2-5个汉字");
    }

    @Click(R.id.save_text_tv)
    protected void onSaveText() {
        // Final copy so the callback persists exactly what was submitted.
        final String realName = contentEt.getText().toString();

        updateAction.updateRealName(realName, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(final JsonResponseHandler handler) {
                // Uses the same config key that the merchant-info editor reads and writes for the
                // real name.
                config.edit().memberRealName().put(realName).apply();

                makeToast(R.string.update_member_info_succeed_hint);

                // The original intent is reused, so the caller's extras come back along with the
                // new name under the TAG key.
                Intent intent = getIntent();
                intent.putExtra("realName", realName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
