/*
 * Gives display strings: the current time as hours and minutes, for example 08:00, and the version
 * title read from string resources.
 */
package com.lorviren.common.utils;

import com.lorviren.common.R;

import java.util.Date;

public class DisplayUtils {

    /**
     * 当天时间显示样式：08:00
     *
     * @return
     */
    public static String getNotificationTimeDisplay() {
        return TimeUtils.getFormatDate(new Date(),"HH:mm");
    }


    public static String getCNVersionName() {
        return ResourceUtils.getString(R.string.driver_version_title);
    }
}
