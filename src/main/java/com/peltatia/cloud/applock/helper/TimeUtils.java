/*
 * Converts minutes and seconds to milliseconds and formats epoch-millisecond timestamps with a
 * month/day/year, 12-hour pattern.
 */
package com.peltatia.cloud.applock.helper;

import java.text.SimpleDateFormat;

public class TimeUtils {
    public static long minutesToMillis(int minutes) {
        return toMillis(minutes * 60);
    }

    public static long toMillis(int seconds) {
        // Multiplies in int before widening; 15 minutes gives 900 * 1000 = 900000.
        return 1000 * seconds;
    }

    public static String formatDate(long dateTime) {
        if (dateTime == 0) {
            return "";
        }
        String datePattern = "MM/dd/yy hh:mm a";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        return simpleDateFormat.format(dateTime);
    }
}
