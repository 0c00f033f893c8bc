/*
 * Callback pair for a clickable piece of text: the action to run on a tap, and how the text looks
 * when drawn.
 */
package com.meldavan.shiyebang.util.textClick;

import android.text.TextPaint;

/**
 * 可点击文字的点击与样式回调
 */
public interface OnTextViewClickListener {
    void clickTextView();

    void setStyle(TextPaint ds);
}
