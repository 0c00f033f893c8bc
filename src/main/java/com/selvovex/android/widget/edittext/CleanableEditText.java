/*
 * A text field whose clear icon sits in the right compound-drawable slot and shows only while the
 * field has focus and holds text. Focus changes and text changes both recompute this through
 * setClearIconVisible. A touch that ends on the icon empties the field, and that text change hides
 * the icon again.
 */
package com.selvovex.android.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and text; tapping the
 * icon empties it. It uses its own focus listener, so callers register theirs with
 * setOnCleanableEditTextFocusChangeListener.
 */
public class CleanableEditText extends EditText implements View.OnFocusChangeListener {

	public interface OnCleanableEditTextFocusChangeListener {
		void onFocusChange(View view, boolean hasFocus);
	}

	private Drawable clearDrawable;

	private OnCleanableEditTextFocusChangeListener focusChangeListener;

	public CleanableEditText(Context context) {
		this(context, null);
	}

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A right drawable set in the layout is used as the icon; otherwise the platform's one.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			// setCompoundDrawables draws a drawable at its own bounds, so the fallback icon is
			// sized here to 1.5 times the text size: 24 px text gives a 36 px square.
			clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
			int size = (int) (getTextSize() * 1.5f);
			clearDrawable.setBounds(0, 0, size, size);
		}
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
	}

	public void setOnCleanableEditTextFocusChangeListener(OnCleanableEditTextFocusChangeListener listener) {
		this.focusChangeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right slot is non-null only while the icon shows, so a tap there clears nothing
		// while it is hidden.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int right = getWidth() - getPaddingRight();
			// Only x is checked: with width 400, right padding 16 and a 36 px icon, a release
			// between x 348 and 384 clears the text at any height.
			if (event.getX() <= right && event.getX() >= right - clearDrawable.getBounds().width()) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		setClearIconVisible(hasFocus && getText().length() > 0);
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(view, hasFocus);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also called while the super constructor sets the text, before the icon exists.
		if (clearDrawable != null) {
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Slots 0 to 3 are left, top, right and bottom; only the right one changes.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

}
