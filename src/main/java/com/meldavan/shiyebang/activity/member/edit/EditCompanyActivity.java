/*
 * Lets the user edit the company name saved in config. The field starts with the saved value and
 * is capped at COMPANY_MAX_LENGTH characters, and a hint below it states that cap. On save, the
 * text is sent through updateCompany. Only when that call succeeds is the value written back to
 * config, a toast shown, and the result returned to the caller before the screen closes.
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
public class EditCompanyActivity extends MerchantActivity {

    public static final String TAG = "company";

    /**
     * Used both by the input filter and by the hint text, so changing it updates both.
     */
    public static final int COMPANY_MAX_LENGTH = 100;

    @ViewById(R.id.desc_tv)
    protected TextView descTv;

    @ViewById(R.id.content_et)
    protected CleanableEditText contentEt;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(COMPANY_MAX_LENGTH);
        // setFilters replaces any filters already on the field. A LengthFilter also cuts text set
        // from code, so a longer saved value shows only its first 100 characters.
        contentEt.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_info_activity_company_key);

        contentEt.setText(config.company().get());
        if (!TextUtils.isEmpty(contentEt.getText())) {
            // Puts the cursor after the pre-filled text so typing appends to it.
            contentEt.setSelection(contentEt.getText().length());
        }

        // Every full-width question mark in the hint string becomes the cap, so the placeholder
        // reads 100.
        String desc = getString(R.string.edit_text_length_hint).replace("？", String.valueOf(COMPANY_MAX_LENGTH));
        descTv.setText(desc);
    }

    @Click(R.id.save_text_tv)
    protected void onSaveText() {
        // Final so the success callback stores and returns exactly the text that was sent.
        final String company = contentEt.getText().toString();

        updateAction.updateCompany(company, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(final JsonResponseHandler handler) {
                config.edit().company().put(company).apply();

                makeToast(R.string.update_member_info_succeed_hint);

                // The launching intent is reused as the result, so the caller's own extras come
                // back with it; the new value's key equals TAG.
                Intent intent = getIntent();
                intent.putExtra("company", company);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
