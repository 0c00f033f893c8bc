package com.meldavan.shiyebang.service.member;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Contact;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one phone contact: type 1 is a member (memberId, nickname, avatar, attentionStatus), type
 * 2 a phone not registered yet.
 */
public class ContactsJsonResponseHandler extends JsonResponseHandler<Contact> {

    private static final String JSON_KEY_MEMBER_ID = "memberId";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_ATTENTION_STATUS = "attentionStatus";

    @Override
    protected Contact parseItem(JSONObject jsonObject) throws JSONException {
        Contact contact = new Contact();
        if (hasKeyValue(jsonObject, JSON_KEY_MEMBER_ID)) {
            contact.setMemberId(jsonObject.getString(JSON_KEY_MEMBER_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_NICKNAME)) {
            contact.setNickname(jsonObject.getString(JSON_KEY_NICKNAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_AVATAR)) {
            contact.setAvatar(jsonObject.getString(JSON_KEY_AVATAR));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_PHONE)) {
            contact.setPhone(jsonObject.getString(JSON_KEY_PHONE));
        }
        // type and attentionStatus are read with getInt, so a non-numeric value fails the item.
        if (hasKeyValue(jsonObject, JSON_KEY_TYPE)) {
            contact.setType(jsonObject.getInt(JSON_KEY_TYPE));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_ATTENTION_STATUS)) {
            contact.setAttentionStatus(jsonObject.getInt(JSON_KEY_ATTENTION_STATUS));
        }
        return contact;
    }
}
