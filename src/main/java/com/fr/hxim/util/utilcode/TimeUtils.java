/*
 * Turns milliseconds or a Date into text: millis2String uses the caller's format, date2String a
 * new fixed pattern in the default locale and time zone.
 */
package com.fr.hxim.util.utilcode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /** The date as "yyyy-MM-dd HH:mm:ss". */
    public static String date2String(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
