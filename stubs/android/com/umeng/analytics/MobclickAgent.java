// Plain stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): sessions and events are
// accepted and not recorded anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Empty here, whereas Umeng analytics records sessions and events.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
