/*
 * Turns one comment object from a server JSON reply into a Comment, reading the comment's own
 * fields plus two flat groups of keys that become its creator and the member it quotes. Each value
 * is copied only when hasKeyValue accepts its key, so a missing key leaves that property at
 * whatever the entity starts with.
 */
package com.meldavan.shiyebang.service.comment;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Comment;
import com.meldavan.shiyebang.entity.Member;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentJsonResponseHandler extends JsonResponseHandler<Comment> {
    private static final String JSON_KEY_CONTENT = "content";
    private static final String JSON_KEY_TIME = "time";
    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_URL = "url";
    private static final String JSON_KEY_CREATOR_ID = "memberId";
    private static final String JSON_KEY_QUOTER_ID = "toMemberId";
    private static final String JSON_KEY_CREATOR_NICKNAME = "nickname";
    private static final String JSON_KEY_QUOTER_NICKNAME = "toNickname";
    private static final String JSON_KEY_CREATOR_AVATAR = "avatar";

    @Override
    protected Comment parseItem(JSONObject jsonObject) throws JSONException {
        Comment comment = new Comment();

        if (hasKeyValue(jsonObject, "id")){
            comment.setId(jsonObject.getString("id"));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_CONTENT)){
            comment.setContent(jsonObject.getString(JSON_KEY_CONTENT));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_TIME)){
            // time is read as a long and type as an int; a value that can't be turned into a
            // number makes getLong or getInt throw JSONException out of parseItem.
            comment.setTime(jsonObject.getLong(JSON_KEY_TIME));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_TYPE)){
            comment.setType(jsonObject.getInt(JSON_KEY_TYPE));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_URL)){
            comment.setUrl(jsonObject.getString(JSON_KEY_URL));
        }

        // The creator is built and attached even when none of its keys are present, so a parsed
        // comment never has a null creator; the quoter below works the same way.
        Member creator = new Member();

        if (hasKeyValue(jsonObject, JSON_KEY_CREATOR_ID)){
            creator.setId(jsonObject.getString(JSON_KEY_CREATOR_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_CREATOR_NICKNAME)){
            creator.setNickname(jsonObject.getString(JSON_KEY_CREATOR_NICKNAME));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_CREATOR_AVATAR)){
            creator.setAvatar(jsonObject.getString(JSON_KEY_CREATOR_AVATAR));
        }

        comment.setCreator(creator);

        Member quoter = new Member();

        // memberId and toMemberId are the same names that submitComment posts, so renaming either
        // key means changing both files.
        if (hasKeyValue(jsonObject, JSON_KEY_QUOTER_ID)){
            quoter.setId(jsonObject.getString(JSON_KEY_QUOTER_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_QUOTER_NICKNAME)){
            quoter.setNickname(jsonObject.getString(JSON_KEY_QUOTER_NICKNAME));
        }

        comment.setQuoter(quoter);

        return comment;
    }
}
