/*
 * Shows the wallet: the coupon count and the free-coin count read from CPersisData, with each row
 * opening its own screen and logging the tap to the AliLog user store. initViews draws the counts
 * once, and a logged-in user triggers queryWebUser on every resume. The UserInfoEvent handler
 * redraws both counts from CPersisData when the event succeeds.
 */
package com.lorviren.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.model.event.UserInfoEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.logic.UserLogic;

public class MoneyActivity extends BaseActivity {
    private LinearLayout ll_coupon, ll_freecoins;//优惠券，畅行币
    private BaseTitleLayout title;
    private TextView tv_coupon, tv_freecoins;//优惠券，畅行币

    @Override
    public int getLayoutResId() {
        return R.layout.activity_money;
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        title.setTitle("钱包");
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        ll_freecoins = (LinearLayout) findViewById(R.id.ll_freecoins);
        tv_freecoins = (TextView) findViewById(R.id.tv_freecoins);

        // The counts get unit suffixes: a coupon count of 3 shows as 3张 and 12 coins show as 12个.
        tv_coupon.setText(CPersisData.getCouponCount()+"张");
        tv_freecoins.setText(CPersisData.getFreeCoins()+"个");

        //优惠券
        ll_coupon.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startCouponActivity(MoneyActivity.this);
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(MoneyActivity.class.getName()+":app钱包页面点击优惠卷").setMethod(MoneyActivity.class.getName()+":performClick()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //畅行币
        ll_freecoins.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The current coin count is passed straight to the next screen.
                ActivityStartUtils.startFreeCurrencyActivity(MoneyActivity.this, CPersisData.getFreeCoins());
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(MoneyActivity.class.getName()+":app钱包页面点击畅行币").setMethod(MoneyActivity.class.getName()+":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a logged-in user triggers the refresh, so guests keep the counts drawn in
        // initViews.
        if(StringUtils.isNotBlank(CPersisData.getAuthorization())) {
            new UserLogic(this).queryWebUser();
        }
    }

    public void onEventMainThread(UserInfoEvent e) {
        // Failed events leave both texts as they were.
        if (e.isSuccess()) {
            tv_coupon.setText(CPersisData.getCouponCount()+"张");
            tv_freecoins.setText(CPersisData.getFreeCoins()+"个");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
