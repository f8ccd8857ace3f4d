/*
 * Shows one rental shop's details from a QueryShopContent passed in the intent, and lets the user
 * book a car there, call the shop or start navigation to it. initData reads the extras, initViews
 * fills the views from them, and setOnPress wires the three click targets. For booking type 1 the
 * button goes straight to onclikData. For type 2 it first asks OrderLogicRent to validate the
 * one-way city price, and it continues only when onEventMainThread receives a successful
 * ValidateOneWayCityPriceEvent carrying this activity's tag. Each click also writes a user log
 * entry through AliLog.
 */
package com.lorviren.rentcar.takecar.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.DialogHelper;
import com.lorviren.common.utils.AppMapNaviUtil;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.model.event.ValidateOneWayCityPriceEvent;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.view.StarRatingView;
import com.lorviren.rentcar.takecar.view.TabHSView;
import com.lorviren.rentcar.takecar.wegit.PhoneWheelPop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * describe:门店详情
 */
public class ShopDetailActivity extends BaseActivity {

    /**
     * The runtime class name is the request tag passed to the price validation call;
     * onEventMainThread compares incoming events against it, so results posted for other screens
     * are ignored.
     */
    private String tag = getClass().getName();
    private OrderLogicRent orderLogicRent;

    /**
     * Creates the OrderLogicRent helper on first use and returns the same instance afterwards;
     * initData calls it once, so later clicks reuse that instance.
     */
    private OrderLogicRent getOrderLogicRent() {
        if (orderLogicRent == null) {
            orderLogicRent = new OrderLogicRent(this);
        }
        return orderLogicRent;
    }


    private BaseTitleLayout title;
    /**
     * 门店名称
     */
    private TextView tv_shop_name;
    /**
     * 按布局
     */
    private LinearLayout ll_address;
    /**
     * 门店地址
     */
    private TextView tv_address;
    /**
     * 营业时间
     */
    private TextView tv_time;
    /**
     * 电话
     */
    private TextView tv_phone;
    private TextView tv_comment;
    /**
     * 负责人
     */
    private TextView tv_name;
    /**
     * 图片展示
     */
    private TabHSView h_scroll_view;
    /**
     * 当前等级
     */
    private StarRatingView starRatingView;
    /**
     * 服务
     */
    private StarRatingView starRatingView2;
    /**
     * 预定车辆
     */
    private CornerRedButton btn_commit;
    private QueryShopContent shopContent;
    /**
     * 预定1，取还2
     */
    private int mType;
    /**
     * 目的城市
     */
    private String offerCityId;
    //从订单详情进入时隐藏预订按钮
    private boolean isOrderDetail;
    /**
     * 1代表短期租车，其他代表月短租或年长租
     */
    private int activityType;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderLogicRent();
        // The extras are read here because initViews and the click handlers use them. A missing
        // "type" or "activityType" defaults to 1. An absent or empty "offerCityId" becomes "", so
        // the validation call gets a string rather than null.
        shopContent = getIntent().getParcelableExtra("shopContent");
        mType = getIntent().getIntExtra("type", 1);//预定
        offerCityId = TextUtils.isEmpty(getIntent().getStringExtra("offerCityId")) ? "" : getIntent().getStringExtra("offerCityId");
        isOrderDetail = getIntent().getBooleanExtra("isOrderDetail", false);
        activityType = getIntent().getIntExtra("activityType",1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        ll_address = findViewById(R.id.ll_address);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_phone = findViewById(R.id.tv_phone);
        tv_comment = findViewById(R.id.tv_comment);
        tv_name = findViewById(R.id.tv_name);
        h_scroll_view = findViewById(R.id.h_scroll_view);
        starRatingView = findViewById(R.id.starRatingView);
        starRatingView2 = findViewById(R.id.starRatingView2);
        btn_commit = findViewById(R.id.btn_commit);
        // The two ratings are fixed at 5 and 4 stars and are not taken from shopContent.
        starRatingView.setRate(5);
        starRatingView2.setRate(4);
        btn_commit.setCanCommitBgColor();
        btn_commit.setContent("预订车辆");
        // When the screen is opened from an order detail, the booking button is removed (GONE), so
        // its click handler cannot be triggered.
        if (isOrderDetail) {
            btn_commit.setVisibility(View.GONE);
        }
        title.setTitle("门店详情");
        // Without shop data the text fields keep their layout defaults, and each click handler
        // checks shopContent for null on its own. Opening hours show the start and end joined by a
        // dash, e.g. "08:00" and "20:00" become "08:00-20:00".
        if (shopContent != null) {
            tv_shop_name.setText(shopContent.getLocationName());
            tv_address.setText(shopContent.getAddress());
            tv_time.setText(shopContent.getOpenStartTime() + "-" + shopContent.getOpenEndTime());
            tv_phone.setText(shopContent.getTel());
        }

        setOnPress();
    }

