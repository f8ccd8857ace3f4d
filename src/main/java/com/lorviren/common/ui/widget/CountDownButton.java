/*
 * TextView used as a resend button that disables itself and counts down once per second.
 * startCountDown schedules a Timer whose thread only posts messages to mHandler, which runs on the
 * thread that created the view. The handler decrements mCount and shows it, and at zero calls
 * stopCountDown to reset the count, restore the underlined label and re-enable the view.
 */
package com.lorviren.common.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.utils.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends TextView {

    /**
     * Seconds per countdown: the delay constant in milliseconds divided by 1000.
     */
    private final long MAX_COUNT = CConstants.REGISTER_SMS_DELAY / 1000;//短信验证码获取间隔
    private long mCount = MAX_COUNT;
    private Timer mTimer;
    private String mOriginalText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOriginalText = (String) getText();
    }

    /**
     * The next tick decrements this value first, so a count of 1 ends on the first tick.
     */
    public void setCurrentCount(int count) {
        this.mCount = count;
    }

    public void startCountDown() {
        setEnabled(false);
        mTimer = new Timer();
        // The first run is immediate, so with a count of 60 the text shows 59 at once.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCount = MAX_COUNT;
        setText(Html.fromHtml("<u>" + ResourceUtils.getString(R.string.get_verify_code2) + "</u>"));
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        // Pending ticks are removed so that none updates the text after detach.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (--mCount == 0) {
                stopCountDown();
            } else {
                setText(mCount + ResourceUtils.getString(R.string.countDownS));
            }
        }
    };
}
