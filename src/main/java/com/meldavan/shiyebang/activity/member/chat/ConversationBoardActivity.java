/*
 * Screen that lists, page by page with pull-to-refresh, the conversations queried for the
 * opponentId extra, and lets the user reply inline. Rows come from ConversationAdapter. Taps on
 * the group, the creator area or the details link open ConversationDetailActivity for a result.
 * Taps on the reply link, the main message or a nested message remember a conversation id and open
 * the input bar, and sending posts the text to that conversation through ChatActionImpl and
 * refreshes the list on success. The screen registers on the default EventBus in onCreate,
 * unregisters in onDestroy, and refreshes whenever an update_conversation_list event arrives.
 */
package com.meldavan.shiyebang.activity.member.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.ChatActionImpl;
import com.meldavan.shiyebang.action.member.GetMemberInfoActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MemberHelper;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.chat.Conversation;
import com.meldavan.shiyebang.entity.chat.Message;
import com.meldavan.shiyebang.service.login.chat.ConversationJsonResponseHandler;
import com.meldavan.shiyebang.service.login.chat.MessageJsonResponseHandler;
import com.meldavan.shiyebang.util.DpPxHelper;
import com.meldavan.shiyebang.wdigets.dialog.ImproveInfoDialog;
import com.umeng.comm.ui.widgets.CommentEditText;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * “我”的会话看板页面，类似于会话看板的功能
 *
 */
@EActivity
public class ConversationBoardActivity extends BaseSwipeRefreshActivity<Conversation> {
    /**
     * Opponent user whose conversations are queried and to whom replies are sent. It is supplied
     * by the launching intent.
     */
    @Extra
    protected String opponentId;
    /**
     * Conversation whose detail screen was opened last. onActivityResult removes this instance
     * from the list when the detail screen reports a deletion.
     */
    protected Conversation selectedConversation;
    protected ChatActionImpl chatAction;
    /**
     * Conversation id that the next reply is sent to. It is set by the reply, main-message and
     * nested-message taps before the input bar opens.
     */
    protected String selectedConversationId;
    /**
     * 输入法管理对象
     */
    protected InputMethodManager mInputMgr;
    /**
     * 输入的View组
     */
    protected View inputGroup;
    /**
     * 点击输入区域时外部显示区域
     */
    protected View inputExternalView;
    /**
     * 输入栏EditText
     */
    protected CommentEditText inputField;
    /**
     * 发送TextVIew
     */
    protected TextView sendTv;
    private GetMemberInfoActionImpl getMemberInfoAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registering lets the @Subscriber method below receive events. It is paired with
        // unregister in onDestroy so the bus stops holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();

