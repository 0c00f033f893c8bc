/*
 * Shows the signed-in member's profile summary, reading name, avatar, identity, address and
 * counters from the config preferences, and opens the member screens from its buttons. On each
 * resume it sends the user to login if the stored login flag is false, refreshes identity, address
 * and the unread badge, and fetches the attention and fans counts through FansActionImpl, writing
 * each result to its view and back into config. initData first shows the cached counts so numbers
 * appear before those requests return. EventBus events with the tags below update single fields,
 * and every handler reads from config, so senders must store the new value in config before
 * posting.
 */
package com.meldavan.shiyebang.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.FansActionImpl;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.activity.member.FavoriteActivity_;
import com.meldavan.shiyebang.activity.member.MyAttentionIndustryActivity_;
import com.meldavan.shiyebang.activity.member.MyConferenceApplicationActivity_;
import com.meldavan.shiyebang.activity.member.MyInfoActivity_;
import com.meldavan.shiyebang.activity.member.account.fans.AttentionListActivity_;
import com.meldavan.shiyebang.activity.member.account.fans.FansListActivity_;
import com.meldavan.shiyebang.activity.member.chat.MyConversationListActivity_;
import com.meldavan.shiyebang.activity.more.SettingActivity_;
import com.meldavan.shiyebang.activity.more.ShareAppActivity_;
import com.meldavan.shiyebang.activity.publish.UserPublicationActivity_;
import com.meldavan.shiyebang.common.MerchantFragment;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.service.member.FansJsonResponseHandler;
import com.meldavan.shiyebang.util.ImageLoaderHelper;
import com.meldavan.shiyebang.util.text.FontHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_user_center)
public class UserCenterFragment extends MerchantFragment {

    @ViewById(R.id.avatar_img)
    protected ImageView avatarImg;

    @ViewById(R.id.name_tv)
    protected TextView nameTv;

    @ViewById(R.id.address_tv)
    protected TextView addressTv;

    @ViewById(R.id.identity_tv)
    protected TextView identityTv;

    @ViewById(R.id.unread_msg_count_tv)
    protected TextView unreadMsgCountTv;

    @ViewById(R.id.attention_num_tv)
    protected TextView attentionNumTv;

    @ViewById(R.id.fans_num_tv)
    protected TextView fansNumTv;

    /**
     * Created in onCreate and used only by setAttentionAndFansNum; onResume and initMemberInfo
     * both depend on it being set.
     */
    private FansActionImpl fansAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fansAction = new FansActionImpl(getActivity());

        // Registered for the whole span from onCreate to onDestroy, so the tagged subscriber
        // methods below also run while the fragment is paused or its screen is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // No return follows the login redirect, so the rest of onResume still fills the views from
        // whatever config currently holds.
        if(!config.isLogin().get()) {
            MerchantLoginActivity_.intent(this).start();
        }

        // TextUtils.isEmpty is true for both null and "", so a missing identity shows the default
        // string instead of a blank field.
        if (TextUtils.isEmpty(config.memberIdentity().get())) {
            identityTv.setText(getString(R.string.identity_default_value));
        } else {
            identityTv.setText(config.memberIdentity().get());
        }

        if (TextUtils.isEmpty(config.address().get())) {
            addressTv.setText(getString(R.string.user_center_fragment_address_default_value));
        } else {
            addressTv.setText(config.address().get());
        }

        // The Member argument is never read by the handler; a new instance only satisfies the
        // subscriber's signature.
        updateUnreadMessageCount(new Member());

        // Every resume sends two count requests, so the numbers are refreshed each time the screen
        // returns to the front.
        setAttentionAndFansNum();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        titleTv.setText(R.string.user_center_fragment_title);

