/*
 * Shows another member's profile header and lets the logged-in user follow them, chat with them
 * and open their follow and fan lists. onCreate reads the Member from the intent extras and
 * creates the two action objects. initView attaches a MemberInfoFragment built with the same
 * member, then sets up the follow and chat buttons. initData fills the header views. The follow
 * button's behaviour depends on whether the member is the logged-in user, compared through
 * config.userId(), and so does the chat button's. Toggling a follow keeps isAttention and the
 * displayed fan count in step and announces the change on EventBus.
 */
package com.meldavan.shiyebang.activity.member.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.FansActionImpl;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoAction;
import com.meldavan.shiyebang.action.member.UpdateMemberInfoActionImpl;
import com.meldavan.shiyebang.activity.member.account.fans.AttentionListActivity_;
import com.meldavan.shiyebang.activity.member.account.fans.AttentionListRefusedActivity_;
import com.meldavan.shiyebang.activity.member.account.fans.FansListActivity_;
import com.meldavan.shiyebang.activity.member.chat.ConversationBoardActivity_;
import com.meldavan.shiyebang.common.MerchantFragmentActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.fragment.MemberInfoFragment;
import com.meldavan.shiyebang.fragment.MemberInfoFragment_;
import com.meldavan.shiyebang.service.member.FansJsonResponseHandler;
import com.meldavan.shiyebang.util.ImageLoaderHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EActivity(R.layout.activity_merchant_user_info)
public class MemberInfoActivity extends MerchantFragmentActivity {
    @Extra
    protected Member member;
    @ViewById(R.id.avatar_img)
    protected ImageView avatarImg;
    @ViewById(R.id.vip_tv)
    protected TextView vipTv;
    @ViewById(R.id.identity_tv)
    protected TextView identityTv;
    @ViewById(R.id.attention_num_tv)
    protected TextView attentionNumTv;
    @ViewById(R.id.fans_num_tv)
    protected TextView fansNumTv;
    @ViewById(R.id.attention_tv)
    protected TextView attentionTv;
    @ViewById(R.id.chat_tv)
    protected TextView chatTv;
    /**
     * True when the logged-in user follows this member. It is set by the status check and flipped
     * only by a successful add or cancel, and it decides which request the follow button sends.
     */
    private boolean isAttention;
    private MemberInfoFragment memberInfoFragment;
	private UpdateMemberInfoAction updateAction;
	private FansActionImpl fansAction;
	/**
	 * The key that carries the member in the intent extras and in the fragment arguments.
	 */
	public final static String MERCHANT_MEMBER_TAG = "member";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Re-reads the member from the extras under MERCHANT_MEMBER_TAG, replacing whatever the
		// @Extra injection put there.
		member = (Member) getIntent().getExtras().get(MERCHANT_MEMBER_TAG);
		// Both actions are created only when the extras hold a member.
		if (member != null) {
			updateAction = new UpdateMemberInfoActionImpl(this);
            fansAction = new FansActionImpl(this);
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
        // The fragment gets the same member under the same key that the activity read it from.
        memberInfoFragment = MemberInfoFragment_.builder()
                .arg(MERCHANT_MEMBER_TAG, member)
                .build();
        addFragment(memberInfoFragment);
        initAttentionTv();
        initChatTv();
	}

	@Override
	protected void initData() {
		super.initData();
        titleTv.setText(member.getNickname());
        ImageLoaderHelper.loadAvatarDefaultWhite(member.getAvatar(),avatarImg);
        if (member.isVip()) {
            vipTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the header layout does not
            // shift between VIP and non-VIP members.
            vipTv.setVisibility(View.INVISIBLE);
        }
        // A null or empty identity shows the placeholder "未设置".
        if (TextUtils.isEmpty(member.getIdentity())) {
            identityTv.setText("未设置");
        } else {
            identityTv.setText(member.getIdentity());
        }
        // Counts are written as plain decimal text because the follow listener later parses
        // fansNumTv back into an int.
        attentionNumTv.setText(String.valueOf(member.getAttentionCount()));
        fansNumTv.setText(String.valueOf(member.getFansCount()));
	}

