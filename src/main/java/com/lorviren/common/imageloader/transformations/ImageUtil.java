/*
 * Reads the app's version name from the package manager, giving an empty string on any failure.
 */
package com.lorviren.common.imageloader.transformations;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Image helpers.
 */
public class ImageUtil {

    /**
     * The app's version name, "" when unknown.
     */
    public static String getVersion(Context context) {
        if (context == null) return "";
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
