/*
 * Maps one JSON object from the member list response into a Member, copying six fields (id,
 * nickname, realname, avatar, company, type). Each field is set only when hasKeyValue accepts its
 * key; otherwise the Member keeps whatever its constructor gives it. FindFriendServiceImpl passes
 * this handler to its request methods and then reads the Members back through getParsedItems.
 */
package com.meldavan.shiyebang.service.find.friend;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Member;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFriendJsonResponseHandler extends JsonResponseHandler<Member> {

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_REAL_NAME = "realname";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_COMPANY = "company";
    /**
     * The response key "type" is stored as the member's identity, not as a type field.
     */
    private static final String JSON_KEY_IDENTITY = "type";

    @Override
    protected Member parseItem(JSONObject jsonObject) throws JSONException {
        // A fresh Member is built per JSON object, so no values carry over between items.
        Member member = new Member();
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            member.setId(jsonObject.getString(JSON_KEY_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_NICKNAME)) {
            member.setNickname(jsonObject.getString(JSON_KEY_NICKNAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_REAL_NAME)) {
            member.setRealName(jsonObject.getString(JSON_KEY_REAL_NAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_AVATAR)) {
            member.setAvatar(jsonObject.getString(JSON_KEY_AVATAR));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COMPANY)) {
            member.setCompany(jsonObject.getString(JSON_KEY_COMPANY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_IDENTITY)) {
            member.setIdentity(jsonObject.getString(JSON_KEY_IDENTITY));
        }
        return member;
    }
}