        FontHelper.setBold(nameTv);
    }

    @Override
    protected void initData() {
        super.initData();

        // Shows the last counts saved in config right away; the network results from
        // setAttentionAndFansNum overwrite them later.
        setAttentionNumByConfig();
        setFansNumByConfig();
        // initMemberInfo ends by calling setAttentionAndFansNum, so the count requests are also
        // sent here, not only in onResume.
        initMemberInfo(new Member());
    }

    @Click(R.id.avatar_name_lay)
    protected void openMyInfoActivity() {
        MyInfoActivity_.intent(this).start();
    }

    @Click(R.id.attention_btn)
    protected void openAttentionListActivity() {
        AttentionListActivity_.intent(this).start();
    }

    @Click(R.id.fans_btn)
    protected void openFansListActivity() {
        FansListActivity_.intent(this).start();
    }

    @Click(R.id.message_btn)
    protected void openConversationActivity() {
        MyConversationListActivity_.intent(this).start();

        // The count is stored as 0 before the badge is refreshed, so the refresh hides it: for
        // example, 5 unread becomes 0 and the badge turns INVISIBLE.
        config.edit().unreadMsgCount().put(0).apply();

        updateUnreadMessageCount(new Member());
    }

    @Click(R.id.published_btn)
    protected void openUserPublicationActivity() {
        UserPublicationActivity_.intent(this).start();
    }

    @Click(R.id.applied_btn)
    protected void openConferenceAppliedActivity() {
        MyConferenceApplicationActivity_.intent(this).start();
    }

    @Click(R.id.industry_btn)
    protected void openIndustryActivity() {
        MyAttentionIndustryActivity_.intent(this).start();
    }

    @Click(R.id.my_favorite_btn)
    protected void openFavoriteActivity() {
        FavoriteActivity_.intent(this).start();
    }

    @Click(R.id.setting_btn)
    protected void openSettingActivity() {
        SettingActivity_.intent(this).start();
    }

    @Click(R.id.share_app_btn)
    protected void openShareAppActivity() {
        ShareAppActivity_.intent(this).start();
    }

    /**
     * Handles the "update_member_info" event and is also called directly from initData; all values
     * come from config, not from the member argument.
     */
    @Subscriber(tag = "update_member_info")
    private void initMemberInfo(Member member) {
        ImageLoaderHelper.loadAvatarDefaultGray(config.avatarImg().get(), avatarImg);

        nameTv.setText(config.nickname().get());

        if (TextUtils.isEmpty(config.memberIdentity().get())) {
            identityTv.setText(getString(R.string.identity_default_value));
        } else {
            identityTv.setText(config.memberIdentity().get());
        }

        if (TextUtils.isEmpty(config.address().get())) {
            addressTv.setText(getString(R.string.user_center_fragment_address_default_value));
        } else {
            addressTv.setText(config.address().get());
        }

        setAttentionAndFansNum();
    }

    /**
     * String.valueOf is needed because TextView.setText(int) would treat the count as a string
     * resource id.
     */
    private void setAttentionNumByConfig() {
        attentionNumTv.setText(String.valueOf(config.attentionCount().get()));
    }

    private void setFansNumByConfig() {
        fansNumTv.setText(String.valueOf(config.fansCount().get()));
    }

    private void setAttentionAndFansNum() {
        // The text and the cached config value are both written in onSuccess, so the next initData
        // shows the count last received from the server.
        fansAction.getAttentionCount(config.userId().get(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler res) {
                attentionNumTv.setText(String.valueOf(res.getCount()));
                config.edit().attentionCount().put(res.getCount()).apply();
            }
        });

        fansAction.getFansCount(config.userId().get(), new LoginCallBackListener<FansJsonResponseHandler>() {
            @Override
            public void onSuccess(FansJsonResponseHandler res) {
                fansNumTv.setText(String.valueOf(res.getCount()));
                config.edit().fansCount().put(res.getCount()).apply();
            }
        });
    }

    /**
     * This handler and the three below each update one view from config; unlike initMemberInfo,
     * address and identity here get no default text when the stored value is empty.
     */
    @Subscriber(tag = "update_avatar")
    protected void updateAvatar(Member member) {
        ImageLoaderHelper.loadAvatarDefaultGray(config.avatarImg().get(), avatarImg);
    }

    @Subscriber(tag = "update_nickname")
    protected void updateNickname(Member member) {
        nameTv.setText(config.nickname().get());
    }

    @Subscriber(tag = "update_address")
    protected void updateAddress(Member member) {
        addressTv.setText(config.address().get());
    }

    @Subscriber(tag = "update_identity")
    protected void updateIdentity(Member member) {
        identityTv.setText(config.memberIdentity().get());
    }

    @Subscriber(tag = "update_unread_msg_count")
    protected void updateUnreadMessageCount(Member member) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so nearby views do not
        // shift when the count reaches 0.
        if (config.unreadMsgCount().get() != 0) {
            unreadMsgCountTv.setVisibility(View.VISIBLE);
            unreadMsgCountTv.setText(String.valueOf(config.unreadMsgCount().get()));
        } else {
            unreadMsgCountTv.setVisibility(View.INVISIBLE);
        }
    }
}
