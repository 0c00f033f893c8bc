/*
 * Full-screen pager of web images that opens at a given page and shows an "n/total" counter.
 * initView builds the adapter from the URL extra, jumps to the starting page and then keeps the
 * counter in step through a page-change listener. Taps on an image reach a handler that does
 * nothing.
 */
package com.meldavan.shiyebang.activity.web;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_image_view_pager)
public class WebImageViewPagerActivity extends MerchantActivity {
    @Extra
    protected String[] imageUrls;

    /**
     * Zero-based index of the page to open first.
     */
    @Extra
    protected int page;

    @ViewById(R.id.viewPager)
    protected WebImageViewPager viewPager;

    @ViewById(R.id.pageValue)
    protected TextView pageValue;

    protected WebImageViewAdapter adapter;



    @Override
    protected void initView() {
        adapter=new WebImageViewAdapter(this, imageUrls, imageClickListener);
        viewPager.setAdapter(adapter);
        // The page-change listener is only registered afterwards, so the jump does not update the
        // counter; setPage is called directly for that.
        viewPager.setCurrentItem(page);
        setPage(page);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.web_image_activity_title);
    }

    //========================================
    // Protected methods
    //========================================
    protected void setPage(int page) {
        // Converts the zero-based index to one-based, e.g. page 0 of 3 URLs shows "1/3".
        pageValue.setText((page+1)+"/"+imageUrls.length);
    }

    //========================================
    // Fields
    //========================================
    private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes.
                setPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

    /**
     * Accepts image taps and ignores them.
     */
    private WebImageViewAdapter.OnImageClickListener imageClickListener =new WebImageViewAdapter.OnImageClickListener() {
        @Override
        public void onImageClick(String imageUrl) {
        }
    };
}
