/*
 * Base class for popup windows. The constructor inflates the layout given by getLayoutResId and
 * makes it the content. It then lets initLayoutParams set the size, makes the window focusable and
 * closable from outside, and only then calls the four set-up hooks. Because all of this happens
 * inside the base constructor, the hooks run before a subclass's own constructor body and field
 * initializers. Subclass set-up must therefore rely only on this class's fields. show can be
 * called repeatedly, and it opens the window only when it is not already showing.
 */
package com.meldavan.shiyebang.wdigets.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popup windows. The constructor inflates getLayoutResId() and runs the hooks
 * in the order initComponent, initView, initData, initListener, so a window is complete as soon
 * as it is created. It fills the screen unless initLayoutParams says otherwise; the back key and a
 * touch outside close it.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;

    protected View windowView;

    public BasePopupWindow(Context context) {
        // Set before the inflation and the hooks, which both rely on it.
        this.context = context;
        windowView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        setContentView(windowView);
        initLayoutParams();
        // Focus is what lets the window receive the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for the outside-touch and back-key dismissal.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The hooks come after the size and window flags, so none of them needs to set those.
        initComponent();
        initView();
        initData();
        initListener();
    }

    /**
     * Read inside the base constructor, so it must not depend on the subclass's own fields.
     */
    protected abstract int getLayoutResId();

    /** Objects the window needs before its views, e.g. a DAO or an adapter. */
    protected abstract void initComponent();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * The default is full screen. For example, the region picker overrides this to be full width
     * and as tall as its content.
     */
    protected void initLayoutParams() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the window at the bottom of the screen; context must be an Activity.
     */
    public void show() {
        // The check keeps a second call from opening the window again while it is shown.
        if (!isShowing()) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * A tap on view closes the window, e.g. the dimmed area around its content or a cancel button.
     */
    protected void setExternalViewCanDismiss(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
