/*
 * Drives a verification-code countdown on a TextView. The constructor sets the initial underlined
 * label, each tick disables clicks and shows the whole seconds left, and onFinish restores a
 * resend label and clicking. Nothing counts down until start() is called.
 */
package com.lorviren.avisapp.common.utils;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

/**
 * 类描述：倒计时的工具类
 */


public class TimeCountUtil extends CountDownTimer {
    private TextView view;


    public TimeCountUtil(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        view.setText(Html.fromHtml("<u>获取验证码</u>"));
    }

    @Override
    public void onFinish() {
        view.setText(Html.fromHtml("<u>重新发送</u>"));
        view.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        // Integer division truncates, so 2500 ms left shows as 2s.
        view.setText(Html.fromHtml("<u>" + millisUntilFinished / 1000 + "s</u>"));
    }

}
