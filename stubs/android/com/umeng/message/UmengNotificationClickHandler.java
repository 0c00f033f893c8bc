// Plain stand-in for Umeng push's com.umeng.message.UmengNotificationClickHandler: handles a tapped
// push notification's custom action (does nothing unless overridden).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
