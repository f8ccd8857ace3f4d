/*
 * Returns the current display width in pixels, as a float, from the context's resource display
 * metrics.
 */
package com.lorviren.avisapp.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class AvisUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static float getSreenWith(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
