/*
 * Detail screen for one conference, passed as an extra, with sharing and favourites from
 * BaseDetailActivity and a bottom bar for registration. A conference in state 1 gets a grey,
 * unclickable bar. Any other conference is fetched again to learn whether the user has applied and
 * what the application id is; the bar then becomes either a sign-up entry or an entry to a popup
 * with edit and cancel options. Edit and cancel read the application id stored by that fetch. An
 * updateBtnApplied event from the sign-up form reruns the setup, and cancelling posts under
 * TAG_REMOVE_APPLICATION.
 */
package com.meldavan.shiyebang.activity.find.conference;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.base.SimpleCallBackListener;
import com.meldavan.shiyebang.action.find.ConferenceActionImpl;
import com.meldavan.shiyebang.base.BaseDetailActivity;
import com.meldavan.shiyebang.entity.conference.Conference;
import com.meldavan.shiyebang.entity.conference.ConferenceApplication;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.find.conference.ConferenceApplicationJsonResponseHandler;
import com.meldavan.shiyebang.service.find.conference.ConferenceFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.service.find.conference.ConferenceJsonResponseHandler;
import com.meldavan.shiyebang.wdigets.dialog.MerchantDialog;
import com.meldavan.shiyebang.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.meldavan.shiyebang.wdigets.popupWindow.PopupOption;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 会议活动详情页
 */
@EActivity(R.layout.activity_conference_detail)
public class ConferenceDetailActivity extends BaseDetailActivity {
    /**
     * Event bus tag posted after an application is cancelled; the payload is a new empty
     * ConferenceApplication, so receivers get only the signal.
     */
    public static final String TAG_REMOVE_APPLICATION = "remove_application";
    @Extra
    protected Conference conference;
    @ViewById(R.id.apply_ll)
    protected LinearLayout appLl;
    @ViewById(R.id.apply_tv)
    protected TextView applyTv;
    private ConferenceActionImpl conferenceAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conferenceAction = new ConferenceActionImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initApplyBtn();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.conference_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = conference.getName();
        // The share body is a single space; no description text is taken from the conference.
        shareContent = " ";
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = conference.getCover();
        shareTargetUrl = conference.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        // The conference url serves as the favourite key, and removeFavorite passes it to the
        // action.
        return conference.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        favoriteAction.addConference(conference, new LoginCallBackListener<ConferenceFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(ConferenceFavoriteJsonResponseHandler handler) {
                makeToast(R.string.add_favorite_succeed);
                // The share window switches to the remove option, so the next tap on it removes
                // the favourite.
                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
                makeToast(R.string.remove_favorite_succeed);
                // The conference is posted under the remove_favorite tag so other screens
                // subscribed to it can react.
                EventBus.getDefault().post(conference, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }

    private void initApplyBtn() {
        // 状态 1：已过期
        if (conference.getState() == 1) {
            appLl.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            applyTv.setText("已过期");
            // No click listener is set in this branch, so the expired bar does nothing when
            // tapped.
            appLl.setClickable(false);
        } else {
            conferenceAction.getConference(conference.getId(), new SimpleCallBackListener<ConferenceJsonResponseHandler>() {
                @Override
                public void onSuccess(ConferenceJsonResponseHandler conferenceJsonResponseHandler) {
                    // Only the apply flag and application id are copied from the fetched copy; the
                    // rest of the extra stays as it was passed in.
                    Conference temp = conferenceJsonResponseHandler.getParsedItem();
                    conference.setIsApply(temp.isApply());
                    conference.setApplicationId(temp.getApplicationId());
                    setApplyBtnStatus(temp.isApply());
                }
            });
        }
    }

    /**
     * Both states use the brick red background, replacing the grey of the expired state, and each
     * call replaces the click listener so the bar follows the latest status.
     */
    private void setApplyBtnStatus(boolean isApplied) {
        appLl.setBackgroundColor(getResources().getColor(R.color.brick_red));
        if (isApplied) {
            applyTv.setText("已登记");
            appLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAppliedWindow();
                }
            });
        } else {
            applyTv.setText("参会登记");
            appLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConferenceApplicationAddActivity();
                }
            });
        }
    }

    /**
     * Shown only when the user has applied; its two options lead to editing and to the cancel
     * confirmation.
     */
    protected void showAppliedWindow() {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption("修改登记信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConferenceApplicationUpdateActivity();
            }
        }));
        builder.addOption(new PopupOption("取消登记", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveApplicationDialog();
            }
        }));
        builder.show();
    }

    /**
     * The application is removed only after the dialog's positive button is pressed.
     */
    protected void showRemoveApplicationDialog() {
        new MerchantDialog.Builder(this).setTitle("提示").setContent("确定要取消登记吗？").setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeApplication();
            }
        }).create().show();
    }

    /**
     * 报名
     */
    private void openConferenceApplicationAddActivity() {
        // The new application carries only the conference id and name; the sign-up form fills in
        // the rest.
        ConferenceApplication application = new ConferenceApplication();
        application.setConferenceId(conference.getId());
        application.setConferenceName(conference.getName());
        ConferenceApplicationAddActivity_.intent(this).application(application).start();
    }

    /**
     * 修改报名
     */
    private void openConferenceApplicationUpdateActivity() {
        conferenceAction.getApplication(conference.getApplicationId(), new LoginCallBackListener<ConferenceApplicationJsonResponseHandler>() {
            @Override
            public void onSuccess(ConferenceApplicationJsonResponseHandler handler) {
                // The stored application is fetched before editing so the form fills with the
                // server's values; the conference id and name are then set on it because the form
                // shows the name.
                ConferenceApplication application = handler.getParsedItem();
                application.setConferenceId(conference.getId());
                application.setConferenceName(conference.getName());
                ConferenceApplicationUpdateActivity_.intent(ConferenceDetailActivity.this)
                        .application(application)
                        .start();
            }
        });
    }

    /**
     * 取消报名
     */
    private void removeApplication() {
        conferenceAction.removeApplication(conference.getApplicationId(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
                makeToast("已成功取消登记");
                // After a successful cancel the bar is switched to the sign-up state locally,
                // without a new fetch.
                setApplyBtnStatus(false);
                EventBus.getDefault().post(new ConferenceApplication(), TAG_REMOVE_APPLICATION);
            }
        });
    }

    /**
     * Receives the application posted by ConferenceApplicationAddActivity after a successful
     * submit. The payload is not used: the bar is set up again, which also fetches the new
     * application's id for editing and cancelling.
     */
    @Subscriber(tag = "updateBtnApplied")
    private void updateBtnApplied(ConferenceApplication application) {
        initApplyBtn();
    }

    @Override
    protected void showNetErrorView() {
        super.showNetErrorView();
        // The bar is hidden while the error view shows and made visible again when it hides;
        // INVISIBLE keeps its layout space.
        appLl.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void hideNetErrorView() {
        super.hideNetErrorView();
        appLl.setVisibility(View.VISIBLE);
    }
}
