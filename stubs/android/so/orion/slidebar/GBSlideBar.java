// Stand-in for so.orion.slidebar.GBSlideBar: a row of steps on a line; tapping or sliding to one
// selects it and reports it to the listener.
package so.orion.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class GBSlideBar extends View {

    private static final int[] STATE_CHOSEN = {android.R.attr.state_selected, android.R.attr.state_checked};
    private static final int[] STATE_NORMAL = {};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markSize;
    private GBSlideBarAdapter adapter;
    private GBSlideBarListener listener;
    private int position;

    public GBSlideBar(Context context) {
        this(context, null);
    }

    public GBSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markSize = (int) (24 * density);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2 * density);
    }

    public void setAdapter(GBSlideBarAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setOnGbSlideBarListener(GBSlideBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (markSize + paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom(),
                        heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float top = getPaddingTop();
        float lineY = top + markSize / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft() + step / 2, lineY, getWidth() - getPaddingRight() - step / 2, lineY, paint);
        for (int i = 0; i < count; i++) {
            int centerX = (int) (getPaddingLeft() + step * (i + 0.5f));
            Drawable mark = adapter.getItem(i);
            mark.setState(i == position ? STATE_CHOSEN : STATE_NORMAL);
            mark.setBounds(centerX - markSize / 2, (int) top, centerX + markSize / 2, (int) top + markSize);
            mark.draw(canvas);
            String text = adapter.getText(i);
            if (text != null) {
                paint.setColor(adapter.getTextColor(i));
                canvas.drawText(text, centerX, top + markSize + paint.getTextSize() * 1.5f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return false;
        }
        int touched = (int) ((event.getX() - getPaddingLeft()) * count / (getWidth() - getPaddingLeft() - getPaddingRight()));
        touched = Math.max(0, Math.min(count - 1, touched));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPosition(touched);
                return true;
            case MotionEvent.ACTION_UP:
                setPosition(touched);
                if (listener != null) {
                    listener.onPositionSelected(touched);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