    private void setOnPress() {
        btn_commit.setOnPress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Type 1 (booking) opens the rental form at once. Type 2 (pick-up/return) first
                // validates the one-way price from offerCityId to the shop's city, and the form
                // opens later from onEventMainThread. Any other type does nothing here but is
                // still logged.
                if (mType == 1) {
                    if (shopContent != null) {
                        onclikData();
                    }

                } else if (mType == 2) {

                    if (shopContent != null) {
                        getOrderLogicRent().getValidateOneWayCityPrice(offerCityId, shopContent.getCityId(), tag);
                    }
                }
                // Logging is wrapped in a try block, so an exception from AliLog only prints a
                // stack trace and does not break the click.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(ShopDetailActivity.class.getName() + ":租车门店详情页面预定车辆:")
                            .setMethod(ShopDetailActivity.class.getName() + ":" + "setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_phone.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (shopContent != null && !TextUtils.isEmpty(shopContent.getTel())) {
                    // Several numbers are stored comma-separated; e.g. "A,B" splits into a list of
                    // two shown in a wheel picker, and the picked entry is dialed. A single number
                    // is dialed directly. A null or empty number skips both, and the handler only
                    // logs.
                    if (shopContent.getTel().contains(",")) {
                        String[] Tels = shopContent.getTel().split(",");
                        ArrayList<String> phonelList = new ArrayList<>();
                        for (int i = 0; i < Tels.length; i++) {
                            phonelList.add(Tels[i]);
                        }
                        PhoneWheelPop phoneWheelPop = new PhoneWheelPop(ShopDetailActivity.this, tv_phone, phonelList, new PhoneWheelPop.OnCompleteListener() {
                            @Override
                            public void OnCompleteListener(String selectTime) {
                                callPhone(selectTime);


                            }
                        });
                        phoneWheelPop.showPop();
                    } else {
                        callPhone(shopContent.getTel());

                    }
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(ShopDetailActivity.class.getName() + ":租车门店详情页面打电话")
                            .setMethod(ShopDetailActivity.class.getName() + ":" + "setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (shopContent != null) {
                    DialogHelper dialogHelper = new DialogHelper(ShopDetailActivity.this);
                    // The dialog offers two navigation apps. The first button passes the shop's
                    // coordinates and name to AppMapNaviUtil.setUpBaiduAPPByMine, the second to
                    // setUpGaodeAppByMine, and each closes the dialog afterwards. Unlike the other
                    // handlers, this one logs only when shopContent exists.
                    dialogHelper.showMapDialog(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            AppMapNaviUtil.setUpBaiduAPPByMine(ShopDetailActivity.this,
                                    shopContent.getLatitude(), shopContent.getLongitude(), shopContent.getLocationName());
                            dialogHelper.ClosePop();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            AppMapNaviUtil.setUpGaodeAppByMine(ShopDetailActivity.this,
                                    shopContent.getLatitude(), shopContent.getLongitude(), shopContent.getLocationName());
                            dialogHelper.ClosePop();
                        }
                    });

                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(ShopDetailActivity.class.getName() + ":租车门店详情页面门店选择地图路做线规划")
                                .setMethod(ShopDetailActivity.class.getName() + ":" + "setOnPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests CALL_PHONE with request code 1. Once the permission is granted, a confirmation
     * dialog for the number is shown; otherwise a toast asks the user to enable the phone
     * permission.
     */
    private void callPhone(String tel){
        String[] permissions = new String[]{
                "android.permission.CALL_PHONE"};
        PermissionUtil.requestPermisions(ShopDetailActivity.this, 1, permissions, new PermissionUtil.RequestPermissionListener() {
            @Override
            public void onRequestPermissionSuccess() {
                CommonUtils.showCallPhoneConfirmDialogService(ShopDetailActivity.this, tel);
            }

            @Override
            public void onRequestPermissionFail(int[] grantResult) {
                ToasterManager.showToast("请开启电话权限");
            }
        });
    }

    /**
     * Looks up the shop's city id to get the city's display name; if no entry is found, the click
     * has no effect. activityType 1 opens the short-term rental screen, and any other value opens
     * the monthly or yearly rental screen; both receive the city name, the shop and mType.
     */
    private void onclikData() {
        CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(shopContent.getCityId());
        if (carRentalListCityContent != null) {
            if (activityType == 1) {//短期租车
                ActivityStartUtils.startTakeCarActivity(ShopDetailActivity.this, carRentalListCityContent.getCityName(), shopContent, mType);
            } else {//月短租或年长租
                ActivityStartUtils.startMonthlyRentActivity(ShopDetailActivity.this, carRentalListCityContent.getCityName(),shopContent,mType);
            }
        }
    }
    //订阅方法，当接收到事件的时候，会调用该方法
    public void onEventMainThread(ValidateOneWayCityPriceEvent e) {
        // Events whose tag differs from this activity's tag are ignored. On success, the same flow
        // as a type 1 booking continues. On failure, the server message is toasted only when it is
        // not blank; otherwise nothing is shown.
        if (e.getTag().equals(tag)) {
            if (e.isSuccess()) {
                onclikData();
            } else if (StringUtils.isNotBlank(e.getMsg())) {
                ToasterManager.showToast(e.getMsg());
            }
        }
    }
}
