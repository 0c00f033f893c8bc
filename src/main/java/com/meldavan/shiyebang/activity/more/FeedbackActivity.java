/*
 * Sends free-text feedback through the Umeng feedback SDK. The default conversation is fetched
 * once in onCreate. A non-empty entry is added to it as a user reply and the conversation is
 * synced. When the SDK reports the reply sent, an analytics event is logged, the field is cleared
 * and a thank-you toast appears.
 */
package com.meldavan.shiyebang.activity.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.util.TelHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends MerchantActivity {
    @ViewById(R.id.feedback_et)
    protected EditText feedbackEt;

    /**
     * Set in onCreate and kept for the activity's lifetime, so every submitted entry goes into the
     * same conversation.
     */
    protected Conversation mConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConversation = new FeedbackAgent(this).getDefaultConversation();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.feedback_activity_title);
    }

    @Click(R.id.submit_btn)
    protected void onSubmitBtnClick() {
        String content = feedbackEt.getText().toString();
        // TextUtils.isEmpty only rejects null or zero-length text, so whitespace-only input is
        // still sent.
        if (!TextUtils.isEmpty(content)) {
            mConversation.addUserReply(content);
            sync();
        } else {
            Toast.makeText(this, "请先填写您对我们的建议", Toast.LENGTH_SHORT).show();
        }
    }

    @Click(R.id.tel_btn)
    protected void onTelBtn() {
        TelHelper.call(this);
    }

    private void sync() {
        mConversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> replyList) {
                MobclickAgent.onEvent(FeedbackActivity.this, "more_recomm_submit_click");
                // The field is cleared in this callback, not on the click, so the text stays
                // visible until the SDK reports it sent.
                feedbackEt.getEditableText().clear();
                Toast.makeText(FeedbackActivity.this, "您的宝贵建议已成功提交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {

            }
        });
    }
}
