/*
 * Sends log client messages to android.util.Log under tag SLSLog, and only while the process-wide
 * switch is on.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog;

import android.util.Log;

/**
 * Console log of the log client, off unless enableLog is called.
 */
public class SLSLog {
    private static final String TAG = "SLSLog";
    /**
     * The field is volatile, so a switch made on any thread reaches the posting threads.
     */
    private static volatile boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static boolean isEnableLog() {
        return enabled;
    }

    public static void logD(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void logE(String msg) {
        if (enabled) Log.e(TAG, msg);
    }
}
