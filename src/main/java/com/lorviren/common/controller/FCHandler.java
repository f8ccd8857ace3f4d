package com.lorviren.common.controller;

import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.utils.Logger;

/**
 * Force-close handler: an uncaught exception is written to the system log store and marks the app
 * as just crashed (MyApp checks the mark at the next start), then the previous handler runs.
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
            AliLog.getAliLog().saveSystemLog(new LogMessage.LogMessageBuilder().setSystemLogStore()
                    .setLogMessage(trace).setMethod("uncaughtException:" + t.getName()).build());
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
