/*
 * Pager adapter for the guide screens: it adds the caller's prepared views to the pager as their
 * pages come in and removes them as they go out.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页: one page per view of the list.
 */
public class GuideAdapter extends PagerAdapter {

    private List<View> viewList;

    public GuideAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page key that isViewFromObject compares. It must have no parent
        // here, or addView fails.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looked up by position, so the list must keep the same views at the same places while the
        // pager is showing.
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
