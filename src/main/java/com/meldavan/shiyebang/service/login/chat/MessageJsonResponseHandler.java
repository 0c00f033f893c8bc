package com.meldavan.shiyebang.service.login.chat;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.entity.chat.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one message. The creator and receiver are always attached as Member objects (id,
 * nickname, avatar), even when their keys are missing, because the screens read creator.id
 * without a check.
 */
public class MessageJsonResponseHandler extends JsonResponseHandler<Message> {

    private static final String JSON_KEY_CONVERSATION_ID = "conversationId";
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_TIME = "time";
    private static final String JSON_KEY_CREATOR = "creator";
    private static final String JSON_KEY_RECEIVER = "receiver";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_AVATAR = "avatar";

    @Override
    protected Message parseItem(JSONObject jsonObject) throws JSONException {
        Message message = new Message();

        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            message.setId(jsonObject.getString(JSON_KEY_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_CONVERSATION_ID)) {
            message.setConversationId(jsonObject.getString(JSON_KEY_CONVERSATION_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_CONTENT)) {
            message.setContent(jsonObject.getString(JSON_KEY_CONTENT));
        }

        // time is shown as sent, so it is kept as a string.
        if (hasKeyValue(jsonObject, JSON_KEY_TIME)) {
            message.setTime(jsonObject.getString(JSON_KEY_TIME));
        }

        message.setCreator(parseMember(jsonObject.optJSONObject(JSON_KEY_CREATOR)));
        message.setReceiver(parseMember(jsonObject.optJSONObject(JSON_KEY_RECEIVER)));

        return message;
    }

    private Member parseMember(JSONObject jsonObject) throws JSONException {
        Member member = new Member();
        if (jsonObject == null) {
            return member;
        }

        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            member.setId(jsonObject.getString(JSON_KEY_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_NICKNAME)) {
            member.setNickname(jsonObject.getString(JSON_KEY_NICKNAME));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_AVATAR)) {
            member.setAvatar(jsonObject.getString(JSON_KEY_AVATAR));
        }

        return member;
    }
}
