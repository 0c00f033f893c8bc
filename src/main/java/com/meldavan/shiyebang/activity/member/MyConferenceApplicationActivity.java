/*
 * Pages through the conferences the member has applied to in a swipe-refresh list, loading each
 * page by mCurrentPage from the conference service, either live or from its cache. Tapping a row
 * opens that conference's detail screen and remembers the row. A later "remove_application" event
 * on the EventBus drops the remembered row from the list.
 */
package com.meldavan.shiyebang.activity.member;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.find.conference.ConferenceDetailActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.entity.conference.ConferenceApplication;
import com.meldavan.shiyebang.service.find.conference.ConferenceServiceImpl;
import com.meldavan.shiyebang.wdigets.adapter.find.ConferenceAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity
public class MyConferenceApplicationActivity extends BaseSwipeRefreshActivity<Conference> {


    private ConferenceServiceImpl conferenceService;

    private Conference selectedConference;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_conference_application_activity_title);
    }

    @Override
    protected void initService() {
        conferenceService = new ConferenceServiceImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_conference_application;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new ConferenceAdapter(this, mDataList);
    }

    @Override
    public List<Conference> getData() {
        return conferenceService.queryUserAppliedConferenceList(mCurrentPage);
    }

    @Override
    protected List<Conference> getDataFromCache() {
        return conferenceService.queryUserAppliedConferenceListFromCache(mCurrentPage);
    }

    @Override
    public void onListItemClick(int position) {
        // Kept so a later removal event knows which row it refers to.
        selectedConference = mDataList.get(position);
        ConferenceDetailActivity_.intent(this).conference( selectedConference ).start();
    }

    @Subscriber(tag = "remove_application")
    protected void removeApplication(ConferenceApplication conferenceApplication) {
        // The event's payload is not used; the row removed is the one last opened, and remove does
        // nothing if it is no longer in the list.
        mDataList.remove(selectedConference);
        mAdapter.notifyDataSetChanged();
    }
}
