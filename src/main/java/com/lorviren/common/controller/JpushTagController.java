/*
 * Sets a single JPush tag taken from Config, with a limited number of resends. init resets the
 * counters and sends at once. Each startTagTask queues one delayed resend on the handler, and
 * recallbacks cancels it. The sequence of the latest request is kept for getSequence.
 */
package com.lorviren.common.controller;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.lorviren.common.App;
import com.lorviren.common.config.Config;
import com.lorviren.common.utils.Logger;

import java.util.HashSet;
import java.util.Set;

public class JpushTagController {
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
    public static final String tag = "JpushTagController";

    private static JpushTagController jpushTagController;

    /**
     * Read from Config once, when the singleton is constructed; later config changes are not seen
     * by this instance.
     */
    private String jpush_tag = Config.getjpushTag();
    public int sequence = 0;

    public static JpushTagController getInstance() {
        if (( jpushTagController == null)) {
            jpushTagController = new JpushTagController();
        }
        return jpushTagController;
    }

    /**
     * Resets the retry count and sends immediately; this send does not count toward the limit.
     */
    public void init() {
        sequence = 0;
        mRetryCount = 0;
        setJpushTag(App.getInstance());
    }
    //开始任务
    public void startTagTask() {
        // Each call queues one attempt 3000 ms later; the task does not repost itself.
        mHandler.postDelayed(mGetDeviceTokenTask, DELAY_INTERVAL);
    }
    //取消任务
    public void recallbacks() {
        mHandler.removeCallbacks(mGetDeviceTokenTask);
    }

    public void setJpushTag(Context context) {
        Logger.i(tag, "setJpushTag");
        Set<String> set = new HashSet<>();
        set.add(jpush_tag);
        // The (int) cast keeps only the low 32 bits of the millisecond clock, so the value may be
        // negative.
        sequence = (int) System.currentTimeMillis();
        JPushInterface.setTags(context, sequence, set);
    }

    public int getSequence() {
        return sequence;
    }

    protected Runnable mGetDeviceTokenTask = new Runnable() {

        @Override
        public void run() {
            mRetryCount++;
            // Runs 1 to 3 resend the tag; later runs send nothing until init resets the count.
            if (mRetryCount <= MAX_RETRY_COUNT) {
                setJpushTag(App.getInstance());
            } else {
                mHandler.removeCallbacks(mGetDeviceTokenTask);
            }
        }
    };
}
