package com.lorviren.avisapp.avishome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorviren.common.App;
import com.lorviren.common.utils.SPHomeUtils;

/**
 * The chauffeur screens' cache in the app's default SharedPreferences (the same store SPHomeUtils
 * uses, so the city and airport lists cached by one are read by the other). getDefult binds the
 * store to a context early, from MyApp.
 */
public class SPUtils {
    private static SharedPreferences sSp;

    public static SharedPreferences getDefult(Context context) {
        if (sSp == null && context != null) {
            sSp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        return sSp;
    }

    public static void setParam(String key, Object object) {
        SPHomeUtils.put(getDefult(App.getInstance()), key, object);
    }

    public static Object getParam(String key, Object defaultObject) {
        return SPHomeUtils.get(getDefult(App.getInstance()), key, defaultObject);
    }
}
