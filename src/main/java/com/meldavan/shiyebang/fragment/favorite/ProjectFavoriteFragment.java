/*
 * Shows the user's favorited projects as a paged swipe-refresh list. requestData fetches page
 * mCurrentPage through FavoriteActionImpl.queryProject and passes the parsed items to
 * loadDataSuccess. A tap records the tapped Project and opens ProjectDetailActivity with it. A
 * "remove_favorite" EventBus event removes the recorded Project from mDataList and notifies the
 * adapter.
 */
package com.meldavan.shiyebang.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.FavoriteActionImpl;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.service.find.project.ProjectFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.adapter.ProjectAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class ProjectFavoriteFragment extends BaseSwipeRefreshFragment<Project> {

    /**
     * Holds the last tapped project for removeFavorite to use. A later tap replaces it.
     */
    private Project mSelectedProject;

    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered from onCreate to onDestroy, so removal events from the detail
        // screen are received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ProjectAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Project> getData() {
        // Returns null, because the list is populated asynchronously by requestData.
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        // Both start and success are signalled before the query is sent. onRequestFinish runs only
        // from onSuccess, the only callback overridden.
        onRequestSuccess();
        //查询收藏的项目
        favoriteAction.queryProject(mCurrentPage, new LoginCallBackListener<ProjectFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(ProjectFavoriteJsonResponseHandler handler) {
                loadDataSuccess(handler.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    protected void onListItemClick(int position) {
        Project project = mDataList.get(position);
        mSelectedProject = project;
        ProjectDetailActivity_.intent(this).project(project).start();
    }

    @Override
    protected void initService() {
        // Must run before requestData, which uses favoriteAction to send the query.
        favoriteAction = new FavoriteActionImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.favorite_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_favorite_img;
    }

    /**
     * The Project passed with the event is not used. List.remove drops mSelectedProject by equals,
     * and if nothing has been tapped it is null and normally nothing is removed.
     */
    @Subscriber(tag = "remove_favorite")
    protected void removeFavorite(Project project) {
        mDataList.remove(mSelectedProject);
        mAdapter.notifyDataSetChanged();
    }

}
