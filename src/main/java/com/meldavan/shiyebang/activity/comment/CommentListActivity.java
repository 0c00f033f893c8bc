/*
 * Shows the paged comments of the page given by the url extra and posts new comments or replies to
 * it. The swipe-refresh base loads each page through getData using mCurrentPage and shows it with
 * the CommentAdapter built in getAdapter. Tapping a row's reply label stores that comment's
 * creator in quoter, and the next send attaches it. A successful send clears the input and quoter
 * and then reloads the list.
 */
package com.meldavan.shiyebang.activity.comment;

import android.widget.BaseAdapter;
import android.widget.EditText;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.comment.CommentActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.Comment;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.comment.CommentJsonResponseHandler;
import com.meldavan.shiyebang.service.comment.CommentServiceImpl;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class CommentListActivity extends BaseSwipeRefreshActivity<Comment> {
    /**
     * 被评论页面的url
     */
    @Extra
    protected String url;

    @ViewById(R.id.content_et)
    protected EditText contentEt;

    /**
     * Both are created in initService; getData reads through the service and sends go through the
     * action.
     */
    private CommentServiceImpl commentService;
    private CommentActionImpl commentAction;

    //被回复人，点“回复”后设置，发表成功后清空
    protected Member quoter;

    @Override
    protected void initService() {
        commentService  = new CommentServiceImpl(this);
        commentAction=new CommentActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.comment_list_activity_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public BaseAdapter getAdapter() {
        CommentAdapter adapter = new CommentAdapter(this, mDataList);
        adapter.setListener(new CommentAdapter.CommentAdapterListener() {
            @Override
            public void onAvatarImgClick(Member member) {
            }

            @Override
            public void onCreatorNickNameTvClick(Member member) {
            }

            @Override
            public void onQuoterNickNameClick(Member member) {
            }

            @Override
            public void onReplyTvClick(Comment comment) {
                // Only the quoted member is remembered; tapping another reply label replaces it,
                // and the input field is left as it is.
                quoter = comment.getCreator();
            }
        });
        return adapter;
    }

    @Override
    public List<Comment> getData() {
        // Queries the current page for this url and returns the parsed items of the response.
        return commentService.queryCommentList(mCurrentPage, url).getParsedItems();
    }

    @Override
    public void onListItemClick(int position) {

    }

    @Click(R.id.send_tv)
    protected void onSendTvClick() {
        // The comment carries the page url, a creator holding only the signed-in user's id from
        // config, and the current quoter, which is null for a top-level comment.
        Comment comment = new Comment();
        comment.setContent(contentEt.getText().toString());
        comment.setUrl(url);
        Member creator = new Member();
        creator.setId(config.userId().get());
        comment.setCreator(creator);
        comment.setQuoter(quoter);
        commentAction.submitComment(comment, new LoginCallBackListener<CommentJsonResponseHandler>() {
            @Override
            public void onSuccess(CommentJsonResponseHandler handler) {
                contentEt.setText("");
                // Clearing quoter makes the next send a top-level comment again.
                quoter = null;
                // Reloads page 1 so the new comment appears as the server returns it.
                refresh();
            }
        });
    }
}
