/*
 * Shows five favorite lists as swipeable ViewPager pages, with a radio-button tab row and an
 * underline indicator that follow the current page. onCreate builds the five fragments into
 * fragmentList. initView wraps that list in the pager adapter and attaches the indicator, and
 * initListener mirrors page changes back onto the tabs. Page index is the shared key: 0 news, 1
 * investment, 2 project, 3 park, 4 conference. The list order, the click handlers and
 * onPageSelected must all agree on it.
 */
package com.meldavan.shiyebang.activity.member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantFragmentActivity;
import com.meldavan.shiyebang.fragment.favorite.ConferenceFavoriteFragment_;
import com.meldavan.shiyebang.fragment.favorite.InvestmentFavoriteFragment_;
import com.meldavan.shiyebang.fragment.favorite.NewsFavoriteFragment_;
import com.meldavan.shiyebang.fragment.favorite.ParkFavoriteFragment_;
import com.meldavan.shiyebang.fragment.favorite.ProjectFavoriteFragment_;
import com.meldavan.shiyebang.wdigets.adapter.FragmentViewPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_favorite)
public class FavoriteActivity extends MerchantFragmentActivity {


    @ViewById(R.id.tab_rg)
    protected RadioGroup tabRg;

    @ViewById(R.id.news_btn)
    protected RadioButton newsBtn;

    @ViewById(R.id.investment_btn)
    protected RadioButton investmentBtn;

    @ViewById(R.id.project_btn)
    protected RadioButton projectBtn;

    @ViewById(R.id.park_btn)
    protected RadioButton parkBtn;

    @ViewById(R.id.conference_btn)
    protected RadioButton conferenceBtn;

    @ViewById(R.id.view_pager)
    protected ViewPager viewPager;

    @ViewById(R.id.indicator)
    protected UnderlinePageIndicator indicator;



    /**
     * Pages kept as fields and also added, in index order, to fragmentList, which the pager
     * adapter reads.
     */
    protected ProjectFavoriteFragment_ projectFavoriteFragment;

    protected ParkFavoriteFragment_ parkFavoriteFragment;

    protected ConferenceFavoriteFragment_ conferenceFavoriteFragment;

    protected NewsFavoriteFragment_ newsFavoriteFragment;

    protected InvestmentFavoriteFragment_ investmentFavoriteFragment;

    protected List<Fragment> fragmentList;

    protected FragmentViewPagerAdapter adapter;



    /**
     * 初始化5个fragment
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView builds the adapter from fragmentList, so the list has to exist by the time
        // initView runs.
        initFragmentList();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewPager.setAdapter(adapter);

        initTabs();
    }

    /**
     * 当切换到其他的fragment时，相应的tab也切换
     */
    @Override
    protected void initListener() {
        super.initListener();
        // The listener is set on the indicator rather than the pager. Once setViewPager has run,
        // the indicator is the pager's own page-change listener and forwards events here, so
        // setting one on the pager directly would stop the underline from moving.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Checking a button from code does not fire its click handler, so this sync does
                // not loop back into setCurrentItem. A swipe to page 2, for example, only checks
                // projectBtn.
                if (position == 0) {
                    newsBtn.setChecked(true);
                } else if (position == 1) {
                    investmentBtn.setChecked(true);
                } else if (position == 2) {
                    projectBtn.setChecked(true);
                } else if (position == 3) {
                    parkBtn.setChecked(true);
                } else {
                    // Any index other than 0 to 3 falls here, which with five pages means index 4.
                    conferenceBtn.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.favorite_activity_title);
    }

    protected void initTabs() {
        // Starts the indicator on page 0, matching the news tab; setFades(false) keeps the
        // underline shown instead of fading it out.
        indicator.setViewPager(viewPager, 0);
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.brick_red));
    }

    protected void initFragmentList() {
        newsFavoriteFragment = new NewsFavoriteFragment_();
        investmentFavoriteFragment = new InvestmentFavoriteFragment_();
        projectFavoriteFragment = new ProjectFavoriteFragment_();
        parkFavoriteFragment = new ParkFavoriteFragment_();
        conferenceFavoriteFragment = new ConferenceFavoriteFragment_();

        fragmentList = new ArrayList<>();
        fragmentList.add(newsFavoriteFragment);
        fragmentList.add(investmentFavoriteFragment);
        fragmentList.add(projectFavoriteFragment);
        fragmentList.add(parkFavoriteFragment);
        fragmentList.add(conferenceFavoriteFragment);
    }


    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Click(R.id.news_btn)
    protected void switchToNewsFavoriteFragment() {
        // Animated jump; the indicator then reports onPageSelected, which checks this same tab
        // again.
        viewPager.setCurrentItem(0, true);
    }

    @Click(R.id.investment_btn)
    protected void switchToInvestmentFavoriteFragment() {
        viewPager.setCurrentItem(1, true);
    }

    @Click(R.id.project_btn)
    protected void switchToProjectFavoriteFragment() {
        viewPager.setCurrentItem(2, true);
    }

    @Click(R.id.park_btn)
    protected void switchToParkFavoriteFragment() {
        viewPager.setCurrentItem(3, true);
    }

    @Click(R.id.conference_btn)
    protected void switchToConferenceFavoriteFragment() {
        viewPager.setCurrentItem(4, true);
    }
}
