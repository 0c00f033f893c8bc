/*
 * A plain Button subclass; the two-argument constructor is the one that layout inflation calls, so
 * the button can appear in XML.
 */
package com.selvovex.android.widget.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button; the layout gives its text and look.
 */
public class FancyButton extends Button {

	public FancyButton(Context context) {
		super(context);
	}

	public FancyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
