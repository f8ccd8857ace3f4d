package com.lorviren.avisapp.avishome.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the booking screens, from times in milliseconds.
 */
public class DateUtil {

    /**
     * The time as yyyy-MM-dd.
     */
    public static String getDateToString(long millis) {
        return getDateToString(millis, "yyyy-MM-dd");
    }

    /**
     * The time in the given pattern, e.g. "MM-dd HH:mm" or "EE" (weekday).
     */
    public static String getDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String transferLongToTime(long millis, String pattern) {
        return getDateToString(millis, pattern);
    }
}
