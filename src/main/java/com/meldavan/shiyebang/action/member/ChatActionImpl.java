/*
 * Runs chat operations off the UI thread: sending a message, querying conversations by opponent or
 * for the current user, reading one conversation's messages, deleting a message or a conversation,
 * and getting the unread conversation count. Each public method starts a new AsyncTask. Its
 * doInBackground makes one blocking call on the shared ChatServiceImpl, and its onPostExecute, on
 * the UI thread, passes the returned handler and the caller's listener to postExecuteWithQtoken
 * from BaseAction. The methods return at once, so results reach the caller only through the
 * listener. Calls share no state except the service object.
 */
package com.meldavan.shiyebang.action.member;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.login.chat.ChatServiceImpl;
import com.meldavan.shiyebang.service.login.chat.ConversationJsonResponseHandler;
import com.meldavan.shiyebang.service.login.chat.MessageJsonResponseHandler;

/**
 * Description: 站内聊天Action
 */
public class ChatActionImpl extends BaseAction {
    
    /**
     * Created once in the constructor and used by every background task this class starts, so all
     * calls on one action go through the same service instance.
     */
    private ChatServiceImpl chatService;

    public ChatActionImpl(Context context){
        super(context);
        // The service gets the same Context that was passed to BaseAction.
        this.chatService = new ChatServiceImpl(context);
    }

    /**
     * 发送消息
     * @param opponentId 对方ID
     * @param conversationId 会话ID
     * @param msgContent 消息内容
     * @param listener
     */
    public void sendMessage(final String opponentId,final String conversationId,final String msgContent,
                                                final LoginCallBackListener<MessageJsonResponseHandler> listener){

        // A new AsyncTask is built on each call because an AsyncTask instance can be executed only
        // once. The final parameters are captured so the background thread sees the values as they
        // were at call time.
        new AsyncTask<Void, Void, MessageJsonResponseHandler>() {
            @Override
            protected MessageJsonResponseHandler doInBackground(Void... params) {
                // Runs on a worker thread. An exception from the service call is not caught here,
                // unlike in ContactsActionImpl, so it does not reach onPostExecute or the
                // listener.
                return chatService.sendMessage(opponentId,conversationId,msgContent);
            }

            @Override
            protected void onPostExecute(MessageJsonResponseHandler messageJsonResponseHandler) {
                super.onPostExecute(messageJsonResponseHandler);
                // Runs on the UI thread. The handler is passed exactly as the service returned it,
                // with no null check in this class, and BaseAction decides which listener callback
                // follows.
                postExecuteWithQtoken(listener,messageJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 根据对方ID，查询会话
     * @param opponentId
     * @param page
     * @param listener
     */
    public void queryConversationByOpponentId(final String opponentId,final int page,
                                              final LoginCallBackListener<ConversationJsonResponseHandler> listener){

        new AsyncTask<Void, Void, ConversationJsonResponseHandler>() {
            @Override
            protected ConversationJsonResponseHandler doInBackground(Void... params) {
                // page is forwarded as given, with no range check here, so zero or negative values
                // reach the service unchanged.
                return chatService.queryConversationByOpponentId(opponentId, page);
            }

            @Override
            protected void onPostExecute(ConversationJsonResponseHandler conversationJsonResponseHandler) {
                super.onPostExecute(conversationJsonResponseHandler);
                postExecuteWithQtoken(listener,conversationJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 查询我的会话列表
     * @param page
     * @param listener
     */
    public void queryMyConversationList(final int page,final LoginCallBackListener<ConversationJsonResponseHandler> listener){

        new AsyncTask<Void, Void, ConversationJsonResponseHandler>() {
            @Override
            protected ConversationJsonResponseHandler doInBackground(Void... params) {
                return chatService.queryMyConversation(page);
            }

            @Override
            protected void onPostExecute(ConversationJsonResponseHandler conversationJsonResponseHandler) {
                super.onPostExecute(conversationJsonResponseHandler);
                postExecuteWithQtoken(listener,conversationJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 根据会话ID，查看会话详情
     * @param conversationId
     * @param page
     * @param listener
     */
    public void getConversationDetail(final String conversationId,final int page,
                                      final LoginCallBackListener<MessageJsonResponseHandler> listener){

        new AsyncTask<Void, Void, MessageJsonResponseHandler>() {
            @Override
            protected MessageJsonResponseHandler doInBackground(Void... params) {
                // The conversation detail comes back as a MessageJsonResponseHandler, the same
                // type sendMessage and deleteMessage return, so one listener type can serve all
                // three.
                return chatService.getConversationDetail(conversationId, page);
            }

            @Override
            protected void onPostExecute(MessageJsonResponseHandler messageJsonResponseHandler) {
                super.onPostExecute(messageJsonResponseHandler);
                postExecuteWithQtoken(listener,messageJsonResponseHandler);
            }
        }.execute();

    }


    /**
     * 根据消息ID，删除消息
     * @param msgId
     * @param listener
     */
    public void deleteMessage(final String msgId,final LoginCallBackListener<MessageJsonResponseHandler> listener){

        new AsyncTask<Void, Void, MessageJsonResponseHandler>() {
            @Override
            protected MessageJsonResponseHandler doInBackground(Void... params) {
                return chatService.deleteMessage(msgId);
            }

            @Override
            protected void onPostExecute(MessageJsonResponseHandler messageJsonResponseHandler) {
                super.onPostExecute(messageJsonResponseHandler);
                postExecuteWithQtoken(listener,messageJsonResponseHandler);
            }
        }.execute();

    }


    /**
     * 根据会话ID，删除会话
     * @param conversationId
     * @param listener
     */
    public void deleteConversation(final String conversationId,final LoginCallBackListener<ConversationJsonResponseHandler> listener){

        new AsyncTask<Void, Void, ConversationJsonResponseHandler>() {
            @Override
            protected ConversationJsonResponseHandler doInBackground(Void... params) {
                // Deletion by conversation ID returns a ConversationJsonResponseHandler, while
                // deleteMessage returns a MessageJsonResponseHandler, so their listeners are typed
                // differently.
                return chatService.deleteConversation(conversationId);
            }

            @Override
            protected void onPostExecute(ConversationJsonResponseHandler conversationJsonResponseHandler) {
                super.onPostExecute(conversationJsonResponseHandler);
                postExecuteWithQtoken(listener,conversationJsonResponseHandler);
            }
        }.execute();

    }

    /**
     * 获取未读会话数
     */
    public void getUnreadConversationNum(final LoginCallBackListener<SimpleJsonResponseHandler> listener){

        // This is the only method here whose result is a SimpleJsonResponseHandler rather than a
        // chat-specific handler, and it takes no input besides the listener.
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {

            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... voids) {
                return chatService.getUnreadConversationNum();
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecuteWithQtoken(listener,simpleJsonResponseHandler);
            }
        }.execute();

    }

}
