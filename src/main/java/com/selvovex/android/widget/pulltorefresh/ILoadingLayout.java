/*
 * Setters for the labels, drawable and typeface a pull-to-refresh loading view shows while pulled,
 * released, refreshing, or after its last update.
 */
package com.selvovex.android.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
	
	void setTextTypeface(Typeface tf);

}
