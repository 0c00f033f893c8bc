/*
 * Shows one private-message conversation as a paged list, lets the user reply, delete their own
 * later messages, or delete the whole conversation. requestData loads pages of Message through
 * ChatActionImpl and hands them to MessageAdapter, whose click callbacks store the reply target
 * (mOpponentId) or the selected message and open the input bar or a delete popup. Sending reads
 * the input field, posts it with mOpponentId and conversationId, then hides the bar and refreshes.
 * Deletes post an "update_conversation_list" event so the list screen reloads, and deleting the
 * conversation also sets a result code and finishes.
 */
package com.meldavan.shiyebang.activity.member.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.ChatActionImpl;
import com.meldavan.shiyebang.action.member.GetMemberInfoActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.chat.Conversation;
import com.meldavan.shiyebang.entity.chat.Message;
import com.meldavan.shiyebang.service.login.chat.ChatServiceImpl;
import com.meldavan.shiyebang.service.login.chat.ConversationJsonResponseHandler;
import com.meldavan.shiyebang.service.login.chat.MessageJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.dialog.MerchantDialog;
import com.meldavan.shiyebang.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.meldavan.shiyebang.wdigets.popupWindow.PopupOption;
import com.umeng.comm.ui.widgets.CommentEditText;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 私信对话
 */
@EActivity
public class ConversationDetailActivity extends BaseSwipeRefreshActivity<Message> {

    /**
     * Conversation to show, passed in the starting intent. Every load, send and delete in this
     * screen uses it.
     */
    @Extra
    protected String conversationId;

    protected ChatServiceImpl chatService;

    protected ChatActionImpl chatAction;

    protected ImageButton deleteBtn;

    protected View inputGroup;

    protected View inputExternalView;

    protected TextView sendTv;

    protected CommentEditText inputField;

    //键盘窗口
    protected InputMethodManager mInputMgr;

    //被回复人ID
    protected String mOpponentId;

    /**
     * Holds the last message row clicked. sendDeleteMsgRequest takes it when the delete is sent and
     * removes that message when the delete succeeds.
     */
    protected Message selectedMsg;

    //获取用户信息
    private GetMemberInfoActionImpl getMemberInfoAction;

    /**
     * The input bar starts hidden; it only appears after a reply tap in the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets verifyMemberInfo receive "SEND_MSG" events; onDestroy unregisters so a
        // finished screen gets no more events.
        EventBus.getDefault().register(this);

        hideCommentLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any "SEND_MSG" event sends the current input text; the Member payload is ignored.
     */
    @Subscriber(tag = "SEND_MSG")
    protected void verifyMemberInfo(Member member) {
        onSendTvClick();
    }

    @Override
    protected void initService() {
        chatService = new ChatServiceImpl(this);
        chatAction = new ChatActionImpl(this);

        mInputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        getMemberInfoAction = new GetMemberInfoActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        deleteBtn = (ImageButton) findViewById(R.id.delete_btn);
        inputGroup = findViewById(R.id.input_group);
        inputExternalView = findViewById(R.id.input_external_view);
        inputField = (CommentEditText) findViewById(R.id.input_field);
        sendTv = (TextView) findViewById(R.id.send_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conversation_detail_activity_title);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conversation_detail;
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Back while typing closes the input bar and keyboard. Returning true consumes the event,
        // so the activity does not finish on that press.
        inputField.setEditTextBackListener(new CommentEditText.EditTextBackEventListener() {
            @Override
            public boolean onClickBack() {
                hideCommentLayout();

                return true;
            }
        });

        // Colours and enables the send button as the text changes.
        inputField.addTextChangedListener(keywordValueWatch);
    }

