// Plain stand-in for Umeng push (com.umeng.message.PushAgent): remembers whether push is on; no
// device is ever registered, so no message arrives.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private boolean enabled;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void onAppStart() {
    }

    /**
     * Only sets the flag, whereas Umeng push's enable also registers the device with its service.
     */
    public void enable() {
        enabled = true;
    }

    /** The callback would get the device token; with no push service there is none to report. */
    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }
}
