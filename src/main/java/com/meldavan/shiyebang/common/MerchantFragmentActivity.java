/*
 * Base activity for screens that host fragments, wiring shared lifecycle work into every subclass.
 * onCreate sets up swipe-back, records the support FragmentManager, reports app start to the push
 * agent, registers the activity with AppManager and builds a Config_; resume and pause are
 * reported to the analytics agent, and onResume forces portrait. After views are injected, init
 * calls initView, initListener and initData in that order. Fragment helpers add, replace or show
 * fragments in the container from getFragmentContainerId while tracking currentFragment,
 * onBackPressed can ask for a second press before leaving the task root, and
 * startActivityForResult can drop launches that InterceptFastClickHelper reports as fast clicks.
 */
package com.meldavan.shiyebang.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.listener.InterceptFastClickHelper;
import com.meldavan.shiyebang.util.AppManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class MerchantFragmentActivity extends FragmentActivity {
    protected FragmentManager fragmentManager;
    /**
     * Last fragment passed to addFragment, replaceFragment or showFragment; showFragment hides it
     * when switching, so one of the add or replace helpers should have run first.
     */
    protected Fragment currentFragment;
    protected boolean isQuitPrompt = false;// 是否提示退出，默认不提示
    /**
     * Zero means no prompt is pending, so the next back press shows the prompt again.
     */
    protected long lastShowQuitPromptTime;// 记录上次显示退出提示的毫秒数，用来判断是否退出应用，详见onBackPressed()方法

    protected abstract int getFragmentContainerId();// 获取Fragment容器ID

    /** 通用标题控件* */
    @ViewById(R.id.back_btn)
    protected ImageButton backBtn;
    @ViewById(R.id.title_tv)
    protected TextView titleTv;

    protected Config_ config;
    /**
     * True by default, so every startActivityForResult goes through the fast-click check unless a
     * subclass turns it off.
     */
    private boolean interceptFastClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 侧滑返回
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this).setSwipeEdgePercent(0.35f).setSwipeSensitivity(0.25f);
        // 获取当前Activity的Fragment管理器
        fragmentManager = getSupportFragmentManager();

        PushAgent.getInstance(this).onAppStart();
        AppManager.getAppManager().addActivity(this);
        config = new Config_(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // SwipeBackHelper is fed onCreate, onPostCreate and onDestroy in step with the activity
        // lifecycle.
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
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

    @AfterViews
    protected void init() {
        initView();
        initListener();
        initData();
    }

    /**
     * 整个Activity中所有的组件的初始化工作,如果有Fragment
     * 的话Fragment为了效率的考虑，Fragment也一并初始化
     */
    protected void initView() {
    }

    /**
     * 整个Activity中所有的组件的事件监听,如果有Fragment
     * 的话Fragment为了效率的考虑，Fragment也一并处理点击事件
     */
    protected void initListener() {

    }

    protected void initData() {
        // Unlike the fragment base class, only null is skipped here; an empty string is still set
        // as the title.
        if (titleTv != null && getTitleValue() != null) {
            titleTv.setText(getTitleValue());
        }
    }

    protected void setQuitPrompt(boolean isQuitPrompt) {
        this.isQuitPrompt = isQuitPrompt;
    }

    /** 退出时的提示 * */
    protected String getQuitPrompt() {
        return "再按一次退出";
    }

    // 点击back按钮时被调用
    @Override
    public void onBackPressed() {

        // The double-press prompt only applies to the root activity of the task with isQuitPrompt
        // turned on; everywhere else back behaves normally.
        if (isTaskRoot() && isQuitPrompt) {// 如果是真，则是在最上一层页中
            // A first press, or one more than 3000 ms after the last prompt, shows the toast and
            // starts a new window; with a prompt at t=10000, a press at t=12500 exits because 2500
            // is not above 3000, while a press at t=13500 shows the prompt again.
            if (lastShowQuitPromptTime == 0 || System.currentTimeMillis() - lastShowQuitPromptTime > (1000 * 3)) {
                makeToast(getQuitPrompt());
                lastShowQuitPromptTime = System.currentTimeMillis();// Toast显示的那一刻，记录下这个时间，用来判断下次是否在被选之间内
            } else {
                lastShowQuitPromptTime = 0;// 退出前重置记录的时间
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    protected String getTitleValue() {
        return null;
    }

    @Click(R.id.back_btn)
    protected void onBackBtn() {
        this.finish();
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();// 由FragmentManager统一管理Fragement
        // 为当前的Activity添加一个Fragement
        fragmentTransaction.add(containerViewId, fragment);
        // 将当前任务所有改变commit提交
        fragmentTransaction.commit();
        // currentFragment is updated right away even though commit only schedules the transaction
        // to run later.
        currentFragment = fragment;
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();// 由FragmentManager统一管理Fragement
        // 替换当前Activity容器中的Fragement
        fragmentTransaction.replace(containerViewId, fragment);
        // 将当前任务所有改变commit提交
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    /**
     * Shorthand versions that use getFragmentContainerId as the container.
     */
    protected void addFragment(Fragment fragment) {
        addFragment(getFragmentContainerId(), fragment);
    }

    protected void replaceFragment(Fragment fragment) {
        replaceFragment(getFragmentContainerId(), fragment);
    }

    protected void makeToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void makeToast(int msgRes) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
    }

    protected void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 相同 Activity 之间切换时（切换时调用）
        if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(getFragmentContainerId(), fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    public void setInterceptFastClick(boolean interceptFastClick) {
        this.interceptFastClick = interceptFastClick;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The launch is dropped silently, so the caller gets no new activity and no result for a
        // click judged too fast.
        if (this.interceptFastClick && InterceptFastClickHelper.isFastClick()) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }
}
