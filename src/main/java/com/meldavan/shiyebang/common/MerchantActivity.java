/*
 * Common base activity that ties swipe-back, push start-up, the AppManager activity list,
 * analytics sessions and a fixed portrait orientation into the lifecycle. It then drives a fixed
 * setup order for subclasses: initView, initListener, initData, initAfter. For ordinary screens
 * that order runs from init once views are bound. For BaseSwipeRefreshActivity subclasses, init
 * returns early and onPostCreate runs the last three steps instead. config is created in onCreate,
 * so every setup hook can use it.
 */
package com.meldavan.shiyebang.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvovex.android.activity.SelvovexActivity;
import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.base.BaseSwipeRefreshActivity;
import com.meldavan.shiyebang.util.AppManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Base of the app's plain activities; the counterpart of MerchantFragmentActivity for screens
 * without fragments.
 */
@EActivity
public abstract class MerchantActivity extends SelvovexActivity {

    /** 通用标题控件* */
    @ViewById(R.id.back_btn)
    protected ImageButton backBtn;
    @ViewById(R.id.title_tv)
    protected TextView titleTv;

    protected Config_ config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 侧滑返回
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this).setSwipeEdgePercent(0.35f).setSwipeSensitivity(0.25f);

        PushAgent.getInstance(this).onAppStart();
        AppManager.getAppManager().addActivity(this);
        // config is built here so it exists before init() runs.
        config = new Config_(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SwipeBackHelper gets its onCreate, onPostCreate and onDestroy calls from the matching
        // lifecycle methods of this same activity; all three are needed.
        SwipeBackHelper.onPostCreate(this);
        // A list screen has run its own initView inside onCreate; its listeners and data follow
        // here, once onCreate is over.
        if (this instanceof BaseSwipeRefreshActivity) {
            initListener();
            initData();
            initAfter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent onResume and onPause must stay paired for session statistics.
        MobclickAgent.onResume(this);
        // 强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // This runs on every resume, so any other orientation asked for by a subclass or the
            // manifest is overridden here.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * BaseSwipeRefreshActivity sets its content view in its own onCreate and calls initView itself
     * right after, so for it this only binds the views; see onPostCreate.
     */
    @AfterViews
    protected void init() {
        if (this instanceof BaseSwipeRefreshActivity) {
            return;
        }
        initView();
        initListener();
        initData();
        initAfter();
    }

    /**
     * 初始化控件
     */
    protected void initView() {
    }

    /**
     * 设置控件的事件监听
     */
    protected void initListener() {
    }

    /**
     * Third setup step, after initListener and before initAfter; it does nothing by default.
     */
    protected void initData() {
    }

    /**
     * Runs last, after initData.
     */
    protected void initAfter() {
    }

    @Click(R.id.back_btn)
    protected void onBackBtn() {
        // The back button only finishes this activity; it does not go through onBackPressed.
        this.finish();
    }
}
