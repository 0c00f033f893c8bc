/*
 * Paged, pull-to-refresh list of a member's fans. The swipe-refresh base class calls getData for
 * the current page; getData queries the fans service and returns the parsed members. FansAdapter
 * renders these members from the shared mDataList. Tapping a row opens that member's info screen,
 * which is looked up by nickname.
 */
package com.meldavan.shiyebang.activity.member.account.fans;

import android.widget.BaseAdapter;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.member.GetMemberInfoActionImpl;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.member.FansServiceImpl;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 粉丝列表页
 *
 */
@EActivity
public class FansListActivity extends BaseSwipeRefreshActivity<Member> {
    protected FansServiceImpl fansService;

    protected GetMemberInfoActionImpl getMemberInfoAction;
    /**
     * 传递过来的Member对象
     */
    @Extra
    protected Member mMember;
    /**
     * 当前选中的Member对象
     */
    protected Member selectedMember;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.fans_list_activity_title);
    }

    @Override
    protected void initService() {
        fansService = new FansServiceImpl(this);
        getMemberInfoAction = new GetMemberInfoActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new FansAdapter(this, mDataList);
    }

    @Override
    public List<Member> getData() {
        String userId;
        // If no Member was passed in as an extra, the list shows the fans of the logged-in user,
        // whose id is read from the stored config.
        if (mMember == null) {
            userId = config.userId().get();
        } else {
            userId = mMember.getId();
        }
        // Only the parsed items of the response for mCurrentPage are handed back to the base
        // class.
        return fansService.queryFansList(userId, mCurrentPage).getParsedItems();
    }

    @Override
    public void onListItemClick(int position) {
        // The tapped member is kept in a field. The info screen is then opened by nickname rather
        // than by id.
        selectedMember = mDataList.get(position);
        getMemberInfoAction.openMemberInfoActivity(selectedMember.getNickname());
    }
}
