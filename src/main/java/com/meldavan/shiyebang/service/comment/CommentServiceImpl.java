/*
 * Sends comment requests to the server: one posts a new comment with the login token, the other
 * fetches one page of comments attached to a url. Each returns the CommentJsonResponseHandler it
 * gave to the request.
 */
package com.meldavan.shiyebang.service.comment;

import android.content.Context;
import android.text.TextUtils;

import com.meldavan.shiyebang.entity.Comment;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

public class CommentServiceImpl extends MerchantServiceImpl {
    public CommentServiceImpl(Context context) {
        super(context);
    }

    public CommentJsonResponseHandler submitComment(Comment comment){
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("content", comment.getContent());
        params.put("type", String.valueOf(comment.getType()));
        params.put("url", comment.getUrl());
        // The creator must be set, because its id is read without a null check.
        params.put("memberId", comment.getCreator().getId());

        Member quoter = comment.getQuoter();
        // toMemberId is sent only for a quoter with a non-empty id, so a top-level comment posts
        // no reply target.
        if (quoter != null && !TextUtils.isEmpty(quoter.getId())) {
            params.put("toMemberId", quoter.getId());
        }

        CommentJsonResponseHandler handler = new CommentJsonResponseHandler();
        sendPostRequest(Urls.submitCommentUrl(), params, handler);

        return handler;
    }

    public CommentJsonResponseHandler queryCommentList(int page, String url){
        Map<String, String> params = new HashMap<String, String>();
        // Unlike submitComment, the list request carries no qtoken.
        params.put("url", url);
        params.put("page", String.valueOf(page));

        CommentJsonResponseHandler handler = new CommentJsonResponseHandler();
        sendPostRequest(Urls.queryCommentListUrl(), params, handler);

        return handler;
    }
}
