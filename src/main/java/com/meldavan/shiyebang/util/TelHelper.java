/*
 * Opens the dialer with the service number taken from resources.
 */
package com.meldavan.shiyebang.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meldavan.shiyebang.R;

/**
 * 拨打客服电话: opens the dialer with the number filled in; the user places the call.
 */
public class TelHelper {

    public static void call(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.service_tel)));
        // NEW_TASK lets a non-Activity context, such as the application, start the dialer.
        // ACTION_DIAL needs no call permission.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
