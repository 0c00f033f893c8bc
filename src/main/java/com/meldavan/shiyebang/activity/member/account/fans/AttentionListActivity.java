/*
 * Shows, page by page, the members a user follows. getData asks fansService for page mCurrentPage
 * of that user's attention list. While the screen exists, any event-bus message tagged
 * EVENT_BUS_TAG_UPDATE_ATTENTION_LIST reloads the list.
 */
package com.meldavan.shiyebang.activity.member.account.fans;

import android.os.Bundle;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.entity.Member;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 关注列表页
 *
 */
@EActivity
public class AttentionListActivity extends FansListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a follow or unfollow on a member page
        // opened from this list refreshes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event reaches a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // The parent's initData runs first, so this title is the last one set.
        titleTv.setText(R.string.attention_list_activity_title);
    }

    @Override
    public List<Member> getData() {
        // With no Member passed in, this lists whom the logged-in user follows.
        String userId = mMember == null ? config.userId().get() : mMember.getId();
        return fansService.queryAttentionList(userId, mCurrentPage).getParsedItems();
    }

    /**
     * The Member payload is never read; any message on this tag just calls refresh.
     */
    @Subscriber(tag = Constants.EVENT_BUS_TAG_UPDATE_ATTENTION_LIST)
    protected void updateAttentionList(Member member) {
        refresh();
    }
}
