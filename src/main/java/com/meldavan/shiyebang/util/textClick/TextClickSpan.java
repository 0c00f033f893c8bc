/*
 * A ClickableSpan that hands both its tap and its drawing style to an OnTextViewClickListener, so
 * one listener object controls what the linked text does and how it looks.
 */
package com.meldavan.shiyebang.util.textClick;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span whose click and look come from its listener.
 */
public class TextClickSpan extends ClickableSpan {

    private final OnTextViewClickListener listener;

    public TextClickSpan(OnTextViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.clickTextView();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent's default link colour and underline are not applied here, so the listener
        // decides the whole style.
        listener.setStyle(ds);
    }
}
