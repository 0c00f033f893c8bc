/*
 * Lets the user edit the department saved in config. It pre-fills the field, limits it to
 * DEPARTMENT_MAX_LENGTH characters and shows that limit in a hint. Saving calls updateDepartment.
 * In its success callback the new text is stored in config, a toast confirms it, and the caller
 * receives the value as an activity result before the screen finishes. Nothing in config changes
 * unless the update reports success.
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
public class EditDepartmentActivity extends MerchantActivity {

    public static final String TAG = "department";

    /**
     * Also written into the hint text in initData.
     */
    public static final int DEPARTMENT_MAX_LENGTH = 100;

    @ViewById(R.id.desc_tv)
    protected TextView descTv;

    @ViewById(R.id.content_et)
    protected CleanableEditText contentEt;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it is ready before the save button can fire onSaveText.
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(DEPARTMENT_MAX_LENGTH);
        // Replaces any filters from the layout; text beyond 100 characters is rejected whether
        // typed, pasted or set in initData.
        contentEt.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_info_activity_department_key);

        contentEt.setText(config.department().get());
        if (!TextUtils.isEmpty(contentEt.getText())) {
            // Places the cursor at the end of the existing text; skipped when the field is empty.
            contentEt.setSelection(contentEt.getText().length());
        }

        // The full-width question mark in the shared hint template is the slot for the limit, e.g.
        // it becomes 100 here.
        String desc = getString(R.string.edit_text_length_hint).replace("？", String.valueOf(DEPARTMENT_MAX_LENGTH));
        descTv.setText(desc);
    }

    @Click(R.id.save_text_tv)
    protected void onSaveText() {
        // Captured before the request so the stored value and the returned extra match what was
        // sent.
        final String department = contentEt.getText().toString();

        updateAction.updateDepartment(department, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(final JsonResponseHandler handler) {
                config.edit().department().put(department).apply();

                makeToast(R.string.update_member_info_succeed_hint);

                // Reusing the launching intent keeps the caller's extras; the value is added under
                // the same key as TAG.
                Intent intent = getIntent();
                intent.putExtra("department", department);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
