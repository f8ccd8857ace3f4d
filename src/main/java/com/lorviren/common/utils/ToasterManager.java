/*
 * Each public call goes through show. It builds the toast at once when the caller is on the main
 * thread, or else posts it to a Handler bound to the main looper.
 */
package com.lorviren.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorviren.common.App;

/**
 * Shows toasts on the main thread from any thread; blank text shows nothing.
 */
public class ToasterManager {
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Without an App instance there is no context to build the toast, so the call is dropped.
        if (StringUtils.isBlank(msg) || App.getInstance() == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), msg, duration).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, duration).show();
                }
            });
        }
    }
}
