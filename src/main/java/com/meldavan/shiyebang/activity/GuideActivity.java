/*
 * Shows a swipeable set of introduction pages with a row of dot indicators under them. onCreate
 * gets both the page views and the indicator views from GuideServiceImpl and wraps the pages in a
 * GuideAdapter. initView then binds that adapter and adds every indicator to the row, so both
 * lists must be filled before initView runs. The page-change listener keeps the dot at the
 * selected index highlighted and all the others plain.
 */
package com.meldavan.shiyebang.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvovex.android.widget.swipebackhelper.SwipeBackHelper;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.service.guide.GuideServiceImpl;
import com.meldavan.shiyebang.util.DpPxHelper;
import com.meldavan.shiyebang.wdigets.adapter.GuideAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guide)
public class GuideActivity extends MerchantActivity {
    @ViewById(R.id.guide_view_pager)
    protected ViewPager guideViewPager;
    @ViewById(R.id.indicators_ll)
    protected LinearLayout indicatorsLl;

    protected GuideServiceImpl guideService;

    protected List<View> viewList;

    protected List<ImageView> indicatorList;

    protected GuideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不允许启用右划退出
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        guideService = new GuideServiceImpl(this,config);
        viewList = guideService.getViewList();

        indicatorList = guideService.getIndicatorList();

        adapter = new GuideAdapter(viewList);
    }

    @Override
    protected void initView() {
        guideViewPager.setAdapter(adapter);
        //添加页指示器
        for(int i=0;i<indicatorList.size();i++){
            // Each indicator is a square 10 dp wide and high, converted to pixels for this screen;
            // the value is the same on every pass of the loop.
            int width = DpPxHelper.dip2px(this,10);

            LinearLayout.LayoutParams mParams =  new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width, width));
            // These margins are raw pixels, not dp, so the 15 px gap on each side is physically
            // smaller on denser screens.
            mParams.leftMargin = 15;
            mParams.rightMargin = 15;

            indicatorsLl.addView(indicatorList.get(i),mParams);
        }

        guideViewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        super.initListener();
        guideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for(int i=0;i<indicatorList.size();i++){
                    // Dots are matched to pages by index. With three dots, selecting page 1 gives
                    // dot 1 the selected background and dots 0 and 2 the normal one. A page index
                    // past the last dot leaves every dot normal.
                    if(i==position){
                        indicatorList.get(i).setBackgroundResource(R.drawable.guide_page_indicator_selected_bg);
                    }else{
                        indicatorList.get(i).setBackgroundResource(R.drawable.guide_page_indicator_normal_bg);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
