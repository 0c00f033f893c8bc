/*
 * An overlay that covers a list with one of three states: loading, network error or empty. The
 * states are stacked children of this frame. show makes exactly one of them visible and the
 * overlay visible with it, while setHiden hides the whole overlay and leaves the children as they
 * are. The list screen supplies the error and empty views, and each new one replaces the one
 * before.
 */
package com.meldavan.shiyebang.wdigets.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldavan.shiyebang.R;

/**
 * Covers a list with one of its states: loading, network error or empty. The error and empty views
 * are given by the list screen; setHiden uncovers the list.
 */
public class TipInfoLayout extends FrameLayout {

    private LinearLayout loadingView;
    private FrameLayout netErrorContainer;
    private FrameLayout emptyViewContainer;

    public TipInfoLayout(Context context) {
        this(context, null);
    }

    public TipInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An opaque background keeps the list from showing through the state shown on top of it.
        setBackgroundResource(R.color.white);

        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);
        // Taps while loading are taken here, so they do not start another request.
        loadingView.setClickable(true);
        loadingView.addView(new ProgressBar(context));
        TextView loadingTv = new TextView(context);
        loadingTv.setText(R.string.load_ing);
        loadingView.addView(loadingTv);
        // The three states are added in this order; with only one visible at a time, the stacking
        // order does not matter.
        addView(loadingView);

        netErrorContainer = new FrameLayout(context);
        addView(netErrorContainer);
        emptyViewContainer = new FrameLayout(context);
        addView(emptyViewContainer);

        // Starts hidden, so nothing covers the list until a state is chosen.
        setHiden();
    }

    /**
     * Tapping a state that has no click of its own, e.g. an error view without a listener, calls l.
     */
    public void setOnClick(OnClickListener l) {
        // The loading view consumes its own taps, so this listener can fire only while the error
        // or empty state is shown.
        setOnClickListener(l);
    }

    public void setNetErrorContainer(View netErrorView) {
        // Clearing first keeps only one error view in the container. The new view must not still
        // belong to another parent.
        netErrorContainer.removeAllViews();
        netErrorContainer.addView(netErrorView);
    }

    public void setEmptyViewContainer(View emptyView) {
        emptyViewContainer.removeAllViews();
        emptyViewContainer.addView(emptyView);
    }

    public void setLoading() {
        show(loadingView);
    }

    public void showNetErrorContainer() {
        show(netErrorContainer);
    }

    public void showEmptyViewContainer() {
        show(emptyViewContainer);
    }

    public void setHiden() {
        // Only this overlay is hidden. The next call to show picks which child is visible again.
        setVisibility(View.GONE);
    }

    /**
     * Exactly one child ends up visible, which is the one passed in.
     */
    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? View.VISIBLE : View.GONE);
        netErrorContainer.setVisibility(state == netErrorContainer ? View.VISIBLE : View.GONE);
        emptyViewContainer.setVisibility(state == emptyViewContainer ? View.VISIBLE : View.GONE);
        setVisibility(View.VISIBLE);
    }
}
