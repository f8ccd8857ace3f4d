package com.lorviren.common.utils;

import android.view.View;

public class MeasureViewUtil {

    /**
     * Measures and lays out a view that is not on screen at exactly this size, so it can be drawn
     * (e.g. into a bitmap for a map marker).
     */
    public static void layoutView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
