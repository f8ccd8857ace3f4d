package com.lorviren.common.controller;

import com.lorviren.common.config.CPersisData;
import com.lorviren.common.utils.Logger;

/**
 * Force-close handler: an uncaught exception's trace is kept as the crash description (the next
 * start's MainActivityRent logs it as 闪退日志) and marks the app as just crashed (MyApp checks the
 * mark at the next start), then the previous handler runs.
 */
public class FCHandler implements Thread.UncaughtExceptionHandler {
    private static FCHandler sInstance;
    private final Thread.UncaughtExceptionHandler previous;

    private FCHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new FCHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(sInstance);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            String trace = Logger.getExceptionString(e);
            Logger.e("FCHandler", trace);
            CPersisData.setHasJustCrashed(true);
            CPersisData.setDescription(trace);
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
