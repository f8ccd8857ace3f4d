/*
 * Reads app and device facts: version name, Android release, model and Android id. Methods that
 * take a Context return "" instead of null. It also ends the app's process.
 */
package com.lorviren.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class SystemUtils {

    public static String getVersionName(Context context) {
        if (context == null) return "";
        try {
            // versionName can be null when the manifest sets none, hence the check below.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The device's Android id, "" when unknown.
     */
    public static String getDeviceID(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Ends the app's process.
     */
    public static void killProcess(Context context) {
        // Activities are finished through AppManager first. Killing the process's own pid then
        // ends the app at once, so nothing after this call runs.
        AppManager.getInstance().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
