/*
 * Shows a splash layout for two seconds, then starts MainActivityRent; the delayed start is posted
 * from initRequests on a Handler and cancelled in onDestroy.
 */
package com.lorviren.rentcar.ui.activity;

import android.os.Handler;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.activity.base.BaseActivity;

/**
 * 启动欢迎页
 */

public class SplashActivity extends BaseActivity {

    private String TAG = getClass().getName();
    private Handler handler;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initRequests() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quickStartActivity(MainActivityRent.class, true);
            }
        }, 2000);
    }

    /**
     * Left empty so the back key cannot leave the splash before the delayed start runs.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Dropping all pending callbacks keeps the delayed start from firing after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
