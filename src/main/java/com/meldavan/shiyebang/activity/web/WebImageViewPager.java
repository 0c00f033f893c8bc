/*
 * A ViewPager whose touch interception catches the IllegalArgumentException the base class can
 * throw and answers false.
 */
package com.meldavan.shiyebang.activity.web;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable images. A pinch on a PhotoView page can hand the pager a touch whose
 * pointer it no longer tracks; ViewPager then throws, so such a touch is simply not intercepted.
 */
public class WebImageViewPager extends ViewPager {

    public WebImageViewPager(Context context) {
        super(context);
    }

    public WebImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child page, so the gesture carries on
            // instead of crashing.
            return false;
        }
    }
}