        inputGroup = findViewById(R.id.input_group);
        inputExternalView = findViewById(R.id.input_external_view);
        inputField = (CommentEditText) findViewById(R.id.input_field);
        sendTv = (TextView) findViewById(R.id.send_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs on every resume, so the improve-info dialog appears again each time the
        // user returns while the member info check still fails.
        if (!MemberHelper.isMemberInfoCompletion(this)) {
            ImproveInfoDialog.buildDialog(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /*
          返回的结果码为24时，将对应的Conversation从列表中删除
         */
        if (resultCode == Constants.DELETE_CONVERSATION_SUCCEED) {
            // List.remove uses equals and removes the first matching entry. If no entry matches,
            // the list stays as it was.
            mDataList.remove(selectedConversation);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before the base teardown, which ends event delivery to this
        // activity first.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initService() {
        getMemberInfoAction = new GetMemberInfoActionImpl(this);
        chatAction = new ChatActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conversation_board;
    }

    @Override
    protected void setupListView() {
        super.setupListView();

        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        // Rows are separated by a fixed-colour divider 5 dp high, which dip2px converts to pixels
        // for the screen density.
        mListView.setDivider(new ColorDrawable(0xfff1f1f1));
        mListView.setDividerHeight(DpPxHelper.dip2px(this, 5));
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The watcher enables the send link only while the input holds non-blank text.
        inputField.addTextChangedListener(keywordValueWatch);
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.conversation_board_activity_title);
    }

    @Override
    public BaseAdapter getAdapter() {
        ConversationAdapter conversationAdapter = new ConversationAdapter(this, mDataList);
        conversationAdapter.setOnConversationItemCLickListener(new ConversationAdapter.OnConversationItemCLickListener() {
            @Override
            public void onConversationGroupClick(Conversation conversation) {
                selectedConversation = conversation;
                // Each of the three detail-opening taps stores the conversation first, because
                // onActivityResult relies on that field to know which row to remove.
                ConversationDetailActivity_.intent(ConversationBoardActivity.this).conversationId(conversation.getId()).startForResult(1);
            }

            @Override
            public void onMainMsgCreatorLlClick(Conversation conversation) {
                selectedConversation = conversation;
                ConversationDetailActivity_.intent(ConversationBoardActivity.this).conversationId(conversation.getId()).startForResult(1);
            }

            @Override
            public void onAvatarImgClick(Member member) {
                openUserInfoActivity(member);
            }

            @Override
            public void onReplyTvClick(String conversationId, String opponentId) {
                // Records which conversation the next send goes to, then opens the input bar.
                selectedConversationId = conversationId;
                showCommentLayout();
            }

            @Override
            public void onMainMsgClick(String conversationId, String opponentUserId) {
                selectedConversationId = conversationId;
                showCommentLayout();
            }

            @Override
            public void onDetailTvClick(Conversation conversation) {
                selectedConversation = conversation;
                ConversationDetailActivity_.intent(ConversationBoardActivity.this).conversationId(conversation.getId()).startForResult(1);
            }

            @Override
            public void onMsgItemClick(Message message) {
                // A nested message carries its own conversation id, and that id becomes the reply
                // target.
                selectedConversationId = message.getConversationId();
                showCommentLayout();
            }
        });
        return conversationAdapter;
    }

    @Override
    public List<Conversation> getData() {
        // This screen loads its rows in requestData rather than through this method.
        return null;
    }

    @Override
    public void requestData() {
        onRequestStart();
        onRequestSuccess();
        // The query runs asynchronously. The list changes only when onSuccess hands the parsed
        // conversations for mCurrentPage to loadDataSuccess, after which onRequestFinish is
        // called.
        chatAction.queryConversationByOpponentId(
                opponentId,
                mCurrentPage,
                new LoginCallBackListener<ConversationJsonResponseHandler>() {
                    @Override
                    public void onSuccess(ConversationJsonResponseHandler responseHandler) {
                        loadDataSuccess(responseHandler.getParsedItems());
                        onRequestFinish();
                    }
                }
        );
    }

    /**
     * Taps inside rows are handled by the adapter's own listeners, so the list-level click does
     * nothing.
     */
    @Override
    public void onListItemClick(int position) {

    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.conversation_empty_img;
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.my_conversation_list_activity_empty_hint);
    }

    protected void openUserInfoActivity(Member member) {
        getMemberInfoAction.openMemberInfoActivity(member);
    }

    /**
     * 发送消息请求
     */
    protected void sendMsgRequest() {
        // The text is sent as typed, without trimming, to the opponent extra and to the
        // conversation chosen by the last reply tap.
        String msgContent = inputField.getEditableText().toString();
        chatAction.sendMessage(
                opponentId,
                selectedConversationId,
                msgContent,
                new LoginCallBackListener<MessageJsonResponseHandler>() {
                    @Override
                    public void onSuccess(MessageJsonResponseHandler handler) {
                        // On success the bar closes and the field is cleared, which greys the send
                        // link again through the watcher. refresh then reloads the list so the new
                        // message appears.
                        hideCommentLayout();
                        inputField.setText("");
                        makeToast("发送成功");
                        refresh();
                    }
                }
        );
    }

    /**
     * 显示回复区域
     */
    protected void showCommentLayout() {
        inputExternalView.setVisibility(View.VISIBLE);
        // Tapping the area outside the bar closes the bar again.
        inputExternalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideCommentLayout();
            }
        });
        inputField.requestFocus();
        // The keyboard request is posted 30 ms after requestFocus, so the keyboard opens for the
        // field that has just taken focus.
        inputField.postDelayed(new Runnable() {
            public void run() {
                mInputMgr.showSoftInput(inputField, 0);
            }
        }, 30);
    }

    /**
     * 隐藏回复区域
     */
    protected void hideCommentLayout() {
        inputExternalView.setVisibility(View.GONE);
        // Hiding sets only the outside area to GONE, and the keyboard is dismissed through the
        // field's window token. inputGroup itself keeps its visibility.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputMgr.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }

    private TextWatcher keywordValueWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that is only whitespace counts as empty, so the link turns gray and stops
            // taking clicks. Any other text turns the link brick red and attaches the send
            // listener.
            if (TextUtils.isEmpty(s.toString().trim())) {
                sendTv.setTextColor(getResources().getColor(R.color.gray_text));
                sendTv.setClickable(false);
            } else {
                sendTv.setTextColor(getResources().getColor(R.color.brick_red));
                sendTv.setOnClickListener(onSendTvClickListener);
            }
        }
    };

    private View.OnClickListener onSendTvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendMsgRequest();
        }
    };

    /**
     * 更新会话列表数据
     */
    @Subscriber(tag = "update_conversation_list")
    protected void updateConversationList(Conversation conversation) {
        // The posted Conversation is not read. Any update_conversation_list event simply triggers
        // refresh.
        refresh();
    }
}
