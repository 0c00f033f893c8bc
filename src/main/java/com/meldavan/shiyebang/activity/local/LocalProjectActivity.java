/*
 * Lists projects for the currently selected city in a swipe-refresh list screen, and opens a
 * project's detail screen when a row is tapped. Pages come from a local project service or from
 * its cache. Each query reads config.selectedCityId() at call time, so after a city switch the
 * next load returns that city's projects. fetchAddedCount also asks the project action for the
 * same page and city, and shows the count it returns.
 */
package com.meldavan.shiyebang.activity.local;

import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.action.find.ProjectActionImpl;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.service.find.project.ProjectJsonResponseHandler;
import com.meldavan.shiyebang.service.local.LocalProjectServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.ProjectAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity
public class LocalProjectActivity extends BaseSwipeRefreshActivity<Project> {
    private LocalProjectServiceImpl localProjectService;
    private ProjectActionImpl projectAction;

    @Override
    protected void initService() {
        // Both helpers are created here with this activity as context. getData, getDataFromCache
        // and fetchAddedCount all rely on them being set before they run.
        localProjectService = new LocalProjectServiceImpl(this);
        projectAction = new ProjectActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The title text is set after super.initData() has run.
        titleTv.setText(R.string.local_fragment_project_btn);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // Rows are separated by the padded layer-list drawable at a height of one pixel.
        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_padding_layer_list));
        mListView.setDividerHeight(1);
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter receives mDataList, the same list that onListItemClick indexes into.
        return new ProjectAdapter(this, mDataList);
    }

    @Override
    public List<Project> getData() {
        // The page number and the selected city id are both read when this is called, not cached
        // in the activity.
        return localProjectService.query(mCurrentPage, config.selectedCityId().get());
    }

    @Override
    protected List<Project> getDataFromCache() {
        return localProjectService.queryFromCache(mCurrentPage, config.selectedCityId().get());
    }

    @Override
    public void onListItemClick(int position) {
        // The click position indexes mDataList directly, so rows must line up one-to-one with list
        // entries.
        Project project = mDataList.get(position);
        ProjectDetailActivity_.intent(this).project(project).start();
    }

    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();

        // Only success is handled: the count from the response handler goes to showAddedCount.
        projectAction.fetchLocalProject(mCurrentPage, config.selectedCityId().get(), new NoHintCallBackListener<ProjectJsonResponseHandler>() {
            @Override
            public void onSuccess(ProjectJsonResponseHandler projectJsonResponseHandler) {
                showAddedCount(projectJsonResponseHandler.getCount());
            }
        });
    }
}
