/*
 * Shows a paged, swipe-refreshable list of conferences filtered by keyword, date and address. The
 * three filter fields start null. They are set only when the filter screen, opened by the search
 * button with request code 1, returns RESULT_OK. After that, refresh() runs, and getData,
 * getDataFromCache and fetchAddedCount all pass the same page and criteria to the service or
 * action. Tapping a row opens the detail screen for that conference.
 */
package com.meldavan.shiyebang.activity.find.conference;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.NoHintCallBackListener;
import com.meldavan.shiyebang.action.find.ConferenceActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.service.find.conference.ConferenceJsonResponseHandler;
import com.meldavan.shiyebang.service.find.conference.ConferenceServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.find.ConferenceAdapter;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FindConferenceActivity extends
        BaseSwipeRefreshActivity<Conference> {

    private ConferenceServiceImpl conferenceService;
    private ConferenceActionImpl conferenceAction;

    /**
     * Filter criteria shared by the query, cache and count calls; null until a filter result
     * arrives.
     */
    private String keyword;
    private String datetime;
    private String address;

    @ViewById(R.id.searchBtn)
    protected ImageButton searchBtn;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //筛选返回的数据
        if (resultCode == RESULT_OK) {
            keyword = data.getStringExtra("keyword");
            datetime = data.getStringExtra("DATE");
            address = data.getStringExtra("address");

            // Reloads only after the fields are updated, so the next query uses the new criteria.
            refresh();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_conference_activity_title);
    }

    @Override
    protected void initService() {
        // getData, getDataFromCache and fetchAddedCount dereference these two objects, so they
        // must be built before any of those calls.
        conferenceService = new ConferenceServiceImpl(this);
        conferenceAction = new ConferenceActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conference_list;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new ConferenceAdapter(this, mDataList);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        mListView.setDividerHeight(0);
    }

    @Override
    public List<Conference> getData() {
        // Sends the current page and filter values; a criterion never set is passed through as
        // null.
        return conferenceService.query(mCurrentPage, keyword, datetime, address);
    }

    @Override
    protected List<Conference> getDataFromCache() {
        return conferenceService.queryFromCache(mCurrentPage, keyword, datetime, address);
    }

    @Override
    public void onListItemClick(int position) {
        // position indexes mDataList directly, so it must fall within the rows already loaded.
        Conference conference = mDataList.get(position);

        ConferenceDetailActivity_.intent(this)
                .conference(conference)
                .start();
    }

    /**
     * Fetch added count
     */
    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();
        // Asks for the count with the same page and criteria as the list, so the number shown
        // matches the current filter; only success is handled here.
        conferenceAction.fetch(mCurrentPage, keyword, datetime, address, new NoHintCallBackListener<ConferenceJsonResponseHandler>() {

            @Override
            public void onSuccess(ConferenceJsonResponseHandler conferenceJsonResponseHandler) {
                showAddedCount(conferenceJsonResponseHandler.getCount());
            }

        });
    }

    @Click(R.id.searchBtn)
    protected void openConferenceFilterActivity() {
        // The filter screen's answer comes back through onActivityResult.
        ConferenceFilterActivity_.intent(this).startForResult(1);
    }

    /**
     * 获取嵌入布局的空视图的文字提示
     *
     * @return 空视图的文字提示
     */
    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_conference_activity_empty_view_layout_hint);
    }

    /**
     * 获取嵌入布局的空视图的图片
     *
     * @return 空视图的图片
     */
    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }
}
