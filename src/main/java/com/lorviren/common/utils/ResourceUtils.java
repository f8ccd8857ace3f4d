package com.lorviren.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.lorviren.common.App;

/**
 * Reads resources through the application context that App holds.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return App.getInstance().getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return App.getInstance().getResources().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return App.getInstance().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getInstance(), resId);
    }

    public static int getInteger(int resId) {
        return App.getInstance().getResources().getInteger(resId);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(App.getInstance().getResources(), resId);
    }

    /**
     * The id of a resource looked up by type and name, e.g. ("dimen", "eight_dp"); 0 when there
     * is no such resource.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
