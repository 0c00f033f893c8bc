/*
 * One activity's swipe-back settings, plus the FrameLayout that attach wraps around the activity's
 * content. A gesture is tracked only if its down lands within the left edge share. Each move
 * shifts the content by the dragged share of the width, and the release either finishes the
 * activity or puts the content back. The settings are read at each touch, so changes after attach
 * take effect.
 */
package com.selvovex.android.widget.swipebackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The swipe-back settings of one activity. It holds no reference to the activity itself.
 */
public class SwipeBackPage {

	public static final int EDGE_LEFT = 1;

	private boolean swipeBackEnable = true;

	/**
	 * Share of the width, from the left, where a swipe may start.
	 */
	private float swipeEdgePercent = 0.1f;

	/**
	 * Share of the width a swipe must pass to close the page.
	 */
	private float swipeSensitivity = 0.3f;

	private boolean attached;

	public SwipeBackPage setSwipeBackEnable(boolean enable) {
		this.swipeBackEnable = enable;
		return this;
	}

	public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
		this.swipeEdgePercent = swipeEdgePercent;
		return this;
	}

	public SwipeBackPage setSwipeSensitivity(float swipeSensitivity) {
		this.swipeSensitivity = swipeSensitivity;
		return this;
	}

	void attach(final Activity activity) {
		if (attached) {
			return;
		}
		attached = true;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child is moved under the swipe layout, which then sits between decor
		// and content and sees touches first.
		final View content = decor.getChildAt(0);
		decor.removeView(content);
		SwipeBackLayout layout = new SwipeBackLayout(activity, new SwipeListener() {
			@Override
			public void onScroll(float scrollPercent, int edgeFlag) {
				// Example: a share of 0.25 on 1080 px wide content shifts it 270 px to the right,
				// and 0 puts it back.
				content.setTranslationX(scrollPercent * content.getWidth());
			}

			@Override
			public void onEdgeTouch() {
			}

			@Override
			public void onScrollToClose() {
				activity.finish();
			}
		});
		layout.addView(content);
		decor.addView(layout);
	}

	/**
	 * Watches for a swipe that starts at the left edge and reports its progress.
	 */
	private class SwipeBackLayout extends FrameLayout {

		private final SwipeListener listener;

		private final int touchSlop;

		private float downX;

		private float scrollPercent;

		private boolean tracking;

		private boolean dragging;

		SwipeBackLayout(Activity activity, SwipeListener listener) {
			super(activity);
			this.listener = listener;
			this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				startTracking(event);
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && tracking
					&& event.getX() - downX > touchSlop) {
				dragging = true;
			}
			return dragging;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTracking(event);
				return tracking;
			case MotionEvent.ACTION_MOVE:
				if (tracking && getWidth() > 0) {
					// Leftward drags clamp to 0, and width 0 is skipped because the division would
					// give infinity or NaN.
					scrollPercent = Math.max(0, event.getX() - downX) / getWidth();
					listener.onScroll(scrollPercent, EDGE_LEFT);
				}
				return tracking;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a real release can close: with sensitivity 0.3 on a 1080 px width, a drag
				// of more than 324 px closes, while a cancel only puts the content back.
				if (tracking && event.getActionMasked() == MotionEvent.ACTION_UP && scrollPercent > swipeSensitivity) {
					listener.onScrollToClose();
				} else if (tracking) {
					listener.onScroll(0, EDGE_LEFT);
				}
				tracking = false;
				dragging = false;
				return true;
			}
			return tracking;
		}

		private void startTracking(MotionEvent event) {
			downX = event.getX();
			scrollPercent = 0;
			dragging = false;
			// The default edge of 0.1 on a 1080 px width accepts a down at x up to 108.
			tracking = swipeBackEnable && downX <= getWidth() * swipeEdgePercent;
			if (tracking) {
				listener.onEdgeTouch();
			}
		}
	}

}
