package com.lorviren.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * A time in milliseconds as text in the given pattern; null pattern gives yyyy-MM-dd HH:mm:ss.
     */
    public static String formatUTC(long time, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