    private void initChatTv() {
        // The ids are compared with equals on the member's id, so that id must be non-null; on the
        // user's own profile the chat entry is removed entirely.
        if (member.getId().equals(config.userId().get())) {
            chatTv.setVisibility(View.GONE);
        } else {
            chatTv.setVisibility(View.VISIBLE);
            chatTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConversationBoardActivity_.intent(MemberInfoActivity.this)
                            .opponentId(member.getId())
                            .start();
                }
            });
        }
    }

    private void initAttentionTv() {
        // The follow button is hidden for the nickname "社区管理员" and on the user's own profile.
        // Otherwise the click listener is attached only after the status check answers, so taps
        // made before then do nothing.
        if (!"社区管理员".equals(member.getNickname())&&!member.getId().equals(config.userId().get())) {
            fansAction.checkAttentionStatus(member.getId(), new LoginCallBackListener<FansJsonResponseHandler>() {

                @Override
                public void onSuccess(FansJsonResponseHandler handler) {
                    attentionTv.setText("取消关注");
                    isAttention = true;
                    attentionTv.setOnClickListener(attentionBtnListener);
                }

                @Override
                public void onFailure(Context context, int statusCode, String errorMessage) {
                    // Status code 100 means "not following". Any other failure goes to the default
                    // handling, but the listener is still attached and isAttention keeps its
                    // previous value (false initially), so the next tap sends an add request.
                    if (statusCode == 100) {
                        attentionTv.setText("关注");
                        isAttention = false;
                    } else {
                        super.onFailure(context, statusCode, errorMessage);
                    }
                    attentionTv.setOnClickListener(attentionBtnListener);
                }

            });
        } else {
            attentionTv.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener attentionBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button stays disabled while a request is pending. Both outcomes below enable it
            // again, so a failed request can be retried.
            attentionTv.setClickable(false);
            // The count is read from the displayed text rather than from member, so repeated
            // toggles build on one another: "12" becomes "13" after following and "12" again after
            // unfollowing. Integer.valueOf throws if the text is not a plain integer.
            final int fansNum= Integer.valueOf(fansNumTv.getText().toString());
            if (isAttention) {
                fansAction.cancelAttention(member.getId(),new LoginCallBackListener<FansJsonResponseHandler>() {

                    @Override
                    public void onSuccess(FansJsonResponseHandler handler) {
                        isAttention = false;
                        makeToast("已取消关注");
                        attentionTv.setText("关注");
                        attentionTv.setClickable(true);
                        fansNumTv.setText(String.valueOf(fansNum-1));
                        // Posts an empty Member under the tag "update_attention_list". The payload
                        // carries no data, so it only signals subscribers on that tag to refresh.
                        EventBus.getDefault().post(new Member(),"update_attention_list");
                    }

                    @Override
                    public void onFailure(Context context, int statusCode, String errorMessage) {
                        // On failure the text, the flag and the count stay as they were.
                        super.onFailure(context, statusCode, errorMessage);
                        attentionTv.setClickable(true);
                    }
                });
            } else {
                fansAction.addAttention(member.getId(),new LoginCallBackListener<FansJsonResponseHandler>() {

                    @Override
                    public void onSuccess(FansJsonResponseHandler handler) {
                        isAttention = true;
                        makeToast("已关注");
                        attentionTv.setText("取消关注");
                        attentionTv.setClickable(true);
                        fansNumTv.setText(String.valueOf(fansNum+1));
                        EventBus.getDefault().post(new Member(),"update_attention_list");
                    }

                    @Override
                    public void onFailure(Context context, int statusCode, String errorMessage) {
                        super.onFailure(context, statusCode, errorMessage);
                        attentionTv.setClickable(true);
                    }
                });
            }
        }
    };

	@Override
	protected int getFragmentContainerId() {
		// The container that the base class uses for added fragments such as memberInfoFragment.
		return R.id.fragment_container;
	}
	
	@Click(R.id.attention_group)
	protected void openAttentionListActivity() {
		// The user's own follow list opens directly; another member's list first needs the
		// server's permission.
		if (member.getId().equals(config.userId().get())) {
			AttentionListActivity_.intent(MemberInfoActivity.this)
				.mMember(member)
				.start();
		} else {
            // 请求关注对象的关注列表权限
            updateAction.getAttentionPermission(member.getId(), new LoginCallBackListener<JsonResponseHandler>(){

				@Override
				public void onSuccess(JsonResponseHandler handler) {
					AttentionListActivity_.intent(MemberInfoActivity.this)
						.mMember(member)
						.start();
				}

				@Override
				public void onFailure(Context context, int statusCode,
						String errorMessage) {
                    // Status 100 opens the refused screen. Other failures get the default handling
                    // and no list opens.
                    if (statusCode == 100) {
                        AttentionListRefusedActivity_.intent(MemberInfoActivity.this).start();
                    } else {
                        super.onFailure(context, statusCode, errorMessage);
                    }
				}
			});
		}
	}
	
	@Click(R.id.fans_group)
	protected void openFansListActivity() {
		// The fan list opens for any member without a permission request.
		FansListActivity_.intent(MemberInfoActivity.this)
			.mMember(member)
			.start();
	}
}
