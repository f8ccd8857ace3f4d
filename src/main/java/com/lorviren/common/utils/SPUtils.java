/*
 * Each getter and putter fetches the default SharedPreferences again through sp() and touches one
 * key. Putters use apply, so the new value is readable at once while the disk write follows later.
 */
package com.lorviren.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorviren.common.App;

/**
 * Typed access to the app's default SharedPreferences, the store that CPersisData and AliLog keep
 * their values in.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * A key stored under another type makes these typed getters throw ClassCastException rather
     * than return the default.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
