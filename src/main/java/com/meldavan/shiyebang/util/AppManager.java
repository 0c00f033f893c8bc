/*
 * Keeps a single stack of the app's activities, so other code can reach the screen in front and
 * close every screen at once. addActivity pushes a screen and drops finished ones, currentActivity
 * reads from the top down, and exitApp empties the stack. All three methods synchronize on the one
 * AppManager, so calls from different threads do not interleave.
 */
package com.meldavan.shiyebang.util;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用中 Activity 的管理栈，用于退出应用
 */
public class AppManager {

    private static AppManager instance;

    /**
     * The bottom holds the oldest screen. Nothing else removes entries, so a finished activity
     * stays here until the next addActivity or exitApp.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Pushes the activity; finished ones are dropped at the same time so the stack only holds
     * screens that are still open.
     */
    public synchronized void addActivity(Activity activity) {
        // An Iterator is used because removing during a for-each over the Stack would throw
        // ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityStack.add(activity);
    }

    /**
     * The most recently added activity that is still open, or null.
     */
    public synchronized Activity currentActivity() {
        // Index size-1 is the top of the stack, so the newest open screen wins.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    /**
     * 退出应用: finishes every activity on the stack, newest first.
     */
    public synchronized void exitApp(Context context) {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The caller's own activity is finished too, even if it was never added. The isFinishing
        // test skips it when the loop already finished it.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
