/*
 * Splash screen activity that overrides the base activity's setup hooks. Only initViews and
 * onDestroy pass through to the base class, and the layout id it reports is 0.
 */
package com.lorviren.common.ui.activity;

import com.lorviren.common.ui.activity.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Built from the runtime class, so a subclass gets its own name here.
     */
    private String TAG = this.getClass().getName();
    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initRequests() {

    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
