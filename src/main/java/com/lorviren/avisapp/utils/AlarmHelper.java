/*
 * Schedules and cancels the repeating alarm that makes DriverService upload the driver's location.
 * startAlarmByService maps an AlarmType to an intent action and an interval and passes both to the
 * BaseAlarmHelper overload. stopAllAlarm cancels by the same action string, so the two methods
 * must name the same action.
 */
package com.lorviren.avisapp.utils;

import android.content.Context;

import com.lorviren.avisapp.service.DriverService;
import com.lorviren.common.utils.BaseAlarmHelper;

public class AlarmHelper extends BaseAlarmHelper {
    public enum AlarmType {
        UPLOAD_DRIVER_LOCATION, // 定时上传司机位置

    }


    /**
     * 开启一个定时
     *
     * @param context
     * @param type    AlarmType
     */
    public static void startAlarmByService(Context context, AlarmType type) {

        String intentAction = null;
        long intervalMillis = 0L;
        switch (type) {
            case UPLOAD_DRIVER_LOCATION: // 定时上传司机位置
                // 20000 ms gives one upload every 20 seconds.
                intervalMillis = 20000;
                intentAction = DriverService.ACTION_UPLOAD_DRIVER_LOCATION;
                break;
        }

        startAlarmByService(context, intentAction, intervalMillis, true);
    }

    /**
     * 关闭所有服务相关的定时器
     *
     */
    public static void stopAllAlarm(Context context) {

        stopAlarm(context, DriverService.ACTION_UPLOAD_DRIVER_LOCATION);
    }

}
