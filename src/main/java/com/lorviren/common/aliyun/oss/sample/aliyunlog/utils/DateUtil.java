package com.lorviren.common.aliyun.oss.sample.aliyunlog.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the log entries.
 */
public class DateUtil {

    /**
     * Now, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
