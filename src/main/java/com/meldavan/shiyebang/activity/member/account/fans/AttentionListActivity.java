package com.meldavan.shiyebang.activity.member.account.fans;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Member;

import java.util.List;

import org.androidannotations.annotations.EActivity;

/**
 * 关注列表页
 *
 */
@EActivity
public class AttentionListActivity extends FansListActivity {

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.attention_list_activity_title);
    }

    @Override
    public List<Member> getData() {
        // With no Member passed in, this lists whom the logged-in user follows.
        String userId = mMember == null ? config.userId().get() : mMember.getId();
        return fansService.queryAttentionList(userId, mCurrentPage).getParsedItems();
    }
}
