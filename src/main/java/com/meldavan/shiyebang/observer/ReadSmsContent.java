package com.meldavan.shiyebang.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取短信验证码: observes the SMS provider and, when a message arrives, puts the 6-digit code of
 * the newest unread inbox message into the code field.
 */
public class ReadSmsContent extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /** Six digits standing alone, not part of a longer number. */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private Activity activity;
    private EditText codeEt;

    public ReadSmsContent(Handler handler, Activity activity, EditText codeEt) {
        super(handler);
        this.activity = activity;
        this.codeEt = codeEt;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(SMS_INBOX, new String[]{"body"},
                    "read = ?", new String[]{"0"}, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                final String code = getCode(cursor.getString(cursor.getColumnIndex("body")));
                if (code != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            codeEt.setText(code);
                            codeEt.setSelection(code.length());
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            // Without the SMS permission the code is typed by hand.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The first 6-digit number in the message, e.g. "验证码123456，5分钟内有效" gives "123456".
     */
    static String getCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
