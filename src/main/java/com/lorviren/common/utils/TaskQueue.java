package com.lorviren.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Two queues of tasks: mainQueue runs them on the main thread, commonQueue on one background
 * thread. A task can be cancelled while it waits.
 */
public class TaskQueue {
    private static TaskQueue sMainQueue;
    private static TaskQueue sCommonQueue;

    private final Handler handler;

    private TaskQueue(Looper looper) {
        handler = new Handler(looper);
    }

    /**
     * A queue of its own that runs its tasks one after the other on a new background thread.
     */
    public TaskQueue() {
        this(newBackgroundLooper());
    }

    private static Looper newBackgroundLooper() {
        HandlerThread thread = new HandlerThread("TaskQueue");
        thread.start();
        return thread.getLooper();
    }

    public static synchronized TaskQueue mainQueue() {
        if (sMainQueue == null) {
            sMainQueue = new TaskQueue(Looper.getMainLooper());
        }
        return sMainQueue;
    }

    public static synchronized TaskQueue commonQueue() {
        if (sCommonQueue == null) {
            sCommonQueue = new TaskQueue();
        }
        return sCommonQueue;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) handler.post(runnable);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) handler.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        if (runnable != null) handler.removeCallbacks(runnable);
    }
}
