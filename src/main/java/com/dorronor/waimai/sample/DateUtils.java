/*
 * Small calendar and date-formatting helpers that use the device's default time zone and locale.
 */
package com.dorronor.waimai.sample;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatDateMinute(long time) {

        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    public static Calendar getNow() {

        return Calendar.getInstance();
    }

    /**
     * The string holds whole seconds since the epoch, multiplied by 1000 for Date; a non-numeric
     * string throws NumberFormatException.
     */
    public static Calendar fromTimestamp(String timestamp) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(Long.parseLong(timestamp) * 1000);
        calendar.setTime(date);
        return calendar;
    }


}
