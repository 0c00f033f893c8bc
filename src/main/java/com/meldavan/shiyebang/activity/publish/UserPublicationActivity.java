/*
 * Lists the user's publications in three swipeable pages: published, under review and refused. The
 * pages sit in a ViewPager with an underline indicator and a radio-button tab bar. onCreate builds
 * the three fragments, initView wraps them in a FragmentViewPagerAdapter, and initTabs binds the
 * indicator to the pager. A checked radio button moves the indicator, and the indicator moves the
 * pager to the matching page.
 */
package com.meldavan.shiyebang.activity.publish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantFragmentActivity;
import com.meldavan.shiyebang.fragment.publication.PublishedFragment_;
import com.meldavan.shiyebang.fragment.publication.RefusedFragment_;
import com.meldavan.shiyebang.fragment.publication.VerifyingFragment_;
import com.meldavan.shiyebang.wdigets.adapter.FragmentViewPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 用户发布的投融资/创业项目列表界面
 */
@EActivity(R.layout.activity_user_publication)
public class UserPublicationActivity extends MerchantFragmentActivity {

    @ViewById(R.id.tab_radio_group)
    protected RadioGroup tabGroup;
    @ViewById(R.id.indicator)
    protected UnderlinePageIndicator indicator;
    @ViewById(R.id.viewPager)
    protected ViewPager viewPager;

    protected PublishedFragment_ publishedFragment;
    protected VerifyingFragment_ verifyingFragment;
    protected RefusedFragment_ refusedFragment;
    /**
     * List order sets the page indices used by the tab listener: 0 is published, 1 is under review
     * and 2 is refused.
     */
    protected List<Fragment> fragmentList;

    protected FragmentViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that fragmentList exists before initView builds the adapter from it.
        initFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // 初始化tab标签
        initTabs();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.user_publication_activity_title);
    }

    @Override
    protected int getFragmentContainerId() {
        // No container id is returned, because the fragments are shown through the pager adapter
        // and not placed into a container.
        return 0;
    }

    /**
     * 初始化Fragment
     */
    protected void initFragment() {
        publishedFragment = new PublishedFragment_();
        verifyingFragment = new VerifyingFragment_();
        refusedFragment = new RefusedFragment_();
        fragmentList = new ArrayList<>();
        // Changing this insertion order also requires changing the indices in initTabs, or the
        // tabs will open the wrong pages.
        fragmentList.add(publishedFragment);
        fragmentList.add(verifyingFragment);
        fragmentList.add(refusedFragment);
    }

    /**
     * 初始化tab标签
     */
    protected void initTabs() {
        // Binds the indicator to the pager and starts on page 0, the published list.
        indicator.setViewPager(viewPager, 0);
        indicator.setFades(false);  // 一直显示下划线
        indicator.setSelectedColor(getResources().getColor(R.color.brick_red));
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.published_btn:
                        // The indicator forwards the index to the pager it is bound to, so this
                        // also switches the visible fragment.
                        indicator.setCurrentItem(0);
                        break;
                    case R.id.verifying_btn:
                        indicator.setCurrentItem(1);
                        break;
                    case R.id.refused_btn:
                        indicator.setCurrentItem(2);
                        break;
                    // Ids outside the three tab buttons leave the current page unchanged.
                    default:
                        break;
                }
            }
        });
    }
}
