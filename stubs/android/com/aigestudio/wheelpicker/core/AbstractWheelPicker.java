// Stand-in for WheelPicker's com.aigestudio.wheelpicker.core.AbstractWheelPicker: a vertical list of
// strings, dragged or tapped to choose one, reporting the item it comes to rest on.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub has no onDraw, so it paints nothing, and a release jumps straight to the nearest item
 * with no fling or settling animation. WheelPicker instead draws its items and scrolls them
 * smoothly to rest.
 */
public abstract class AbstractWheelPicker extends View {

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    protected static final int VISIBLE_ITEMS = 5;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int itemHeight;
    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    /** How far the items are dragged down from where itemIndex sits in the middle, in pixels. */
    protected float scrollOffset;

    private final int touchSlop;
    private OnWheelChangeListener listener;
    private float downY;
    private float lastY;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Keeps the current index (cut back to the new list's end) and reports the item now shown. */
    public void setData(List<String> data) {
        this.data = data;
        select(Math.max(0, Math.min(itemIndex, data.size() - 1)));
    }

    public void setItemIndex(int index) {
        select(index);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        itemIndex = index;
        scrollOffset = 0;
        invalidate();
        if (listener != null && index >= 0 && index < data.size()) {
            listener.onWheelSelected(index, data.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The first item can come down to the middle and the last one up to it, no further.
                scrollOffset = Math.max(-(data.size() - 1 - itemIndex) * itemHeight,
                        Math.min(itemIndex * itemHeight, scrollOffset + y - lastY));
                if (listener != null) {
                    listener.onWheelScrolling(0, y - lastY);
                }
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = Math.abs(y - downY) < touchSlop
                        ? itemIndex + Math.round((y - getHeight() / 2f) / itemHeight)
                        : itemIndex - Math.round(scrollOffset / itemHeight);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                select(Math.max(0, Math.min(data.size() - 1, target)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
