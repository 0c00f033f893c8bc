/*
 * Takes a context from AppManager's current activity and shows the toast on the main thread,
 * posting it there when called from another thread. When no activity is open, the message is
 * silently dropped.
 */
package com.meldavan.shiyebang.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast from any thread, through the application of the screen in front.
 */
public class ToastHelper {

    public static void show(final int msgRes) {
        final Context context = getContext();
        if (context != null) {
            // The string is resolved on the calling thread before delegating to show(String).
            show(context.getString(msgRes));
        }
    }

    public static void show(final String msg) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // Off the main thread (e.g. in doInBackground) the toast is posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // A new main-looper Handler is made on each call. context and msg are final so the
            // Runnable can capture them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static Context getContext() {
        Activity activity = AppManager.getAppManager().currentActivity();
        // The application context is used so that the toast outlives the activity that asked for
        // it.
        return activity == null ? null : activity.getApplicationContext();
    }
}
