/*
 * A FrameLayout holding the inflated network-error layout, with a method that lets the list screen
 * attach a retry action to it.
 */
package com.meldavan.shiyebang.wdigets.defaultview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meldavan.shiyebang.R;

/**
 * Network error state of a list: an image and a "tap to retry" hint, like EmptyView.
 */
public class NetErrorView extends FrameLayout {
    private View rootView;

    public NetErrorView(Context context) {
        super(context);
        // Inflating with no parent drops the root's own layout parameters from the XML, so addView
        // gives it the FrameLayout defaults.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error_view, null);
        addView(rootView);
    }

    public void setRootViewOnClickListener(OnClickListener l) {
        // The listener sits on the inflated root, so the root handles taps instead of this frame
        // or a container around it.
        rootView.setOnClickListener(l);
    }
}
