package com.meldavan.shiyebang.activity.comment;

import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.comment.CommentActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.Comment;
import com.meldavan.shiyebang.service.comment.CommentServiceImpl;

import java.util.List;

/**
 * Swipe-refresh list of Comment items. The service and action objects are built here with this
 * activity as their context.
 */
public class CommentListActivity extends BaseSwipeRefreshActivity<Comment> {
    private CommentServiceImpl commentService;
    private CommentActionImpl commentAction;

    @Override
    protected void initService() {
        commentService  = new CommentServiceImpl(this);
        commentAction=new CommentActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public BaseAdapter getAdapter() {
        return null;
    }

    @Override
    public List<Comment> getData() {
        return null;
    }

    @Override
    public void onListItemClick(int position) {

    }
}
