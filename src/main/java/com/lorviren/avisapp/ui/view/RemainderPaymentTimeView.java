/*
 * Compound view that shows a payment countdown: setCountdownTime takes remaining seconds, stores
 * them as milliseconds and starts a runnable that reposts itself on the handler every second,
 * subtracting 1000 ms and showing the rest as text until it reaches zero. The success and fail
 * setters stop the pending runnable and set the labels, and each state change is reported to the
 * optional TimeRemainder listener. isPaySucess is kept between calls: once setSuccess has run,
 * later setCountdownTime calls only report success until clearRunnable resets it.
 */
package com.lorviren.avisapp.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.TimeUtils;

/**
 * 支付时间倒计时
 */
public class RemainderPaymentTimeView extends LinearLayout {

    private TextView tv_pay_content;
    private TextView tv_time;
    private long countdownTime;
    private boolean isPaySucess = false;
    /**
     * Created with no Looper argument, so the runnable runs on the thread that constructed the
     * view, the same thread that updates the TextViews.
     */
    private Handler handler = new Handler();
    private TimeRemainder timeRemainder;


    public RemainderPaymentTimeView(Context context) {
        this(context, null);
    }

    public RemainderPaymentTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemainderPaymentTimeView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.remainder_payment_time_view, this, true);
        tv_pay_content = (TextView) findViewById(R.id.tv_pay_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    public Long getCountdownTime() {
        return countdownTime;
    }

    public Boolean getIsPaySucess() {
        return isPaySucess;
    }

    // 设置支付成功
    public void setSuccess() {
        countdownTime = 0L;
        isPaySucess = true;
        tv_pay_content.setText("支付成功");
        tv_time.setText("");
        if (timeRemainder != null) {
            timeRemainder.getSuccess();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    // 设置失败时的剩余时间，停止倒计时
    public void setCountdownTimeFail() {
        // Stops the countdown but leaves countdownTime at 1 ms instead of 0, so getCountdownTime
        // still reads a positive value.
        countdownTime = 1l;
        tv_pay_content.setText("支付剩余时间");
        tv_time.setText("");
        if (timeRemainder != null) {
            timeRemainder.getTimeRemainder();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 设置倒计时
     *
     * @param countdownTime_int 剩余秒数
     */
    public void setCountdownTime(Long countdownTime_int) {
        countdownTime = 0l;
        // Removing any pending tick first keeps a single runnable chain alive; otherwise a second
        // call would add another chain and the time would drop two seconds per second.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (isPaySucess) {
            // 支付成功
            tv_pay_content.setText("支付成功");
            tv_time.setText("");
            if (timeRemainder != null) {
                timeRemainder.getSuccess();
            }
        } else {
            // 秒转换为毫秒
            countdownTime = countdownTime_int * 1000L;
            if (countdownTime > 0) {
                // 未支付成功 并且 倒计时没到0 ，正常开启 倒计时
                tv_pay_content.setText("支付剩余时间");
                if (handler != null) {
                    // The first tick comes one second later, so tv_time is first filled then; for
                    // 3 seconds the ticks show 2000 ms, then 1000 ms, and the third tick reports
                    // timeout.
                    handler.postDelayed(runnable, 1000);
                }
                if (timeRemainder != null) {
                    timeRemainder.getTimeRemainder();
                }
            } else {
                // 支付超时
                tv_pay_content.setText("支付超时");
                if (timeRemainder != null) {
                    timeRemainder.getOvertime();
                }
            }
        }
    }

    public void clearRunnable() {
        isPaySucess = false;
        if (handler != null) {
            handler.removeCallbacks(runnable);
            // With the handler null, every later guarded post and remove is skipped, so no
            // countdown can be started again on this view.
            handler = null;
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdownTime = countdownTime - 1000L;
            if (countdownTime > 0) {
                // 未支付成功 并且 倒计时没到0 ，正常开启 倒计时
                String timestr = TimeUtils.ms2HMS(countdownTime);
                tv_time.setText(timestr);
                handler.postDelayed(this, 1000);

                if (timeRemainder != null) {
                    timeRemainder.getTimeRemainder();
                }
            } else {
                // 支付超时
                tv_time.setText("");// 修改UI
                tv_pay_content.setText("支付超时");
                if (timeRemainder != null) {
                    timeRemainder.getOvertime();
                }
            }
        }
    };

    // 外部获得状态
    public interface TimeRemainder {

        void getTimeRemainder();

        void getOvertime();

        void getSuccess();
    }

    public void setTimeRemainder(TimeRemainder timeRemainder) {
        this.timeRemainder = timeRemainder;
    }
}
