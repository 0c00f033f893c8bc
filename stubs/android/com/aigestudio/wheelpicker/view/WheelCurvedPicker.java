// Stand-in for WheelPicker's com.aigestudio.wheelpicker.view.WheelCurvedPicker: draws the wheel's
// items, shrinking and fading them away from the middle row, which is framed by two lines.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelCurvedPicker extends AbstractWheelPicker {

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textSize = paint.getTextSize();
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int first = itemIndex - (int) Math.ceil(scrollOffset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = Math.max(0, first); i < data.size() && i <= first + VISIBLE_ITEMS + 2; i++) {
            float y = centerY + (i - itemIndex) * itemHeight + scrollOffset;
            float distance = Math.min(1, Math.abs(y - centerY) / centerY);
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            paint.setTextSize(textSize * (1 - 0.3f * distance));
            canvas.drawText(data.get(i), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setTextSize(textSize);
        }
    }
}
