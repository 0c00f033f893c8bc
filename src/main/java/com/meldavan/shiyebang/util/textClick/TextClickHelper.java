/*
 * Makes the first keyword match in a TextView clickable. It copies the view's current text into a
 * SpannableString, marks the first match of the pattern with the given TextClickSpan, and puts the
 * text back with link handling on.
 */
package com.meldavan.shiyebang.util.textClick;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 让 TextView 中的关键字可点击
 */
public class TextClickHelper {

    /**
     * Puts the span on the first text in the view that the pattern finds; the view's text is left
     * as is when nothing matches.
     */
    public static void setKeywordClickable(TextView textView, Pattern pattern, TextClickSpan span) {
        // The copy keeps any spans the text already has, so earlier styling survives.
        SpannableString text = new SpannableString(textView.getText());
        Matcher matcher = pattern.matcher(text);
        // Only the first match gets the span: in "同意《用户协议》和《用户协议》", a pattern for "用户协议" marks
        // only the first one.
        if (matcher.find()) {
            // With EXCLUSIVE_EXCLUSIVE, text typed right at either edge of the match is not
            // covered by the span.
            text.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(text);
            // Without LinkMovementMethod the span would still be drawn, but taps would never reach
            // its onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
