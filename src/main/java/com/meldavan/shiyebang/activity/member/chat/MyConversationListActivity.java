/*
 * Lists the user's own conversations, using the board screen's fields for the selected
 * conversation, conversation id and opponent id. Adapter callbacks set these fields and then
 * either open the input bar directly or show a popup. The popup offers 查看详情, which opens
 * ConversationDetailActivity, and 回复, which opens the input bar for the stored target. Pages load
 * through queryMyConversationList.
 */
package com.meldavan.shiyebang.activity.member.chat;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.chat.Conversation;
import com.meldavan.shiyebang.entity.chat.Message;
import com.meldavan.shiyebang.service.login.chat.ConversationJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.meldavan.shiyebang.wdigets.popupWindow.PopupOption;

import org.androidannotations.annotations.EActivity;

/**
 * 我的对话列表
 */
@EActivity
public class MyConversationListActivity extends ConversationBoardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the input bar hidden until a reply is started.
        hideCommentLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_conversation_list_activity_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_conversation_list;
    }

    /**
     * Each callback stores the target conversation and opponent before any popup or input bar
     * opens. The popup's 回复 option relies on those stored fields, so they must be set first.
     */
    @Override
    public BaseAdapter getAdapter() {
        ConversationAdapter conversationAdapter = new ConversationAdapter(this, mDataList);
        conversationAdapter.setOnConversationItemCLickListener(new ConversationAdapter.OnConversationItemCLickListener() {
            @Override
            public void onConversationGroupClick(Conversation conversation) {

            }

            @Override
            public void onMainMsgCreatorLlClick(Conversation conversation) {
                selectedConversation = conversation;
                selectedConversationId = conversation.getId();
                // The opponent here is always the main message's creator, whoever that is.
                opponentId = conversation.getMainMsg().getCreator().getId();
                buildPopupWindowByMessage(conversation.getId());
            }

            @Override
            public void onAvatarImgClick(Member member) {
                openUserInfoActivity(member);
            }

            // Both the row's 回复 link and a main-message tap reply straight away with ids from the
            // adapter.
            @Override
            public void onReplyTvClick(String conversationId, String opponentUserId) {
                selectedConversationId = conversationId;
                opponentId = opponentUserId;
                showCommentLayout();
            }

            @Override
            public void onMainMsgClick(String conversationId, String opponentUserId) {
                selectedConversationId = conversationId;
                opponentId = opponentUserId;
                showCommentLayout();

            }

            @Override
            public void onDetailTvClick(Conversation conversation) {
                selectedConversation = conversation;
                selectedConversationId = conversation.getId();
                // Replies started from this popup go to the other party of the main message, as
                // the row's own 回复 does.
                Message mainMsg = conversation.getMainMsg();
                opponentId = config.userId().get().equals(mainMsg.getCreator().getId())
                        ? mainMsg.getReceiver().getId() : mainMsg.getCreator().getId();
                buildPopupWindowByMessage(conversation.getId());

            }

            // Opens the popup only for messages from someone else, with that sender as the
            // opponent; tapping your own message still updates selectedConversationId.
            @Override
            public void onMsgItemClick(Message msg) {
                selectedConversationId = msg.getConversationId();

                if (!msg.getCreator().getId().equals(config.userId().get())) {
                    opponentId = msg.getCreator().getId();
                    buildPopupWindowByMessage(msg.getConversationId());
                }
            }
        });

        return conversationAdapter;
    }

    @Override
    public void requestData() {
        // Each page result is added through loadDataSuccess; mCurrentPage chooses the page.
        onRequestStart();
        onRequestSuccess();

        chatAction.queryMyConversationList(mCurrentPage, new LoginCallBackListener<ConversationJsonResponseHandler>() {
            @Override
            public void onSuccess(ConversationJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());
                onRequestFinish();
            }
        });
    }

    /**
     * Shows the dismiss overlay and input bar; the keyboard request is delayed 30 ms so the
     * focused bar is ready.
     */
    @Override
    protected void showCommentLayout() {
        inputExternalView.setVisibility(View.VISIBLE);
        inputExternalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommentLayout();
            }
        });

        inputGroup.setVisibility(View.VISIBLE);
        inputGroup.requestFocus();

        inputField.postDelayed(new Runnable() {

            @Override
            public void run() {
                mInputMgr.showSoftInput(inputField, 0);
            }
        }, 30);
    }

    /**
     * Clears the overlay and bar, sets pan mode, and closes the keyboard.
     */
    @Override
    protected void hideCommentLayout() {
        inputExternalView.setVisibility(View.GONE);
        inputGroup.setVisibility(View.GONE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputMgr.hideSoftInputFromWindow(inputField.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Builds a two-option popup for the given conversation. The reply target for 回复 is whatever
     * the calling callback stored before this call.
     */
    protected void buildPopupWindowByMessage(final String conversationId) {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption("查看详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the conversation id as its extra.
                ConversationDetailActivity_.intent(MyConversationListActivity.this)
                        .conversationId(conversationId)
                        .start();
            }
        }));

        builder.addOption(new PopupOption("回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentLayout();
            }
        }));

        builder.show();
    }

}
