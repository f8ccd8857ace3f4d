/*
 * Shows the confirmation screen after a car rental booking succeeds. initData reads the order
 * code, car model name and secret-free flag from the launching Intent. initViews binds the views,
 * fills them through setData and wires the click handlers through onPress. The title's back action
 * closes the screen. One button opens the rental home screen, the other opens the order detail
 * screen for this order code, and both log the tap.
 */
package com.lorviren.rentcar.takecar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.rentcar.ui.activity.MainActivityRent;
import com.lorviren.rentcar.ui.activity.OrderdetailRentExemptedActivity;

public class OrderFinishActivity extends BaseActivity {
    private BaseTitleLayout title;
    private TextView tv_car_stype;
    private TextView tv_exempted;
    private TextView tv_credit;
    private ImageView img_car;
    private CornerRedButton btn_home;
    private CornerRedButton btn_detail;
    /**
     * These start as "" and initData also turns a missing or empty extra into "", so later string
     * calls such as equals never see null.
     */
    private String orderCode = "";
    private String isSecretFree = "";
    private String carModelName = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_finish;
    }

    @Override
    protected void initData() {
        super.initData();

        // getStringExtra gives null for an absent key; TextUtils.isEmpty catches both null and ""
        // so the field ends up as "" in either case.
        orderCode = TextUtils.isEmpty(getIntent().getStringExtra("orderCode")) ? "" : getIntent().getStringExtra("orderCode");
        carModelName = TextUtils.isEmpty(getIntent().getStringExtra("carModelName")) ? "" : getIntent().getStringExtra("carModelName");
        isSecretFree = TextUtils.isEmpty(getIntent().getStringExtra("isSecretFree")) ? "" : getIntent().getStringExtra("isSecretFree");
    }

    @Override
    protected void initViews() {
        super.initViews();

        title = (BaseTitleLayout) findViewById(R.id.title);
        tv_car_stype = (TextView) findViewById(R.id.tv_car_stype);
        tv_exempted = (TextView) findViewById(R.id.tv_exempted);
        tv_credit = (TextView) findViewById(R.id.tv_credit);
        img_car = (ImageView) findViewById(R.id.img_car);
        btn_home = (CornerRedButton) findViewById(R.id.btn_home);
        btn_detail = (CornerRedButton) findViewById(R.id.btn_detail);

        // setData reads the fields set in initData, so it depends on initData having already run
        // when initViews is called.
        setData();

        onPress();
    }

    private void setData() {
        title.setTitle("预订成功");
        tv_car_stype.setText(carModelName);
        // Only the exact value "1" shows the exempted notice; any other value, including the ""
        // default, shows the credit notice instead.
        if (isSecretFree.equals("1")) {
            tv_exempted.setVisibility(View.VISIBLE);
        } else {
            tv_credit.setVisibility(View.VISIBLE);
        }
    }

    private void onPress() {
        title.setOnClickReturn(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });
        btn_home.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // This screen stays open here, unlike the detail button, which calls finish().
                quickStartActivity(MainActivityRent.class);
                // Logging is wrapped so that an exception from the log call is only printed and
                // never breaks navigation, which has already started.
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(OrderFinishActivity.class.getName()+":租车预定成功后点击回到首页")
                            .setMethod(OrderFinishActivity.class.getName()+":onPress()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        btn_detail.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The order code is passed on as is; if the extra was missing, the detail screen
                // receives "".
                startActivityWithData(OrderdetailRentExemptedActivity.class, new InfoExtra(orderCode));
                // finish() comes after starting the detail screen, so Back from the detail screen
                // skips this confirmation page.
                finish();
                try{
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore()
                            .setLogMessage(OrderFinishActivity.class.getName()+":租车预定成功后点击查看订单详情")
                            .setMethod(OrderFinishActivity.class.getName()+":onPress()").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
