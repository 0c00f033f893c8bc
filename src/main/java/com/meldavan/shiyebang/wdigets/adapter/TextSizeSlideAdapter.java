/*
 * Supplies the text size slide bar with its stops. The constructor loads one drawable per resource
 * id, which sets the number of stops, and reads the labels from a string array. Label colours stay
 * opaque black until setTextColor gives one colour per stop.
 */
package com.meldavan.shiyebang.wdigets.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.meldavan.shiyebang.R;

import so.orion.slidebar.GBSlideBarAdapter;

/**
 * The stops of the text size slide bar: one mark drawable per stop, labelled from
 * R.array.text_size_slide_labels (smallest first).
 */
public class TextSizeSlideAdapter implements GBSlideBarAdapter {

    private Drawable[] items;
    private String[] labels;
    private int[] textColors;

    public TextSizeSlideAdapter(Resources resources, int[] drawableResIds) {
        items = new Drawable[drawableResIds.length];
        for (int i = 0; i < drawableResIds.length; i++) {
            items[i] = resources.getDrawable(drawableResIds[i]);
        }
        // The label count is not tied to the number of drawables; getText covers the case where
        // there are fewer labels.
        labels = resources.getStringArray(R.array.text_size_slide_labels);
    }

    public void setTextColor(int[] textColors) {
        // The array must have an entry for every stop, because getTextColor indexes it by
        // position.
        this.textColors = textColors;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Drawable getItem(int position) {
        return items[position];
    }

    @Override
    public String getText(int position) {
        // A stop with no label gets null. For example, with 5 drawables and 4 labels, stop 4 has
        // no text.
        return position < labels.length ? labels[position] : null;
    }

    @Override
    public int getTextColor(int position) {
        // 0xff000000 is opaque black in ARGB.
        return textColors == null ? 0xff000000 : textColors[position];
    }
}
