package com.lorviren.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * How long the cached base data (cities, airports) stays fresh before isOverTime asks for an
     * update.
     */
    public static final long RESOURCE_UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;

    public static String getFormatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getFormatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A duration in milliseconds as HH:mm:ss, e.g. 3725000 gives 01:02:05.
     */
    public static String ms2HMS(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Minutes as text: "45分钟", "2小时", "2小时5分钟".
     */
    public static String minToTime(int minutes) {
        if (minutes < 60) return minutes + "分钟";
        int h = minutes / 60;
        int m = minutes % 60;
        return m == 0 ? h + "小时" : h + "小时" + m + "分钟";
    }

    public static String minToTime(String minutes) {
        return minToTime(FormatUtils.strToInt(minutes, 0));
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static long minutesToMills(long minutes) {
        return minutes * 60 * 1000L;
    }

    /**
     * True when RESOURCE_UPDATE_INTERVAL has passed from the saved time to the current one.
     */
    public static boolean isOverTime(long savedTime, long current) {
        return current - savedTime >= RESOURCE_UPDATE_INTERVAL;
    }
}
