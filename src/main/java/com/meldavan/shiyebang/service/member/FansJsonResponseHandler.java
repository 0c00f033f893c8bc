package com.meldavan.shiyebang.service.member;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Member;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one member of a fans or attention list, with the keys of the find-friend list. The
 * counts come in the top-level "count" the base handler reads.
 */
public class FansJsonResponseHandler extends JsonResponseHandler<Member> {

    private static final String JSON_KEY_NICKNAME = "nickname";
    private static final String JSON_KEY_REAL_NAME = "realname";
    private static final String JSON_KEY_AVATAR = "avatar";
    private static final String JSON_KEY_COMPANY = "company";
    private static final String JSON_KEY_IDENTITY = "type";

    @Override
    protected Member parseItem(JSONObject jsonObject) throws JSONException {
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