    /**
     * Wires the adapter callbacks: row taps may open the delete popup, avatar taps open the member
     * page, and reply taps set mOpponentId before showing the input bar.
     */
    @Override
    public BaseAdapter getAdapter() {
        MessageAdapter adapter = new MessageAdapter(this, mDataList);
        adapter.setOnMessageClickListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageGroupClick(Message msg, int pos) {
                selectedMsg = msg;
                // Row 0 is the conversation's first message and is never offered here; it goes
                // with the whole conversation through the delete button. Other rows offer delete
                // only when the current user wrote them.
                if (pos != 0 && msg.getCreator().getId().equals(config.userId().get())) {
                    showDeleteMsgPopupWindow(msg.getId());
                }
            }

            @Override
            public void onAvatarClick(Member member) {
                getMemberInfoAction.openMemberInfoActivity(member);
            }

            @Override
            public void onReplyTvClick(String opponentId) {
                mOpponentId = opponentId;
                showCommentLayout();
            }
        });
        return adapter;
    }

    @Override
    public List<Message> getData() {
        return null;
    }

    @Override
    public void onListItemClick(int position) {

    }

    @Override
    public void requestData() {
        onRequestStart();
        onRequestSuccess();

        // mCurrentPage picks the page; page 1 also decides whether the delete button shows.
        chatAction.getConversationDetail(conversationId, mCurrentPage, new LoginCallBackListener<MessageJsonResponseHandler>() {
            @Override
            public void onSuccess(MessageJsonResponseHandler handler) {
                // The button follows the conversation's first message, which only a non-empty
                // first page holds.
                if (mCurrentPage == 1 && !handler.getParsedItems().isEmpty()) {
                    setDeleteBtnVisibility(handler.getParsedItems().get(0));
                }
                loadDataSuccess(handler.getParsedItems());
                onRequestFinish();
            }
        });
    }

    /**
     * Shows the conversation delete button only when someone else wrote the first message. If the
     * user id is "u1" and the first message's creator is "u1", the button is hidden; if the
     * creator is "u2", it is shown.
     */
    protected void setDeleteBtnVisibility(Message msg) {
        if (config.userId().get().equals(msg.getCreator().getId())) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation; only the positive button sends the delete request.
     */
    @Click(R.id.delete_btn)
    protected void onDeleteBtnClick() {

        new MerchantDialog.Builder(this)
                .setTitle("提示消息")
                .setContent("确认要删除留言？")
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDeleteConversationRequest(conversationId);
                    }
                })
                .create().show();

    }

    /**
     * Shows a tap-to-dismiss overlay and the input bar. The keyboard is requested 30 ms later,
     * after the bar is visible and focused, because showSoftInput has no effect on a view that
     * cannot yet take input.
     */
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
     * Hides the overlay and the input bar, sets pan mode, and closes the keyboard.
     */
    protected void hideCommentLayout() {
        inputExternalView.setVisibility(View.GONE);
        inputGroup.setVisibility(View.GONE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mInputMgr.hideSoftInputFromWindow(inputField.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * On success this posts an empty Conversation on the "update_conversation_list" tag so the
     * list screen reloads. It returns DELETE_CONVERSATION_SUCCEED to the caller and closes this
     * screen.
     */
    protected void sendDeleteConversationRequest(String conversationId) {
        chatAction.deleteConversation(conversationId, new LoginCallBackListener<ConversationJsonResponseHandler>() {
            @Override
            public void onSuccess(ConversationJsonResponseHandler handler) {
                makeToast("删除成功");

                //刷新主页面
                EventBus.getDefault().post(new Conversation(), "update_conversation_list");

                Intent intent = new Intent();
                setResult(Constants.DELETE_CONVERSATION_SUCCEED, intent);

                finish();
            }
        });
    }

    /**
     * Popup with one option that deletes the given message id.
     */
    protected void showDeleteMsgPopupWindow(final String msgId) {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDeleteMsgRequest(msgId);
            }
        }));

        builder.show();
    }

    protected void sendDeleteMsgRequest(String msgId) {
        // Taken now, not inside the callback, because a later row tap replaces selectedMsg before
        // the response arrives.
        final Message deletedMsg = selectedMsg;
        chatAction.deleteMessage(msgId, new LoginCallBackListener<MessageJsonResponseHandler>() {
            @Override
            public void onSuccess(MessageJsonResponseHandler handler) {
                makeToast("删除成功");
                //刷新主页面
                EventBus.getDefault().post(new Conversation(), "update_conversation_list");

                // Removes the message the delete was sent for, even if another row was tapped
                // since. There is no reload, so the other rows stay as loaded.
                mDataList.remove(deletedMsg);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the input text to mOpponentId, which only a reply tap sets. On success it hides the
     * bar, clears the text and reloads the list from the start through refresh.
     */
    protected void onSendTvClick() {
        String msgContent = inputField.getEditableText().toString();
        chatAction.sendMessage(mOpponentId, conversationId, msgContent, new LoginCallBackListener<MessageJsonResponseHandler>() {
            @Override
            public void onSuccess(MessageJsonResponseHandler handler) {
                hideCommentLayout();
                inputField.setText("");
                makeToast("发送成功");
                refresh();
            }
        });
    }

    /**
     * Text of only spaces counts as empty after the trim, so it greys out the send button.
     */
    private TextWatcher keywordValueWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                sendTv.setTextColor(getResources().getColor(R.color.gray_text));
                // An empty field makes the button unclickable but leaves the listener attached.
                sendTv.setClickable(false);
            } else {
                sendTv.setTextColor(getResources().getColor(R.color.brick_red));
                // setOnClickListener makes the view clickable again, undoing setClickable(false)
                // once text returns.
                sendTv.setOnClickListener(onSendTvClickListener);
            }
        }
    };

    /**
     * Shared listener; setting it again on each change puts back the same instance.
     */
    private View.OnClickListener onSendTvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSendTvClick();
        }
    };
}
