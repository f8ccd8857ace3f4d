/*
 * Sets the JPush alias for the app and lets callers retry it a limited number of times. init
 * stores the alias, resets the counters and sends the request at once. Each startAliasTask queues
 * one delayed resend through the handler, and recallbacks cancels a queued resend. The sequence of
 * the latest request is kept for getSequence.
 */
package com.lorviren.common.controller;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.lorviren.common.App;
import com.lorviren.common.utils.Logger;

public class JpushAliasController {
    protected Handler mHandler = new Handler();

    /**
     * 已重试次数
     */
    protected int mRetryCount;
    public static final int MAX_RETRY_COUNT = 3;

    /**
     * 两次检查的间隔
     */
    public static final int DELAY_INTERVAL = 3000;
    public static final String tag = "JpushAliasController";

    private static JpushAliasController jpushAliasController;

    private String alias = "";

    public int sequence = 0;

    public static JpushAliasController getInstance() {
        if ((jpushAliasController == null)) {
            jpushAliasController = new JpushAliasController();
        }
        return jpushAliasController;
    }

    /**
     * Resets the retry count and sends immediately; this first send is not counted as a retry.
     */
    public void init(String alias) {
        this.alias = alias;
        mRetryCount = 0;
        sequence = 0;
        setAlias(App.getInstance());
    }
    //开始任务
    public void startAliasTask() {
        // Each call queues a single attempt 3000 ms later; the task never reposts itself.
        mHandler.postDelayed(mGetDeviceTokenTask, DELAY_INTERVAL);
    }
    //取消任务
    public void recallbacks() {
        mHandler.removeCallbacks(mGetDeviceTokenTask);
    }

    public void setAlias(Context context) {
        Logger.i(tag, "setAlias");
        // The (int) cast keeps only the low 32 bits of the millisecond clock, so the value can be
        // negative.
        sequence = (int) System.currentTimeMillis();
        JPushInterface.setAlias(context, sequence, alias);
    }

    public int getSequence() {
        return sequence;
    }

    protected Runnable mGetDeviceTokenTask = new Runnable() {

        @Override
        public void run() {
            mRetryCount++;
            // Runs 1 to 3 resend the alias; from the fourth run on, nothing is sent until init
            // resets the count.
            if (mRetryCount <= MAX_RETRY_COUNT) {
                setAlias(App.getInstance());
            } else {
                mHandler.removeCallbacks(mGetDeviceTokenTask);
            }
        }
    };

}
