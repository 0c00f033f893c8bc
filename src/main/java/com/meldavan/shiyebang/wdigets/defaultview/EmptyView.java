/*
 * Wraps an inflated placeholder layout, an image above a hint text, in a frame layout, and lets
 * callers change the image, set the hint from a string or a string resource, and listen for taps
 * on the whole inflated root.
 */
package com.meldavan.shiyebang.wdigets.defaultview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;

public class EmptyView extends FrameLayout {
    private View rootView;
    private ImageView emptyImg;
    private TextView hintTv;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and then attached by addView, so the root gets
        // this frame's default layout params instead of those from its XML root.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null);
        emptyImg = (ImageView) rootView.findViewById(R.id.empty_img);
        hintTv = (TextView) rootView.findViewById(R.id.hint_tv);
        addView(rootView);
    }

    public void setEmptyImg(int imgResId) {
        emptyImg.setImageResource(imgResId);
    }

    public void setHint(String hint) {
        hintTv.setText(hint);
    }

    public void setHint(int hintResId) {
        hintTv.setText(hintResId);
    }

    public void setRootViewOnClickListener(OnClickListener l) {
        rootView.setOnClickListener(l);
    }
}
