/*
 * Converts server time text to Date, and turns an epoch time into a short relative label. Each
 * call creates its own SimpleDateFormat, because that class is not thread-safe, so the methods can
 * run on any thread.
 */
package com.meldavan.shiyebang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class MyDateFormat {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * DAY is 86,400,000 ms, and 7 * DAY fits easily in a long.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", or a bare "yyyy-MM-dd"; null when the text is neither.
     */
    public static Date stringToDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start of the text and ignores anything after the
            // pattern. The device's default time zone applies.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str.trim());
        } catch (ParseException e) {
            // Text without a time part fails the first pattern and is retried with the date-only
            // one.
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str.trim());
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * 与当前时间的差值: time (epoch milliseconds) under a minute ago gives "刚刚", then "N分钟前",
     * "N小时前" and "N天前" up to a week; anything older is shown as "yyyy-MM-dd".
     */
    public static String formatDateToDiffTime(long time) {
        // A time in the future gives a negative diff, which falls into the first case, "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Integer division floors the count: 90 minutes is 5,400,000 ms, divided by 3,600,000
            // gives 1, so the label is "1小时前".
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
