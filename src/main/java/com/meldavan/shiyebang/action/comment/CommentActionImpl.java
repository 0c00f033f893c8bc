/*
 * Submits a comment. The content is checked on the calling thread, then the service call runs in
 * an AsyncTask. Its response goes to postExecuteWithQtoken, so an expired login reaches the
 * listener's onLoginTimeOut.
 */
package com.meldavan.shiyebang.action.comment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.BaseAction;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.entity.Comment;
import com.meldavan.shiyebang.service.comment.CommentJsonResponseHandler;
import com.meldavan.shiyebang.service.comment.CommentServiceImpl;

public class CommentActionImpl extends BaseAction {

    private CommentServiceImpl commentService;

    public CommentActionImpl(Context context) {
        super(context);
        commentService = new CommentServiceImpl(context);
    }

    /**
     * 发表评论
     */
    public void submitComment(final Comment comment, final LoginCallBackListener<CommentJsonResponseHandler> actionCallBackListener) {

        // A null comment or empty content only shows a hint toast; no request is made and the
        // listener is never called.
        if (comment != null && !TextUtils.isEmpty(comment.getContent())) {
            new AsyncTask<Void, Void, CommentJsonResponseHandler>() {
                @Override
                protected CommentJsonResponseHandler doInBackground(Void... params) {
                    return commentService.submitComment(comment);
                }

                @Override
                protected void onPostExecute(CommentJsonResponseHandler commentJsonResponseHandler) {
                    super.onPostExecute(commentJsonResponseHandler);

                    // The handler reaches the listener here on the main thread, where the
                    // login-timeout path can show toasts and start the login screen.
                    postExecuteWithQtoken(actionCallBackListener, commentJsonResponseHandler);
                }
            }.execute();
        } else {

            makeToast(R.string.submit_comment_content_null_hint);
        }
    }
}
