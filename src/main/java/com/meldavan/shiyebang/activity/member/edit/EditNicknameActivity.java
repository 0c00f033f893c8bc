/*
 * Lets the user edit the nickname saved in config, with input capped at 10 characters. The submit
 * view is wired by hand in initListener. A click sends the text through updateNickname. On success
 * the nickname is saved to config, an "update_nickname" EventBus event tells other screens, and
 * the value is returned to the caller as RESULT_OK before the screen closes. Unlike the sibling
 * editors, no toast is shown.
 */
package com.meldavan.shiyebang.activity.member.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.selvovex.android.widget.edittext.CleanableEditText;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoAction;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoActionImpl;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.entity.Member;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_edit_nickname)
public class EditNicknameActivity extends MerchantActivity {

    public static final String TAG = "nickname";

    @ViewById(R.id.submit_tv)
    protected TextView submitTv;

    @ViewById(R.id.content_et)
    protected CleanableEditText contentEt;

    @Extra
    protected String mNickname;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Caps the nickname at 10 characters and replaces any filters from the layout; a longer
        // saved nickname is cut on display.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(10);
        contentEt.setFilters(new InputFilter[]{lengthFilter});
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A plain click listener wires the submit view instead of a @Click method, so initListener
        // must run for submitting to work.
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitTvClick();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.edit_nickname_activity_title);
        contentEt.setText(config.nickname().get());
        if (!TextUtils.isEmpty(contentEt.getText())) {
            // Places the cursor after the loaded nickname; skipped when it is empty.
            contentEt.setSelection(contentEt.getText().length());
        }
    }

    protected void onSubmitTvClick() {
        // Final so the success callback stores and returns exactly the text that was sent.
        final String nickname = contentEt.getText().toString();

        updateAction.updateNickname(nickname, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(final JsonResponseHandler handler) {
                // Config is written before the event is posted, so subscribers that read config
                // see the new nickname.
                config.edit().nickname().put(nickname).apply();
                EventBus.getDefault().post(new Member(), "update_nickname");

                // The launching intent, with the caller's extras, is returned with the new
                // nickname under the key matching TAG.
                Intent intent = getIntent();
                intent.putExtra("nickname", nickname);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
