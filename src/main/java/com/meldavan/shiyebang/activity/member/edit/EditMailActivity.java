/*
 * Lets the user edit the saved email address in a field that suggests completions. It loads the
 * stored address without opening the suggestion list. Saving sends the text through updateMail. On
 * success it stores the value in config under memberMail, shows a toast, and returns the address
 * to the caller.
 */
package com.meldavan.shiyebang.activity.member.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoAction;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoActionImpl;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.wdigets.autocomplete.EmailAutoCompleteTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_edit_mail)
public class EditMailActivity extends MerchantActivity {

    public static final String TAG = "mail";

    @ViewById(R.id.mail_auto_tv)
    protected EmailAutoCompleteTextView mailTv;

    @ViewById(R.id.desc_tv)
    protected TextView descTv;

    protected UpdateMemberInfoAction updateAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // INVISIBLE rather than GONE, so the unused description still takes up its space in the
        // layout.
        descTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.edit_mail_activity_title);

        // High threshold while filling in the stored value keeps the suggestion list closed
        mailTv.setThreshold(100);
        mailTv.setText(config.memberMail().get());
        // From here on, suggestions appear after the first typed character.
        mailTv.setThreshold(1);

        if (!TextUtils.isEmpty(mailTv.getText())) {
            // Moves the cursor to the end of the loaded address; skipped when nothing was stored.
            mailTv.setSelection(mailTv.getText().length());
        }
    }

    @Click(R.id.save_text_tv)
    protected void onSaveText() {
        // Final so the callback persists exactly what was sent.
        final String mail = mailTv.getText().toString();

        updateAction.updateMail(mail, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(final JsonResponseHandler handler) {
                // The config key here is memberMail, not mail, though the result extra below uses
                // "mail".
                config.edit().memberMail().put(mail).apply();

                makeToast(R.string.update_member_info_succeed_hint);

                // Returns the launching intent with the caller's extras plus the new address.
                Intent intent = getIntent();
                intent.putExtra("mail", mail);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
