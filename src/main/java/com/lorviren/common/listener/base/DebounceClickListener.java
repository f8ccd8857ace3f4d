package com.lorviren.common.listener.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within MIN_INTERVAL of the one before it (a fast
 * double tap), and hands the others to performClick.
 */
public abstract class DebounceClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 800;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        performClick(v);
    }

    public abstract void performClick(View v);
}
