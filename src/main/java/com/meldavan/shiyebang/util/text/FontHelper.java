/*
 * Toggles fake bold on a TextView's paint, which thickens the strokes when drawing instead of
 * switching to a bold face, and then redraws the view.
 */
package com.meldavan.shiyebang.util.text;

import android.widget.TextView;

/**
 * 字体加粗（中文字体用伪粗体）
 */
public class FontHelper {

    public static void setBold(TextView textView) {
        setBold(textView, true);
    }

    public static void setBold(TextView textView, boolean isBold) {
        // The paint flag does not change the text or the layout, so the view is invalidated to
        // make the new weight show at once.
        textView.getPaint().setFakeBoldText(isBold);
        textView.invalidate();
    }
}
