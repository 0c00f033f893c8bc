package com.meldavan.shiyebang.service.login.chat;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 站内私信服务，每个请求都携带config中的qtoken
 */
public class ChatServiceImpl extends MerchantServiceImpl {

    public ChatServiceImpl(Context context) {
        super(context);
    }

    /**
     * 发送消息
     * @param opponentId 接收者ID，可为null（回复会话时由服务器取会话的另一方）
     * @param conversationId 会话ID，为空时新建会话
     * @param msgContent 消息内容
     */
    public MessageJsonResponseHandler sendMessage(String opponentId, String conversationId, String msgContent) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("opponentId", opponentId);
        params.put("conversationId", conversationId);
        params.put("content", msgContent);

        MessageJsonResponseHandler handler = new MessageJsonResponseHandler();
        sendPostRequest(Urls.getSendMessageUrl(), params, handler);

        return handler;
    }

    /**
     * 与某个会员之间的会话，分页
     */
    public ConversationJsonResponseHandler queryConversationByOpponentId(String opponentId, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("opponentId", opponentId);
        params.put("page", String.valueOf(page));

        ConversationJsonResponseHandler handler = new ConversationJsonResponseHandler();
        sendPostRequest(Urls.getQueryConversationByOpponentIdUrl(), params, handler);

        return handler;
    }

    /**
     * 我参与的会话，分页
     */
    public ConversationJsonResponseHandler queryMyConversation(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("page", String.valueOf(page));

        ConversationJsonResponseHandler handler = new ConversationJsonResponseHandler();
        sendPostRequest(Urls.getQueryMyConversationListUrl(), params, handler);

        return handler;
    }

    /**
     * 会话详情：一页消息，第一条是主消息
     */
    public MessageJsonResponseHandler getConversationDetail(String conversationId, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("conversationId", conversationId);
        params.put("page", String.valueOf(page));

        MessageJsonResponseHandler handler = new MessageJsonResponseHandler();
        sendPostRequest(Urls.getMessageDetailUrl(), params, handler);

        return handler;
    }

    /**
     * 删除自己发的一条消息
     */
    public MessageJsonResponseHandler deleteMessage(String msgId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("id", msgId);

        MessageJsonResponseHandler handler = new MessageJsonResponseHandler();
        sendPostRequest(Urls.getDeleteMessageUrl(), params, handler);

        return handler;
    }

    /**
     * 删除整个会话
     */
    public ConversationJsonResponseHandler deleteConversation(String conversationId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("conversationId", conversationId);

        ConversationJsonResponseHandler handler = new ConversationJsonResponseHandler();
        sendPostRequest(Urls.getDeleteConversationUrl(), params, handler);

        return handler;
    }

    /**
     * 未读会话数。成功时把响应替换为"count"的数字文本，调用者直接按整数读取getResponse()
     */
    public SimpleJsonResponseHandler getUnreadConversationNum() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());

        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        if (sendPostRequest(Urls.getUnreadMessagesUrl(), params, handler)) {
            handler.setResponse(String.valueOf(handler.getCount()));
        }

        return handler;
    }
}
