package com.meldavan.shiyebang.service.login.chat;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.chat.Conversation;
import com.meldavan.shiyebang.entity.chat.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one conversation: its main message under "mainMsg" and the replies under
 * "messageList", each in the form MessageJsonResponseHandler reads.
 */
public class ConversationJsonResponseHandler extends JsonResponseHandler<Conversation> {

    private static final String JSON_KEY_MAIN_MSG = "mainMsg";
    private static final String JSON_KEY_MESSAGE_LIST = "messageList";

    private MessageJsonResponseHandler messageHandler = new MessageJsonResponseHandler();

    @Override
    protected Conversation parseItem(JSONObject jsonObject) throws JSONException {
        Conversation conversation = new Conversation();

        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            conversation.setId(jsonObject.getString(JSON_KEY_ID));
        }

        // The list rows read the main message without a check, so a conversation without one
        // throws JSONException.
        conversation.setMainMsg(messageHandler.parseItem(jsonObject.getJSONObject(JSON_KEY_MAIN_MSG)));

        // Replies keep the order sent. Without any, the list stays null and the row hides it.
        if (hasKeyValue(jsonObject, JSON_KEY_MESSAGE_LIST)) {
            List<Message> messageList = new ArrayList<Message>();
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_KEY_MESSAGE_LIST);
            for (int i = 0; i < jsonArray.length(); i++) {
                messageList.add(messageHandler.parseItem(jsonArray.getJSONObject(i)));
            }
            conversation.setMessageList(messageList);
        }

        return conversation;
    }
}
