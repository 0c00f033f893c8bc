/*
 * Shows the discovery screen: a set of entry rows that each open their own search or listing
 * screen, plus a badge on the partner row that counts unread messages. The action helper is built
 * in onCreate and queried on every onResume, so the badge is refreshed each time the screen comes
 * back to the foreground. initView adjusts the title bar inherited from the base fragment.
 */
package com.meldavan.shiyebang.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.action.find.PartnerActionImpl;
import com.meldavan.shiyebang.activity.find.conference.FindConferenceActivity_;
import com.meldavan.shiyebang.activity.find.friend.FindFriendActivity_;
import com.meldavan.shiyebang.activity.find.investment.FindInvestmentActivity_;
import com.meldavan.shiyebang.activity.find.park.FindParkActivity_;
import com.meldavan.shiyebang.activity.find.partner.FindPartnerActivity_;
import com.meldavan.shiyebang.activity.find.project.FindProjectActivity_;
import com.meldavan.shiyebang.common.MerchantFragment;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 发现Fragment
 */
@EFragment(R.layout.fragment_resource)
public class FindFragment extends MerchantFragment {

    private PartnerActionImpl partnerAction;

    @ViewById(R.id.partner_badge_tv)
    protected TextView partnerBadgeTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        partnerAction = new PartnerActionImpl(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on each resume rather than once, so the badge follows changes made on other
        // screens.
        partnerAction.getUnreadMsgCount(new SimpleCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
                // Hidden again, as the layout starts, when there is nothing unread.
                partnerBadgeTv.setVisibility(handler.getCount() == 0 ? View.GONE : View.VISIBLE);
                // The text is set even when the count is zero, but the view is gone in that case.
                partnerBadgeTv.setText(String.valueOf(handler.getCount()));
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        // INVISIBLE, unlike GONE, keeps the back button's space in the title bar so the title does
        // not shift.
        backBtn.setVisibility(View.INVISIBLE);
        titleTv.setText(R.string.resource_fragment_title);
    }

    /**
     * Each click handler starts its target screen with no extras.
     */
    @Click(R.id.search_project_rl)
    protected void searchProjectRl() {
        FindProjectActivity_.intent(this).start();
    }


    @Click(R.id.find_investment_rl)
    protected void openFindInvestmentActivity() {
        FindInvestmentActivity_.intent(this).start();
    }

    @Click(R.id.search_park_rl)
    protected void onSearchParkRlClick() {
        FindParkActivity_.intent(this).start();
    }

    @Click(R.id.find_conference_rl)
    protected void onConference() {
        FindConferenceActivity_.intent(this).start();
    }

    @Click(R.id.find_friend_rl)
    protected void onFriend() {
        FindFriendActivity_.intent(this).start();
    }

    @Click(R.id.find_partner_rl)
    protected void openPartnerActivity() {
        FindPartnerActivity_.intent(this).start();
    }
}
