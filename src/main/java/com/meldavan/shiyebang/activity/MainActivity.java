/*
 * Acts as the home screen. onCreate opens the login screen for a logged-out user, follows any push
 * link in the launch extras, applies the push preference and starts the update check. initView
 * builds the four tab fragments and the publish popup once, and initData shows the recommendation
 * tab and refreshes opened regions. Each onResume fetches the unread message count, saves it to
 * config, shows it on the badge and posts an EventBus event.
 */
package com.meldavan.shiyebang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.action.member.ChatActionImpl;
import com.meldavan.shiyebang.action.region.RegionActionImpl;
import com.meldavan.shiyebang.action.update.AutoUpdateActionImpl;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.common.MerchantFragmentActivity;
import com.meldavan.shiyebang.entity.Member;
import com.meldavan.shiyebang.fragment.main.FindFragment_;
import com.meldavan.shiyebang.fragment.main.LocalFragment_;
import com.meldavan.shiyebang.fragment.main.RecommendationFragment_;
import com.meldavan.shiyebang.fragment.main.UserCenterFragment_;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.util.AppManager;
import com.meldavan.shiyebang.util.LogHelper;
import com.meldavan.shiyebang.util.UriHelper;
import com.meldavan.shiyebang.wdigets.popupWindow.PublishPopupWindow;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * Hosts the recommendation, local, find and user-center tabs, plus a publish menu that opens as a popup
 * rather than a tab.
 */
@EActivity
public class MainActivity extends MerchantFragmentActivity {

    @ViewById(R.id.tab_rg)
    protected RadioGroup tabRg;
    @ViewById(R.id.recommendation_btn)
    protected RadioButton recommendationBtn;

    @ViewById(R.id.unread_msg_count_tv)
    protected TextView unreadMsgCountTv;

    private RecommendationFragment_ recommendationFragment;

    private FindFragment_ findFragment;

    private LocalFragment_ localFragment;

    private UserCenterFragment_ userCenterFragment;

    private AutoUpdateActionImpl autoUpdateAction;

    private PublishPopupWindow publishPopupWindow;

    /**
     * Id of the radio button for the tab whose fragment is showing. Tab clicks update it but the
     * publish click does not, which lets the popup's dismiss listener re-check the tab that was on
     * screen before the popup opened.
     */
    private int checkedTabBtnId;

    private RegionActionImpl regionAction;

    private ChatActionImpl chatAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No return or finish follows, so this activity keeps initializing beneath the login
        // screen. Fast-click interception is turned off just before launching login and turned
        // back on in onResume while the user is still logged out.
        if(!config.isLogin().get()){
            setInterceptFastClick(false);
            //没有登录，则直接跳到登录页
            MerchantLoginActivity_.intent(this).start();
        }

        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        //解析推送内容
        parserPushContent();
        //初始化推送
        initPush();
        //自动升级检查
        initAutoUpdate();

        // onResume uses chatAction and initData uses regionAction, so both must be assigned here
        // in onCreate.
        regionAction = new RegionActionImpl(this);

        chatAction = new ChatActionImpl(this);

        setContentView(R.layout.activity_main);
        setQuitPrompt(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!config.isLogin().get()){
            setInterceptFastClick(true);
        }

