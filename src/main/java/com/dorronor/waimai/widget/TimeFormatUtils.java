package com.dorronor.waimai.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds as the date a live replay was recorded.
 */
public class TimeFormatUtils {
    /**
     * A new SimpleDateFormat is made on each call because its instances are not thread-safe. The
     * default time zone applies.
     */
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
