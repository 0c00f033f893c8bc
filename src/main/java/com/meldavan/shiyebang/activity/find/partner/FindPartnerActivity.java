/*
 * Hosts a two-page swipe view, with the partner guide at index 0 and the association list at index
 * 1. A radio-button tab bar and an underline indicator stay in step with the pager. onCreate
 * builds the fragment list, initView wires it into the pager and indicator, and initListener
 * checks the matching tab when a page is selected. Tapping a tab moves the pager. A guide overlay
 * stays visible until its acknowledge button stores a flag in config, which keeps it hidden on
 * later visits.
 */
package com.meldavan.shiyebang.activity.find.partner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.common.MerchantFragmentActivity;
import com.meldavan.shiyebang.fragment.find.partner.AssociationListFragment_;
import com.meldavan.shiyebang.fragment.find.partner.PartnerGuideFragment_;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.util.text.FontHelper;
import com.meldavan.shiyebang.wdigets.adapter.FragmentViewPagerAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 找合伙人界面，拥有滑动标签页，集合 {@link PartnerGuideFragment_},
 * {@link AssociationListFragment_}
 */
@EActivity(R.layout.activity_find_association)
public class FindPartnerActivity extends MerchantFragmentActivity {

    @ViewById(R.id.guide_rl)
    protected RelativeLayout guideRl;
    @ViewById(R.id.tab_rg)
    protected RadioGroup tabRg;
    @ViewById(R.id.partner_btn)
    protected RadioButton partnerBtn;
    @ViewById(R.id.association_btn)
    protected RadioButton associationBtn;
    @ViewById(R.id.guide_dialog_content_tv)
    protected TextView guideDialogContentTv;

    @ViewById(R.id.view_pager)
    protected ViewPager viewPager;
    @ViewById(R.id.indicator)
    protected UnderlinePageIndicator indicator;

    protected PartnerGuideFragment_ partnerGuideFragment;
    protected AssociationListFragment_ associationListFragment;

    protected FragmentViewPagerAdapter adapter;
    protected List<Fragment> fragmentList;

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments must exist before initView builds the pager adapter from fragmentList.
        initFragmentList();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        initTabs();
        setGuideVisibility();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener is set on the indicator, because after setViewPager the indicator relays
        // the pager's page changes. Swipes therefore reach onPageSelected here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 checks the partner tab, and any other page checks the association tab,
                // which matches the two-entry fragment list.
                if (position == 0) {
                    partnerBtn.setChecked(true);
                } else {
                    associationBtn.setChecked(true);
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
        titleTv.setText(R.string.find_partner_activity_title);
    }

    protected void initTabs() {
        // Starts the underline on page 0, and fading is off so the underline stays visible.
        indicator.setViewPager(viewPager, 0);
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.brick_red));
    }

    protected void initFragmentList() {
        partnerGuideFragment = new PartnerGuideFragment_();
        associationListFragment = new AssociationListFragment_();

        fragmentList = new ArrayList<>();
        fragmentList.add(partnerGuideFragment);
        fragmentList.add(associationListFragment);
    }

    private void setGuideVisibility() {
        FontHelper.setBold(guideDialogContentTv);
        // The overlay is hidden once the stored flag is true. setGuideFinish calls this again so
        // the overlay disappears at once.
        guideRl.setVisibility(config.partnerGuideFinish().get() ? View.GONE : View.VISIBLE);
    }

    @Click(R.id.apply_now_btn)
    protected void onApplyBtnClick() {
        WebViewActivity_.intent(this).title(getString(R.string.partner_terms_activity_title))
                .url(Urls.getPartnerTermsUrl()).start();
    }

    @Click(R.id.partner_btn)
    protected void switchPartnerGuideFragment() {
        // The indices match the order in initFragmentList, and true animates the move.
        viewPager.setCurrentItem(0, true);
    }

    @Click(R.id.association_btn)
    protected void switchAssociationListFragment() {
        viewPager.setCurrentItem(1, true);
    }

    @Click(R.id.know_btn)
    protected void setGuideFinish() {
        config.edit().partnerGuideFinish().put(true).apply();
        setGuideVisibility();
    }
}