        chatAction.getUnreadConversationNum(new LoginCallBackListener<SimpleJsonResponseHandler>(){
            @Override
            public void onSuccess(SimpleJsonResponseHandler handler) {
               // The response body is parsed as a decimal integer, so "3" gives a badge of 3. A
               // body that is not a number makes Integer.valueOf throw NumberFormatException.
               int unreadMsg = Integer.valueOf(handler.getResponse());
                updateUnreadMsgCount(unreadMsg);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        //默认显示推荐页
        recommendationBtn.setChecked(true);
        // Recorded right after the default check, so dismissing the popup before any tab click
        // re-checks the recommendation tab.
        updateCheckedTabBtnId();

        recommendationFragment = new RecommendationFragment_();
        findFragment = new FindFragment_();
        localFragment = new LocalFragment_();
        userCenterFragment = new UserCenterFragment_();

        //发布按钮的菜单
        publishPopupWindow = new PublishPopupWindow(this);
        publishPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((RadioButton)findViewById(checkedTabBtnId)).setChecked(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        addFragment(recommendationFragment);
        updateDatabase();
    }

    private void updateDatabase() {
        //更新已开放城市信息
        regionAction.updateOpenedRegion();
    }

    @Override
    protected String getTitleValue() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Click(R.id.recommendation_btn)
    protected void showRecommendationFragment(){
        // A RadioButton is already checked by the time its click handler runs, so this reads the
        // tab just tapped.
        updateCheckedTabBtnId();
        showFragment(recommendationFragment);
    }

    @Click(R.id.publish_btn)
    protected void publish(){
        publishPopupWindow.show();
    }

    @Click(R.id.user_btn)
    protected void onUserBtnClick(){
        updateCheckedTabBtnId();
        showFragment(userCenterFragment);
    }

    @Click(R.id.local_btn)
    protected void onLocalBtnClick(){
        updateCheckedTabBtnId();
        showFragment(localFragment);
    }

    @Click(R.id.find_btn)
    protected void onFindBtnClick(){
        updateCheckedTabBtnId();
        showFragment(findFragment);
    }

    private void updateCheckedTabBtnId(){
        checkedTabBtnId = tabRg.getCheckedRadioButtonId();
    }

    private void updateUnreadMsgCount(int count) {
        // The count is written to config before the badge and the event, so config already holds
        // the new value when the event goes out. The event itself carries only a new empty Member
        // under the tag update_unread_msg_count.
        config.edit().unreadMsgCount().put(count).apply();
        if(count==0){
            // INVISIBLE rather than GONE keeps the badge's space in the layout when there are no
            // unread messages.
            unreadMsgCountTv.setVisibility(View.INVISIBLE);
        }else{
            unreadMsgCountTv.setVisibility(View.VISIBLE);
            unreadMsgCountTv.setText(String.valueOf(count));
        }
        //通知未读消息数已更新
        EventBus.getDefault().post(new Member(), "update_unread_msg_count");
    }

    private void initPush(){
        PushAgent mPushAgent = PushAgent.getInstance(this);
        if(config.isPushEnable().get()){
            mPushAgent.enable(new IUmengRegisterCallback() {
                @Override
                public void onRegistered(final String registrationId) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            LogHelper.d("device_token:" + registrationId);
                        }
                    });

                }
            });
        }else{
            mPushAgent.disable();
        }
    }

    private void parserPushContent() {
        //接收推送消息
        Bundle bun = getIntent().getExtras();
        // The push link is read from the extra "u". With no extras, or a missing or empty value,
        // nothing is parsed.
        if(bun!=null){
            //获取URI
            String uri = bun.getString("u");
            if(!TextUtils.isEmpty(uri)){
                UriHelper.parsePushUri(this,uri);
            }
        }
    }

    private void initAutoUpdate(){
        //自动升级
        autoUpdateAction = new AutoUpdateActionImpl(this);
        autoUpdateAction.autoUpdate();
    }

    @Override
    public void onBackPressed() {
        // A value of 0 means no quit prompt is pending. Example: a press at 10000 ms shows the
        // prompt and stores 10000. A press at 12500 comes 2500 ms later, within 3000, so the app
        // exits and the time resets to 0. A press at 13500 instead would only show the prompt
        // again with a fresh time.
        if(lastShowQuitPromptTime!=0&&(System.currentTimeMillis()-lastShowQuitPromptTime)<=3000){
            lastShowQuitPromptTime = 0;
            //退出程序
            AppManager.getAppManager().exitApp(this);
        }else{
            makeToast(getQuitPrompt());
            lastShowQuitPromptTime = System.currentTimeMillis();
        }
    }
}
