/*
 * Formats epoch milliseconds in the default time zone, building a new SimpleDateFormat on each
 * call because that class is not thread-safe.
 */
package com.norleno.gamebox.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String dateToStr3(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Milliseconds as "yyyy-MM-dd".
     */
    public static String dateToStr4(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
