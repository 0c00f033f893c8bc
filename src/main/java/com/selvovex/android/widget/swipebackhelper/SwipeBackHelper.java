/*
 * Keeps one SwipeBackPage per activity in a static WeakHashMap. A page can be configured between
 * onCreate and onPostCreate, and it is attached only once the activity's views exist.
 */
package com.selvovex.android.widget.swipebackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Swipe back: a swipe from the left edge drags the page to the right and, past the threshold,
 * finishes the activity. Call onCreate, onPostCreate and onDestroy from the activity's own.
 */
public class SwipeBackHelper {

	/**
	 * Weak keys let an activity that never reaches onDestroy still be collected, since the page
	 * holds no reference back to it.
	 */
	private static final Map<Activity, SwipeBackPage> pages = new WeakHashMap<Activity, SwipeBackPage>();

	public static void onCreate(Activity activity) {
		getCurrentPage(activity);
	}

	/**
	 * Puts the swipe layout around the activity's views, which exist from here on.
	 */
	public static void onPostCreate(Activity activity) {
		getCurrentPage(activity).attach(activity);
	}

	public static void onDestroy(Activity activity) {
		pages.remove(activity);
	}

	/**
	 * The activity's page, made on first use.
	 */
	public static SwipeBackPage getCurrentPage(Activity activity) {
		SwipeBackPage page = pages.get(activity);
		if (page == null) {
			page = new SwipeBackPage();
			pages.put(activity, page);
		}
		return page;
	}

}
