/*
 * Callbacks for swipe scroll progress with edge flag, edge touch, and scroll-to-close.
 */
package com.selvovex.android.widget.swipebackhelper;

public interface SwipeListener {
	public void onScroll(float scrollPercent, int edgeFlag);

	public void onEdgeTouch();

	public void onScrollToClose();
}
