/*
 * Schedules and cancels wake-up alarms that start a service of this app, identified by an intent
 * action. Both methods build the same PendingIntent (request code 0 and the same action and
 * package from ComponentUtils.createServiceIntent), so stopAlarm cancels exactly what
 * startAlarmByService registered. The methods are protected and meant for subclasses.
 */
package com.lorviren.common.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class BaseAlarmHelper {

    // 每20秒上传一次经纬度
    public static final long UPLOAD_DRIVER_LOCATION_INTERVAL = 20 * 1000;
    /**
     * 4.4+版本上不会自动每隔20s触发一次
     */
    public static final long UPLOAD_DRIVER_LOCATION_INTERVAL_ON19 = 15 * 1000;

    protected static void startAlarmByService(Context context, String intentAction, long duration,
                                              boolean isRestart) {
        AlarmManager alarmManager = getAlarmManager(context);

        Intent intent = ComponentUtils.createServiceIntent(context, intentAction);

        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for this action, so a repeated
        // start replaces the earlier alarm rather than adding a second one.
        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // With isRestart the alarm fires right away; otherwise it fires after duration. For
        // example, 20000 ms means 20 seconds from now.
        long triggerAtTime = System.currentTimeMillis();
        if (!isRestart) {
            triggerAtTime = triggerAtTime + duration;
        }
        // Before KitKat the system repeats the alarm every duration. From KitKat on, setExact
        // fires only once, so a caller must call this method again for each later run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, duration, pi);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
        }
    }

    protected static void stopAlarm(Context context, String intentAction) {
        AlarmManager alarmManager = getAlarmManager(context);

        Intent intent = ComponentUtils.createServiceIntent(context, intentAction);

        PendingIntent pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);
    }

    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

}
