/*
 * Base class for the app's fragments that gathers shared setup and UI helpers. After
 * AndroidAnnotations injects the optional back button and title views, init runs the subclass
 * hooks initView, initListener and initData in that order, and initData fills the title from
 * getTitleText. It also offers short toasts, a lazily created loading dialog that is shown and
 * hidden through UI-thread methods, and helpers that add or replace child fragments with a fade
 * transition. A Config_ built from the host activity is created in onCreate for subclasses to use.
 */
package com.meldavan.shiyebang.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovex.android.dialog.LoadingProgressDialog;
import com.meldavan.shiyebang.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 该Fragment是本应用所有基本Fragment的基类
 * 目前只是为了提取 一些共通的功能而存在没有其他更多的作用
 */
@EFragment
public abstract class MerchantFragment extends Fragment {
    /*通用标题控件*/
    @ViewById(R.id.back_btn)
    protected ImageButton backBtn;
    @ViewById(R.id.title_tv)
    protected TextView titleTv;

    /**
     * Built in onCreate from the host activity, so it is still null if read before onCreate has
     * run.
     */
    protected Config_ config;

    /**
     * Created on the first showAsyncProgressDialog call and then reused; hideProcessingIndicator
     * does nothing while it is still null.
     */
    private LoadingProgressDialog loadingProgressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new Config_(getActivity());
    }

    /*
    * 因为initView()是View初始化后会调用的方法，所以在这个方法中初始化其他的操作
    * 即是init()被初始化后调用view，initListener(),initData(),三个方法
    * */
    @AfterViews
    protected void init() {
        initView();
        initListener();
        initData();
    }

    // Fragment需要在这个方法中做View的初始化，但是在这里不要初始化数据
    @SuppressWarnings("unused")
    protected void initView() {

    }

    // Fragment需要在这个方法中对View设置监听器，但是不要在这里调用初始化数据或者加载数据的方法
    protected void initListener() {

    }

    // Fragment需要在这个方法中做数据初始化,子类重写时需要调用super.initData()方法
    protected void initData() {
        // Both checks matter: a layout without title_tv leaves titleTv null, and the default
        // getTitleText returns null, which TextUtils.isEmpty treats as empty, so the title view is
        // left untouched.
        if (!TextUtils.isEmpty(getTitleText()) && titleTv != null) {
            titleTv.setText(getTitleText());
        }
    }

    /*
    * 返回按钮点击事件,默认只是finish()
    * */
    @Click(R.id.back_btn)
    protected void onBackBtnClick() {
        // The back button closes the whole host activity, not just this fragment.
        getActivity().finish();// 关闭当前的Activity
    }

    protected void makeToast(String msg) { //提示用户信息，传入字符串
        // getActivity returns null once the fragment is detached, for example when a late
        // background result calls this, so the toast is skipped instead of crashing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    protected void makeToast(int msgRes) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msgRes, Toast.LENGTH_SHORT).show();
        }
    }


    @UiThread
    protected void showNetworkUnavailableToast() {
        makeToast("网络不可用,请检测一下网络是否正常");
    }


    @UiThread
    protected void showNoMoreDataToast() {
        makeToast(R.string.null_data_hint);
    }

    /*
    * 进入等待页面
    * */
    @UiThread
    protected void showAsyncProgressDialog(String loading) {
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(getActivity());
        }
        // The text is set on every call, so a dialog that is already showing switches to the new
        // text without being reopened.
        loadingProgressDialog.setLoadingText(loading);
        if (!loadingProgressDialog.isShowing()) {
            // Any exception from show is swallowed, so a failed show leaves the dialog hidden
            // without reaching the caller.
            try {
                loadingProgressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    protected void showAsyncProgressDialog() {
        // Passes whatever the subclass returns from getProcessingIndicatorLoadingText, which is
        // null unless overridden.
        showAsyncProgressDialog(getProcessingIndicatorLoadingText());
    }

    /*
    * 隐藏等待页面
    * */
    @UiThread
    protected void hideProcessingIndicator() {
        if (loadingProgressDialog != null) {
            loadingProgressDialog.dismiss();
        }
    }


    /**
     * 显示等待进度条的提示文字
     */
    @SuppressWarnings("unused")
    protected String getProcessingIndicatorLoadingText() {
        return null;
    }


    /**
     * 显示当前Fragment的标题的标题
     */
    @SuppressWarnings("unused")
    protected String getTitleText() {
        return null;
    }

    /**
     * fragment嵌套fragment.做添加Fragment操作
     *
     * @param containerViewId 容器View的ID
     * @param fragment        需要添加的Fragment
     */
    protected void addChildFragment(int containerViewId, Fragment fragment) {
        // The child fragment manager keeps the added fragment inside this fragment's lifecycle, so
        // containerViewId must be a view in this fragment's own layout.
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.add(containerViewId, fragment);
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fm.commit();
    }

    /**
     * fragment嵌套fragment.做替换操作
     *
     * @param containerViewId 容器View的ID
     * @param fragment        需要替换成的Fragment
     */
    protected void replaceChildFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fm = getChildFragmentManager().beginTransaction();
        fm.replace(containerViewId, fragment);
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fm.commit();
    }
}
