/*
 * Stores and reads single values by key in the default SharedPreferences of App's context.
 * setParam and getParam only pick that store and hand over to put and get, which also accept any
 * other SharedPreferences.
 */
package com.lorviren.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorviren.common.App;

/**
 * Untyped access to the app's default SharedPreferences for the home screens' caches (city,
 * airport and rental city lists, the current city): the default value's type picks what is read,
 * the value's type what is written.
 */
public class SPHomeUtils {

    public static void setParam(String key, Object object) {
        put(PreferenceManager.getDefaultSharedPreferences(App.getInstance()), key, object);
    }

    public static Object getParam(String key, Object defaultObject) {
        return get(PreferenceManager.getDefaultSharedPreferences(App.getInstance()), key, defaultObject);
    }

    /**
     * Integer, Boolean, Float and Long get their own typed putters; everything else, including
     * Double, is stored as its toString text, and null stores null, which SharedPreferences treats
     * as removing the key.
     */
    public static void put(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory map at once, so a get right after sees the value, and writes
        // the file in the background.
        editor.apply();
    }

    /**
     * A key must be read with a default of the type it was written with: reading a String-stored
     * value with an Integer default makes getInt throw ClassCastException. The caller casts the
     * returned Object.
     */
    public static Object get(SharedPreferences sp, String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // String and null defaults, and any other type as text: a Double default of 1.5 reads the
        // key as a String with default "1.5".
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
