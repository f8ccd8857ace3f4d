/*
 * Shows one rental order's detail screen: it fetches the order by its code, fills the status,
 * price, car, shop, time, driver, deposit and card sections from the response, and sends the
 * action buttons to the payment, evaluation, cancellation, shop-detail and notice screens. Network
 * work goes through OrderLogicRent and UserLogic, and results come back as greenrobot EventBus
 * events handled in the onEventMainThread methods. The notice, penalty and card-list handlers
 * ignore events whose tag differs from this class's name. The order-detail handler stores
 * orderInfo and orderFee, which the click handlers read later, and it starts further requests for
 * the renting notice and the card list. Cancelling first runs a penalty check, then either asks
 * the user to confirm a penalty or opens the cancel screen.
 */
package com.lorviren.rentcar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.perecenter.OrderConfirmPreceter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.model.event.CardListRentEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.logic.UserLogic;
import com.lorviren.rentcar.model.event.CalePenaltyEvent;
import com.lorviren.rentcar.model.event.OrderDetailRentEvent;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.model.event.RentingNoticeEvent;
import com.lorviren.rentcar.net.response.CardListRentResponse;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;
import com.lorviren.rentcar.takecar.activity.CancelOrderActivity;
import com.lorviren.rentcar.takecar.activity.ShopDetailActivity;
import com.lorviren.rentcar.takecar.model.PayConfirmRetanlCarIntent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.view.RentalDayTimeView;
import com.lorviren.rentcar.ui.dialog.RentDialog;
import com.lorviren.rentcar.ui.view.CostItem2View;
import com.lorviren.rentcar.ui.view.CostItemView;
import com.lorviren.rentcar.ui.view.ShopItemView;
import com.lorviren.rentcar.utils.OrderRentUIUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 订单详情-租车
 */
public class OrderdetailRentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private SwipeRefreshLayout srlContent;
    private TextView tv_title_right;
    private LinearLayout ll_notice;

    private TextView tv_status;
    private TextView tv_orderCode;
    private LinearLayout ll_btnUI;
    private Button btn_order_pay;
    private LinearLayout ll_order_evaluation;
    private LinearLayout ll_dianping_tip;
    private Button btn_order_cancel;
    private TextView tv_dueAmt;
    private TextView tv_dueAmt_b;
    private TextView tv_payType;
    private LinearLayout ll_penalty;
    private TextView tv_penalty_title;
    private TextView tv_penaltyAmt;
    private TextView tv_penaltyInfo;
    private ImageView iv_car;
    private TextView tv_carModelName;
    private TextView tv_car_info;
    private ImageView iv_car_host;
    private ImageView iv_car_new;
    private ShopItemView shop1;
    private ShopItemView shop2;
    private LinearLayout ll_shop_time;
    private TextView tv_time1;
    private TextView tv_days;
    private RentalDayTimeView rentalDayTimeView;
    private TextView tv_time2;
    private TextView tv_fee_;
    private TextView tv_overhour;
    private LinearLayout ll_hour;
    private LinearLayout ll_counterProd;
    private LinearLayout ll_promotion;
    private LinearLayout ll_adjust;
    private LinearLayout ll_promotion_second;

    private TextView tv_drivername;
    private TextView tv_driver_number;
    private TextView tv_driver_mobile;

    private LinearLayout ll_lightcar;
    private TextView tv_carDeposit;
    private TextView tv_lightn;

    private TextView tv_lightn_switch;
    private TextView tv_card_switch;
    private TextView tv_carDeposit_switch;

    private OrderLogicRent orderLogicRent;

    /**
     * Fixed to the class name. It is sent with the notice, penalty and card-list requests and
     * compared in their event handlers, so every instance of this activity carries the same tag.
     */
    private String tag = this.getClass().getName();
    private UserLogic userLogic;
    /**
     * Starts as "0" and is overwritten from orderFee on each successful load that has fee data.
     * The value is then used for the notice request, the deposit label and the lightning-car
     * screen.
     */
    private String carDeposit = "0";
    private String violationDeposit = "0";
    private LinearLayout ll_loading_error;
    /**
     * Filled from the launching InfoExtra in initData. It stays empty when no extra is passed, and
     * it is sent as is to the detail, penalty and cancel requests.
     */
    private String orderCode = "";
    /**
     * Optional second InfoExtra entry, only forwarded to the payment screen.
     */
    private String activityTag = "";
    private RentDialog noticeDialog;//租车須知

    /**
     * Divider shown and hidden together with ll_card, only when the order's self flag is set.
     */
    private View view_card;
    private LinearLayout ll_card;

    /**
     * HTML text for the notice dialog. It stays empty until a successful RentingNoticeEvent with
     * this class's tag arrives, and that request is made only after a detail load that carries fee
     * data.
     */
    private String notice = "";
    /**
     * Latest order data from the detail response; null until the first successful load. The shop,
     * evaluation, cancel and lightning-car handlers skip their action while it is null, but the
     * pay button still opens with empty defaults.
     */
    private OrderDetailRentResponse.OrderInfo orderInfo;
    /**
     * Fee part of the same response. It can be null separately from orderInfo, so each section
     * that uses it checks it on its own.
     */
    private OrderDetailRentResponse.OrderFee orderFee;

    /**
     * Creates the logic object on the first call and returns the same instance afterwards; the
     * OrderLogicRent getter below works the same way.
     */
    private UserLogic getUserLogic() {
        if (userLogic == null) {
            userLogic = new UserLogic(this);
        }
        return userLogic;
    }

    private OrderLogicRent getOrderLogicRent() {
        if (orderLogicRent == null) {
            orderLogicRent = new OrderLogicRent(this);
        }
        return orderLogicRent;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {

        // Requests the detail for orderCode; the reply is handled in
        // onEventMainThread(OrderDetailRentEvent), which also stops the pull-to-refresh spinner.
        // It is called on first load, on pull-to-refresh, on a tap of the error panel and after a
        // refresh event.
        getOrderLogicRent().getOrderDetailRent(orderCode);
    }

    /**
     * SwipeRefreshLayout的刷新事件监听器
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the order detail, and the spinner stays on until the detail
            // event arrives.
            refreshData();
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.activity_orderdetail_rent;
    }

    @Override
    protected void initData() {
        super.initData();
        // Creates both logic objects up front, before any request is issued.
        getOrderLogicRent();
        getUserLogic();
        // info[0] is the order code and info[1], when present, is the activity tag. With a
        // one-element array only the code is set; with no extra both stay empty strings.
        InfoExtra extra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (extra != null) {
            orderCode = extra.getInfo()[0];
            if (extra.getInfo().length > 1) {
                activityTag = extra.getInfo()[1];
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The error panel shown after a failed load also works as a retry button.
        ll_loading_error = (LinearLayout) findViewById(R.id.ll_loading_error);
        ll_loading_error.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refreshData();
            }
        });
        srlContent = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        // Four colour resources drive the refresh spinner; the listener reloads through
        // refreshData.
        srlContent.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color5);
        srlContent.setOnRefreshListener(refreshListener);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        // The title-bar text on the right and the notice row both open the same notice dialog, but
        // only a tap on the row is logged.
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showNoticeDialog();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
        // The notice row and the three action views share the activity's onClick, which dispatches
        // on view id.
        ll_notice.setOnClickListener(this);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_orderCode = (TextView) findViewById(R.id.tv_orderCode);

        ll_btnUI = (LinearLayout) findViewById(R.id.ll_btnUI);
        btn_order_pay = (Button) findViewById(R.id.btn_order_pay);
        ll_order_evaluation = (LinearLayout) findViewById(R.id.ll_order_evaluation);
        ll_dianping_tip = (LinearLayout) findViewById(R.id.ll_dianping_tip);

        btn_order_cancel = (Button) findViewById(R.id.btn_order_cancel);

        ll_order_evaluation.setOnClickListener(this);
        btn_order_pay.setOnClickListener(this);
        btn_order_cancel.setOnClickListener(this);

        tv_dueAmt = (TextView) findViewById(R.id.tv_dueAmt);
        tv_dueAmt_b = (TextView) findViewById(R.id.tv_dueAmt_b);
        tv_payType = (TextView) findViewById(R.id.tv_payType);
        ll_penalty = (LinearLayout) findViewById(R.id.ll_penalty);
        tv_penalty_title = (TextView) findViewById(R.id.tv_penalty_title);

        tv_penaltyAmt = (TextView) findViewById(R.id.tv_penaltyAmt);
        tv_penaltyInfo = (TextView) findViewById(R.id.tv_penaltyInfo);

        iv_car = (ImageView) findViewById(R.id.iv_car);
        tv_carModelName = (TextView) findViewById(R.id.tv_carModelName);
        tv_car_info = (TextView) findViewById(R.id.tv_car_info);
        iv_car_host = (ImageView) findViewById(R.id.iv_car_host);
        iv_car_new = (ImageView) findViewById(R.id.iv_car_new);

        shop1 = (ShopItemView) findViewById(R.id.shop1);
        shop2 = (ShopItemView) findViewById(R.id.shop2);
        ll_shop_time = (LinearLayout) findViewById(R.id.ll_shop_time);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_days = (TextView) findViewById(R.id.tv_days);
        rentalDayTimeView = (RentalDayTimeView) findViewById(R.id.rentalDayTimeView);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);

        tv_fee_ = (TextView) findViewById(R.id.tv_fee_);
        tv_overhour = (TextView) findViewById(R.id.tv_overhour);
        ll_hour = (LinearLayout) findViewById(R.id.ll_hour);
        ll_counterProd = (LinearLayout) findViewById(R.id.ll_counterProd);
        ll_promotion = (LinearLayout) findViewById(R.id.ll_promotion);
        ll_adjust = (LinearLayout) findViewById(R.id.ll_adjust);
        ll_promotion_second = (LinearLayout) findViewById(R.id.ll_promotion_second);

        tv_drivername = (TextView) findViewById(R.id.tv_drivername);
        tv_driver_number = (TextView) findViewById(R.id.tv_driver_number);
        tv_driver_mobile = (TextView) findViewById(R.id.tv_driver_mobile);

        ll_lightcar = (LinearLayout) findViewById(R.id.ll_lightcar);
        tv_carDeposit = (TextView) findViewById(R.id.tv_carDeposit);
        tv_lightn = (TextView) findViewById(R.id.tv_lightn);

        tv_lightn_switch = (TextView) findViewById(R.id.tv_lightn_switch);
        tv_card_switch = (TextView) findViewById(R.id.tv_card_switch);
        tv_carDeposit_switch = (TextView) findViewById(R.id.tv_carDeposit_switch);
        ll_card = (LinearLayout) findViewById(R.id.ll_card);
        view_card = findViewById(R.id.view_card);
        // The shop and time-area listeners read orderInfo at click time, so they can be attached
        // before any data has loaded.
        OnListener();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Issues the first detail request. It needs initData to have filled orderCode first,
        // otherwise an empty code is sent.
        refreshData();
    }

    /**
     * Attaches click listeners to the pickup shop card, the return shop card and the time area.
     * Each one builds a QueryShopContent from orderInfo, opens ShopDetailActivity and then writes
     * an AliLog entry. The time area uses the return shop's data, just like the second card.
     */
    private void OnListener() {
        shop1.OnClik(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no loaded order nothing opens, but the log entry below is still written. A
                // blank pickup location id returns straight out of onClick and skips the log as
                // well.
                if (orderInfo != null) {
                    if (StringUtils.isBlank(orderInfo.getOfferLocationId())) {
                        return;
                    }
                    // The opening-hour fields end up holding the order's offer start and end
                    // times, because the later setters overwrite the empty values.
                    QueryShopContent shopContent = new QueryShopContent();
                    shopContent.setLocationName(orderInfo.getOfferLocationName());
                    shopContent.setAddress(orderInfo.getOfferLocAdd());
                    shopContent.setOpenEndTime("");
                    shopContent.setOpenEndTime("");
                    shopContent.setTel(orderInfo.getOfferLocaTel());
                    shopContent.setLatitude(orderInfo.getOfferLocalatitude());
                    shopContent.setLongitude(orderInfo.getOfferLocalongitude());
                    shopContent.setOpenStartTime(orderInfo.getOfferOpenStartTime());
                    shopContent.setOpenEndTime(orderInfo.getOfferOpenEndTime());
                    Intent newIntent = new Intent(OrderdetailRentActivity.this, ShopDetailActivity.class);
                    // The shop goes into the Bundle as a Parcelable under "shopContent", together
                    // with a boolean extra isOrderDetail set to true.
                    newIntent.putExtra("isOrderDetail", true);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("shopContent", shopContent);
                    newIntent.putExtras(bundle);
                    OrderdetailRentActivity activity = OrderdetailRentActivity.this;
                    if (!(activity instanceof Context)) {
                        activity.startActivity(newIntent);
                    } else {
                        VdsAgent.startActivity((Context) activity, newIntent);
                    }
                }
                //添加aliLog：类名+方法名+点击
                try {
                    // The log call is wrapped in try/catch, so any exception while building or
                    // sending the AliLog entry is only printed and never blocks the navigation
                    // that has already started.
                    AliLog.getAliLog().setLogMessage(
                            new LogMessage.LogMessageBuilder().setUserLogStore()
                                    .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击取车门店详情")
                                    .setMethod(OrderdetailRentActivity.class.getName() + ":OnListener()")
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shop2.OnClik(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (orderInfo != null) {
                    // Same flow as the pickup card but with the return location fields. A blank
                    // return location id ends the handler without logging.
                    if (StringUtils.isBlank(orderInfo.getReturnLocationId())) {
                        return;
                    }
                    QueryShopContent shopContent = new QueryShopContent();
                    shopContent.setLocationName(orderInfo.getReturnLocationName());
                    shopContent.setAddress(orderInfo.getReturnLocAdd());
                    shopContent.setOpenEndTime("");
                    shopContent.setOpenEndTime("");
                    shopContent.setTel(orderInfo.getReturnLocaTel());
                    shopContent.setLatitude(orderInfo.getReturnLocalatitude());
                    shopContent.setLongitude(orderInfo.getReturnLocalongitude());
                    shopContent.setOpenStartTime(orderInfo.getReturnOpenStartTime());
                    shopContent.setOpenEndTime(orderInfo.getReturnOpenEndTime());
                    Intent newIntent = new Intent(OrderdetailRentActivity.this, ShopDetailActivity.class);
                    newIntent.putExtra("isOrderDetail", true);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("shopContent", shopContent);
                    newIntent.putExtras(bundle);
                    OrderdetailRentActivity activity = OrderdetailRentActivity.this;
                    if (!(activity instanceof Context)) {
                        activity.startActivity(newIntent);
                    } else {
                        VdsAgent.startActivity((Context) activity, newIntent);
                    }
                }
                //添加aliLog：类名+方法名+点击
                try {
                    AliLog.getAliLog().setLogMessage(
                            new LogMessage.LogMessageBuilder().setUserLogStore()
                                    .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击还车门店详情")
                                    .setMethod(OrderdetailRentActivity.class.getName() + ":OnListener()")
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_shop_time.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (orderInfo != null) {
                    // The time area checks and uses the return location, so it opens the same shop
                    // page as the return card.
                    if (StringUtils.isBlank(orderInfo.getReturnLocationId())) {
                        return;
                    }
                    QueryShopContent shopContent = new QueryShopContent();
                    shopContent.setLocationName(orderInfo.getReturnLocationName());
                    shopContent.setAddress(orderInfo.getReturnLocAdd());
                    shopContent.setOpenEndTime("");
                    shopContent.setOpenEndTime("");
                    shopContent.setTel(orderInfo.getReturnLocaTel());
                    shopContent.setLatitude(orderInfo.getReturnLocalatitude());
                    shopContent.setLongitude(orderInfo.getReturnLocalongitude());
                    shopContent.setOpenStartTime(orderInfo.getReturnOpenStartTime());
                    shopContent.setOpenEndTime(orderInfo.getReturnOpenEndTime());
                    Intent newIntent = new Intent(OrderdetailRentActivity.this, ShopDetailActivity.class);
                    newIntent.putExtra("isOrderDetail", true);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("shopContent", shopContent);
                    newIntent.putExtras(bundle);
                    OrderdetailRentActivity activity = OrderdetailRentActivity.this;
                    if (!(activity instanceof Context)) {
                        activity.startActivity(newIntent);
                    } else {
                        VdsAgent.startActivity((Context) activity, newIntent);
                    }
                }
                //添加aliLog：类名+方法名+点击
                try {
                    AliLog.getAliLog().setLogMessage(
                            new LogMessage.LogMessageBuilder().setUserLogStore()
                                    .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击时间区域跳转门店详情")
                                    .setMethod(OrderdetailRentActivity.class.getName() + ":OnListener()")
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent, then dispatches on view id; each branch ends
        // with its own AliLog entry.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_notice) {
            // Shows whatever notice text is held at this moment, which is the empty initial value
            // until the notice request returns.
            showNoticeDialog();
            //添加aliLog：类名+方法名+点击
            try {
                AliLog.getAliLog().setLogMessage(
                        new LogMessage.LogMessageBuilder().setUserLogStore()
                                .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击租车须知")
                                .setMethod(OrderdetailRentActivity.class.getName() + ":onClick()")
                                .build()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_order_pay) {//支付
            // The defaults are empty strings and false, so with no loaded order the payment screen
            // still opens, carrying only orderCode and activityTag.
            String dueAmt = "";
            // This local hides the carDeposit field. Both are read from orderFee.getCarDeposit(),
            // but this one stays empty when orderFee is null, while the field keeps its last
            // value.
            String carDeposit = "";
            boolean isLightCar = false;
            boolean isFreeze = false;
            String carImgUrl = "";
            String carModelName = "";
            if (orderInfo != null) {
                dueAmt = orderInfo.getDueAmt();
                isLightCar = orderInfo.IsLightCar();
                isFreeze = orderInfo.IsFreeze();
                carImgUrl = orderInfo.getCarImgUrl();
                carModelName = orderInfo.getCarModelName();
            }
            if (orderFee != null) {
                carDeposit = orderFee.getCarDeposit();
            }
            // Payment data travels in a PayConfirmRetanlCarIntent with setOrderComfig given false,
            // and ActivityStartUtils performs the launch.
            PayConfirmRetanlCarIntent mIntent = new PayConfirmRetanlCarIntent();
            mIntent.setOrderCode(orderCode);
            mIntent.setDueAmt(dueAmt);
            mIntent.setCarDeposit(carDeposit);
            mIntent.setActivityTag(activityTag);
            mIntent.setOrderComfig(false);
            mIntent.setLightCar(isLightCar);
            mIntent.setFreeze(isFreeze);
            mIntent.setCarImgUrl(carImgUrl);
            mIntent.setCarModelName(carModelName);
            ActivityStartUtils.startPayConfirmRetanlCarctivity(this, mIntent);
            //添加aliLog：类名+方法名+点击
            try {
                AliLog.getAliLog().setLogMessage(
                        new LogMessage.LogMessageBuilder().setUserLogStore()
                                .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击去支付")
                                .setMethod(OrderdetailRentActivity.class.getName() + ":onClick()")
                                .build()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.ll_order_evaluation) {
            // Opens the evaluation screen with the order code, the model name and a car summary
            // built like the tv_car_info text; parts g, d, s and c give "g/d/s/c".
            if (orderInfo != null) {
                startActivityWithData(EvaluateForRentActivity.class, new InfoExtra(orderInfo.getOrderCode(), orderInfo.getCarModelName(), orderInfo.getGear()
                        + "/" + orderInfo.getDisplacement()
                        + "/" + orderInfo.getSeats()
                        + "/" + orderInfo.getCarriages()));
            }
            //添加aliLog：类名+方法名+点击
            try {
                AliLog.getAliLog().setLogMessage(
                        new LogMessage.LogMessageBuilder().setUserLogStore()
                                .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击评价订单")
                                .setMethod(OrderdetailRentActivity.class.getName() + ":onClick()")
                                .build()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_order_cancel) {
            // Cancelling starts with a penalty calculation tagged with this class, and the
            // CalePenaltyEvent reply decides what comes next. Without loaded order data the tap
            // only logs.
            if (orderInfo != null) {
                getOrderLogicRent().calePenalty(orderCode, tag);
            }
            //添加aliLog：类名+方法名+点击
            try {
                AliLog.getAliLog().setLogMessage(
                        new LogMessage.LogMessageBuilder().setUserLogStore()
                                .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击评取消订单")
                                .setMethod(OrderdetailRentActivity.class.getName() + ":onClick()")
                                .build()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 租车须知
     *
     * @param event
     */
    public void onEventMainThread(RentingNoticeEvent event) {
        // Results for other tags are ignored, and a failed notice request leaves the previous
        // notice text unchanged.
        if (!event.getTag().equals(tag)) {
            return;
        }
        if (event.isSuccess()) {
            notice = event.getNotice();
        }
    }

    /**
     * 计算违约金
     *
     * @param event
     */
    public void onEventMainThread(CalePenaltyEvent event) {
        // Only penalty results requested with this class's tag are handled.
        if (!event.getTag().equals(tag)) {
            return;
        }
        if (event.isSuccess()) {
            // The fee is parsed with 0 given as the default. For "50" a dialog titled "违约金50元"
            // shows the penalty description first; for "0" the cancel screen opens directly with
            // the order code.
            if (FormatUtils.strToDouble(event.getContent().getPenaltyFee(), 0) != 0) {//取消订单产生违约金
                // Type "1" makes the dialog's left button open CancelOrderActivity through
                // cancelOrder.
                showCancelDialog(event.getContent().getPenaltyFee(), event.getContent().getPenaltyDesc(), "1");
            } else {
                startActivityWithData(CancelOrderActivity.class, new InfoExtra(orderCode));
            }
        } else {
            // On failure any non-blank message is shown as a toast. The ORDER_ERROR7016 code also
            // posts a refresh event on the default bus, and this activity's own
            // RefreshOrderListDetailRentEvent handler turns that into a reload.
            if (StringUtils.isNotBlank(event.getMsg())) {
                ToasterManager.showToast(event.getMsg());
            }
            if (StringUtils.isNotBlank(event.getMsgId()) && event.getMsgId().equals("" + CConstants.ErrorCode.ORDER_ERROR7016)) {
                EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
            }
        }
    }

    /**
     * 订单详情
     *
     * @param event
     */
    public void onEventMainThread(OrderDetailRentEvent event) {
        // The spinner is stopped first so it ends on both success and failure. This handler has no
        // tag check, so any OrderDetailRentEvent on the bus updates this screen.
        srlContent.setRefreshing(false);
        // On success the content replaces the error panel and orderInfo and orderFee take the new
        // response. Without fee data the counter-product, promotion and adjustment lists are still
        // cleared, while other fee-driven text keeps its previous value.
        if (event.isSuccess()) {
            srlContent.setVisibility(View.VISIBLE);
            ll_loading_error.setVisibility(View.GONE);
            orderInfo = event.getOrderInfo();
            orderFee = event.getOrderFee();
            if (orderInfo != null) {
                OrderRentUIUtil.initTextVieworderStateName(orderInfo.getOrderStateName(), tv_status);
                tv_orderCode.setText(orderInfo.getOrderCode());
                boolean isShow = true;
                // An isEvaluation value of "1" hides the evaluation entry; for any other value the
                // state-based button setup decides.
                if (orderInfo.getIsEvaluation().equals("1")) {
                    isShow = false;//已评价，不显示评价按钮
                }
                // OrderRentUIUtil picks which of pay, evaluate and cancel appear from the order
                // state; the penalty panel also needs fee data, so it is set up only when orderFee
                // exists.
                OrderRentUIUtil.initBtnByState(ll_btnUI, orderInfo.getOrderState(), btn_order_pay, ll_order_evaluation, btn_order_cancel, isShow, ll_dianping_tip);
                if (orderFee != null) {
                    OrderRentUIUtil.initPenaltyUIByState(ll_penalty, orderInfo, orderFee, tv_penalty_title, tv_penaltyAmt, tv_penaltyInfo);
                }
                // The total is shown in both the header and the bottom bar with the same
                // formatting.
                tv_dueAmt.setText("¥" + StringUtils.subZeroAndDot(orderInfo.getTotalAmt()));
                tv_dueAmt_b.setText("¥" + StringUtils.subZeroAndDot(orderInfo.getTotalAmt()));
                // Prepaid orders are labelled as online payment and the others as paying at the
                // store.
                if (orderInfo.IsPrepayFlag()) {
                    tv_payType.setText("在线支付");
                } else {
                    tv_payType.setText("门店支付");
                }
                UILController.displayImage(orderInfo.getCarImgUrl(), iv_car, UILController.getdefaultCarUILOption());
                tv_carModelName.setText(orderInfo.getCarModelName());
                // The car summary joins gear, displacement, seats and carriages with slashes; the
                // evaluation screen receives the same string.
                tv_car_info.setText(orderInfo.getGear()
                        + "/" + orderInfo.getDisplacement()
                        + "/" + orderInfo.getSeats()
                        + "/" + orderInfo.getCarriages());

                if (orderInfo.IsHot()) {
                    iv_car_host.setVisibility(View.VISIBLE);
                } else {
                    iv_car_host.setVisibility(View.GONE);
                }


                if (orderInfo.IsNew()) {
                    iv_car_new.setVisibility(View.VISIBLE);
                } else {
                    iv_car_new.setVisibility(View.GONE);
                }


                shop1.setshop_name(orderInfo.getOfferLocationName());
                shop1.setShop_add(orderInfo.getOfferLocAdd());
                shop2.setshop_name(orderInfo.getReturnLocationName());
                shop2.setShop_add(orderInfo.getReturnLocAdd());
                // Matching pickup and return ids collapse into one card titled as the
                // pickup-and-return point; otherwise both cards show with separate titles. The
                // click handlers still check each card's own location id.
                if (orderInfo.getOfferLocationId().equals(orderInfo.getReturnLocationId())) {
                    shop1.settitle_shop("取还车点");
                    shop2.settitle_shop("");
                    shop1.setVisibility(View.VISIBLE);
                    shop2.setVisibility(View.GONE);
                } else {
                    shop1.settitle_shop("取车门店");
                    shop2.settitle_shop("还车门店");
                    shop1.setVisibility(View.VISIBLE);
                    shop2.setVisibility(View.VISIBLE);
                }
                // The pickup and return dates arrive as numeric strings and are multiplied by 1000
                // before formatting as month-day, weekday and hour:minute. A non-numeric value
                // makes Long.parseLong throw NumberFormatException.
                tv_time1.setText(TimeUtils.getFormatDate(Long.parseLong(orderInfo.getOfferDate()) * 1000, "MM-dd EE HH:mm"));
                rentalDayTimeView.setTvDays(orderInfo.getRentalDay() + "天");
                // Extra hours show only when the overtime string is non-empty and parses above
                // zero; "3" gives "3小时", while "0" or an empty value clears the text.
                if (!TextUtils.isEmpty(orderInfo.getOverTime()) && FormatUtils.strToDouble(orderInfo.getOverTime()) > 0) {
                    rentalDayTimeView.setTvTimes(orderInfo.getOverTime() + "小时");
                } else {
                    rentalDayTimeView.setTvTimes("");//无超时
                }
                tv_time2.setText(TimeUtils.getFormatDate(Long.parseLong(orderInfo.getReturnDate()) * 1000, "MM-dd EE HH:mm"));


                tv_drivername.setText(orderInfo.getDriverName());
                tv_driver_number.setText(orderInfo.getCertificateNumber());
                tv_driver_mobile.setText(orderInfo.getMobile());

            }
            // The overtime charge is rate times hours, each parsed with 0 as the default. A rate
            // of 30 and 2 hours give 60.0, which goes through subZeroAndDot; if either value is
            // missing the product is 0.
            if (orderInfo != null && orderFee != null) {
                tv_overhour.setText("¥" + StringUtils.subZeroAndDot(FormatUtils.strToDouble(orderFee.getOverTimeFee(), 0) * FormatUtils.strToDouble(orderInfo.getOverTime(), 0) + ""));
            }
            if (orderFee != null) {
                tv_fee_.setText("¥" + StringUtils.subZeroAndDot(orderFee.getTotalRentalAmt()));
                // The overtime row is hidden when the total overtime fee parses to 0. That is a
                // separate field from the product computed above.
                if (FormatUtils.strToDouble(orderFee.getTotalOverTimeFee(), 0) == 0) {
                    ll_hour.setVisibility(View.GONE);
                } else {
                    ll_hour.setVisibility(View.VISIBLE);
                }
            }
            // Rows are cleared before rebuilding so a reload does not stack duplicates. When the
            // fee data or its list is missing, the section stays empty.
            ll_counterProd.removeAllViews();
            if (orderFee != null && orderFee.getOrderCounterProductList() != null) {
                final ArrayList<OrderDetailRentResponse.OrderCounterProductList> list = orderFee.getOrderCounterProductList();
                for (int i = 0; i < list.size(); i++) {
                    // Each counter product becomes a CostItemView with its name and a "¥"-prefixed
                    // formatted amount.
                    CostItemView costItemView = new CostItemView(OrderdetailRentActivity.this);
                    costItemView.setTv_counterProdName(list.get(i).getCounterProdName());
                    costItemView.setTv_counterProductAmt("¥" + StringUtils.subZeroAndDot(list.get(i).getCounterProductAmt()));

                    // The row index i and the product content are passed to OnClikImg. The click
                    // handler fetches the item again by casting the clicked view's tag to Integer,
                    // so it depends on that tag holding the index.
                    String contentIn = list.get(i).getCounterProdContent();
                    costItemView.OnClikImg(new View.OnClickListener() {
                                               @Override
                                               @Instrumented
                                               public void onClick(View v) {
                                                   VdsAgent.onClick(this, v);
                                                   String content = list.get((Integer) v.getTag()).getCounterProdContent();
                                                   // Blank content shows no dialog, but the click is
                                                   // still logged.
                                                   if (StringUtils.isNotBlank(content)) {
                                                       RentDialog dialog = new RentDialog(OrderdetailRentActivity.this);
                                                       dialog.setHtml(content);
                                                       dialog.toggleShow();
                                                   }
                                                   //添加aliLog：类名+方法名+点击
                                                   try {
                                                       AliLog.getAliLog().setLogMessage(
                                                               new LogMessage.LogMessageBuilder().setUserLogStore()
                                                                       .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击基本服务查看详情")
                                                                       .setMethod(OrderdetailRentActivity.class.getName() + ":onEventMainThread()")
                                                                       .build()
                                                       );
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           },
                            i,
                            contentIn);
                    ll_counterProd.addView(costItemView);
                }
            }


            // Both promotion containers are cleared together. Type "1" promotions become plain
            // text lines in the second container, so name N with amount 10 gives "· N 已省10"; every
            // other type becomes a CostItem2View showing "-¥10" in the first container.
            ll_promotion.removeAllViews();
            ll_promotion_second.removeAllViews();
            if (orderFee != null && orderFee.getOrderPromotionList() != null) {
                final ArrayList<OrderDetailRentResponse.OrderPromotionList> list = orderFee.getOrderPromotionList();
                for (int i = 0; i < list.size(); i++) {
                    OrderDetailRentResponse.OrderPromotionList item = list.get(i);
                    if (item.getPromotionType().equals("1")) {
                        TextView tv = new TextView(OrderdetailRentActivity.this);
                        // The size is applied in pixels because getDimension already returns the
                        // resource converted to pixels.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size12sp));
                        tv.setTextColor(getResources().getColor(R.color.sencond_text_color));
                        tv.setPadding(
                                (int) getResources().getDimension(R.dimen.padding_15),
                                (int) getResources().getDimension(R.dimen.padding_10),
                                0,
                                0
                        );
                        tv.setText("· " + item.getPromotionName() + " 已省" + StringUtils.subZeroAndDot(item.getCouponAmt()));
                        ll_promotion_second.addView(tv);
                    } else {
                        CostItem2View costItemView2 = new CostItem2View(OrderdetailRentActivity.this);
                        costItemView2.setTv_promotionName(list.get(i).getPromotionName());
                        costItemView2.setTv_couponAmt("-¥" + StringUtils.subZeroAndDot(list.get(i).getCouponAmt()));
                        ll_promotion.addView(costItemView2);
                    }
                }
            }

            // Each of the two adjustments adds a row only when its amount string is non-empty and
            // not zero. A non-numeric string makes Double.parseDouble throw NumberFormatException.
            ll_adjust.removeAllViews();
            if (orderFee != null) {
                String offerAdjustAmt = orderFee.getOfferAdjustAmt();//发车调整费用
                final String offerAdjustReason = orderFee.getOfferAdjustReason();//发车调整原因
                String returnAdjustAmt = orderFee.getReturnAdjustAmt();//收车调整费用
                final String returnAdjustReason = orderFee.getReturnAdjustReason();//收车调整原因
                if (!TextUtils.isEmpty(offerAdjustAmt) && Double.parseDouble(offerAdjustAmt) != 0) {
                    CostItemView costItemView = new CostItemView(OrderdetailRentActivity.this);
                    costItemView.setTv_counterProdName("发车调整");
                    // A leading minus moves in front of the currency sign, so "-15" becomes "-¥15"
                    // and "15" becomes "¥15". substring(1) drops the first character, so this
                    // expects the sign to come first.
                    if (offerAdjustAmt.contains("-")) {//负数时特殊处理
                        offerAdjustAmt = "-¥" + offerAdjustAmt.substring(1);
                    } else {
                        offerAdjustAmt = "¥" + offerAdjustAmt;
                    }
                    costItemView.setTv_counterProductAmt(offerAdjustAmt);
                    // The handler shows the captured reason as HTML when it is not blank. The
                    // view's id is passed where the product rows pass an index, and the handler
                    // reads the captured reason rather than the tag.
                    costItemView.OnClikImg(new View.OnClickListener() {
                                               @Override
                                               @Instrumented
                                               public void onClick(View v) {
                                                   VdsAgent.onClick(this, v);
                                                   if (StringUtils.isNotBlank(offerAdjustReason)) {
                                                       RentDialog dialog = new RentDialog(OrderdetailRentActivity.this);
                                                       dialog.setHtml(offerAdjustReason);
                                                       dialog.toggleShow();
                                                   }
                                                   //添加aliLog：类名+方法名+点击
                                                   try {
                                                       AliLog.getAliLog().setLogMessage(
                                                               new LogMessage.LogMessageBuilder().setUserLogStore()
                                                                       .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击发车费用调整查看详情")
                                                                       .setMethod(OrderdetailRentActivity.class.getName() + ":onEventMainThread()")
                                                                       .build()
                                                       );
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           },
                            costItemView.getId(),
                            offerAdjustReason);
                    ll_adjust.addView(costItemView);
                }

                // Same handling for the return-side adjustment, which is added after the pickup
                // row so the two always appear in that order.
                if (!TextUtils.isEmpty(returnAdjustAmt) && Double.parseDouble(returnAdjustAmt) != 0) {
                    CostItemView costItemView = new CostItemView(OrderdetailRentActivity.this);
                    costItemView.setTv_counterProdName("收车调整");
                    if (returnAdjustAmt.contains("-")) {//负数时特殊处理
                        returnAdjustAmt = "-¥" + returnAdjustAmt.substring(1);
                    } else {
                        returnAdjustAmt = "¥" + returnAdjustAmt;
                    }
                    costItemView.setTv_counterProductAmt(returnAdjustAmt);
                    costItemView.OnClikImg(new View.OnClickListener() {
                                               @Override
                                               @Instrumented
                                               public void onClick(View v) {
                                                   VdsAgent.onClick(this, v);
                                                   if (StringUtils.isNotBlank(returnAdjustReason)) {
                                                       RentDialog dialog = new RentDialog(OrderdetailRentActivity.this);
                                                       dialog.setHtml(returnAdjustReason);
                                                       dialog.toggleShow();
                                                   }
                                                   //添加aliLog：类名+方法名+点击
                                                   try {
                                                       AliLog.getAliLog().setLogMessage(
                                                               new LogMessage.LogMessageBuilder().setUserLogStore()
                                                                       .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击收车费用调整查看详情")
                                                                       .setMethod(OrderdetailRentActivity.class.getName() + ":onEventMainThread()")
                                                                       .build()
                                                       );
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }
                                           },
                            costItemView.getId(),
                            returnAdjustReason);
                    ll_adjust.addView(costItemView);
                }
            }


            // Fee data refreshes the stored deposits and triggers the notice request with them;
            // the notice text arrives later through RentingNoticeEvent.
            if (orderFee != null) {
                carDeposit = orderFee.getCarDeposit();
                violationDeposit = orderFee.getViolationDeposit();
                getOrderLogicRent().getRentingNotice(tag, StringUtils.subZeroAndDot(carDeposit), StringUtils.subZeroAndDot(violationDeposit));
            }
            if (orderInfo != null) {
                // The lightning-car row shows only for orders flagged as lightning-car, and the
                // card row with its divider only for self-flagged orders.
                if (orderInfo.IsLightCar()) {
                    ll_lightcar.setVisibility(View.VISIBLE);
                } else {
                    ll_lightcar.setVisibility(View.GONE);
                }
                if (orderInfo.IsSelfFlag()) {
                    ll_card.setVisibility(View.VISIBLE);
                    view_card.setVisibility(View.VISIBLE);
                } else {
                    ll_card.setVisibility(View.GONE);
                    view_card.setVisibility(View.GONE);
                }
                // The freeze label uses the stored deposit, which is still "0" or the last loaded
                // value if this response had no fee data.
                tv_carDeposit.setText("冻结" + StringUtils.subZeroAndDot(carDeposit) + "元额度");
            }
            // For the two listed state codes the switch labels are hidden and the row loses its
            // click listener. Any other state, and a missing order too, shows the labels, requests
            // the card list and installs the listener.
            if (orderInfo != null && (orderInfo.getOrderState().equals("80030005") || orderInfo.getOrderState().equals("80030004"))) {
                tv_lightn.setVisibility(View.GONE);
                tv_lightn_switch.setVisibility(View.GONE);
                tv_card_switch.setVisibility(View.GONE);
                tv_carDeposit_switch.setVisibility(View.GONE);
                ll_lightcar.setOnClickListener(null);
            } else {
                tv_lightn.setVisibility(View.VISIBLE);
                tv_lightn_switch.setVisibility(View.VISIBLE);
                tv_card_switch.setVisibility(View.VISIBLE);
                // The card-list reply sets the lightning and card labels in
                // onEventMainThread(CardListRentEvent).
                getUserLogic().cardsList(tag);
                tv_carDeposit_switch.setVisibility(View.VISIBLE);
                // The freeze label reads frozen in red when the order is frozen, and otherwise not
                // frozen in the time colour.
                if (orderInfo != null && orderInfo.IsFreeze()) {
                    tv_carDeposit_switch.setText("已冻结");
                    tv_carDeposit_switch.setTextColor(ResourceUtils.getColor(R.color.button_color_red));
                } else {
                    tv_carDeposit_switch.setText("未冻结");
                    tv_carDeposit_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
                }
                // The listener is replaced on every successful load and reads orderInfo and
                // carDeposit at click time. It passes the freeze flag, deposit, self flag, state,
                // total, code and model name to LightningCarActivity in that order.
                ll_lightcar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (orderInfo != null) {
                            startActivityWithData(LightningCarActivity.class, new InfoExtra(orderInfo.getIsFreeze(), carDeposit, orderInfo.getSelfFlag(), orderInfo.getOrderState(),
                                    orderInfo.getTotalAmt(), orderInfo.getOrderCode(), orderInfo.getCarModelName()));
                        }
                        //添加aliLog：类名+方法名+点击
                        try {
                            AliLog.getAliLog().setLogMessage(
                                    new LogMessage.LogMessageBuilder().setUserLogStore()
                                            .setLogMessage(OrderdetailRentActivity.class.getName() + ":" + "租车订单详情页点击闪电租车服务")
                                            .setMethod(OrderdetailRentActivity.class.getName() + ":onEventMainThread()")
                                            .build()
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // Failure hides the content and shows the retry panel, while the old orderInfo and
            // orderFee stay in place for the click handlers. A toast appears only when both the
            // message id and the message are present.
            srlContent.setVisibility(View.GONE);
            ll_loading_error.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(event.getMsgId()) && StringUtils.isNotBlank(event.getMsg())) {
                ToasterManager.showToast(event.getMsg());
            }
        }
    }

    /**
     * 信用卡上传状态
     *
     * @param event
     */
    public void onEventMainThread(CardListRentEvent event) {
        // Only card lists requested with this class's tag are handled.
        if (!event.getTag().equals(tag)) {
            return;
        }
        if (event.isSuccess()) {
            ArrayList<CardListRentResponse.Content> list = event.getContent();
            // Exactly two entries count as cards uploaded. An empty list, one entry or three
            // entries all show both labels as not enabled and not uploaded, the same as a failed
            // request.
            if (ListUtils.isEmpty(list) || list.size() != 2) {
                tv_lightn_switch.setText("未开启");
                tv_lightn_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
                tv_card_switch.setText("未上传");
                tv_card_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
            } else {
                // With two cards, the lightning service reads as enabled only when the loaded
                // order is also frozen; the card label shows uploaded either way.
                if (orderInfo != null && orderInfo.IsFreeze()) {
                    tv_lightn_switch.setText("已开启");
                    tv_lightn_switch.setTextColor(ResourceUtils.getColor(R.color.button_color_red));
                } else {
                    tv_lightn_switch.setText("未开启");
                    tv_lightn_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
                }
                tv_card_switch.setText("已上传");
                tv_card_switch.setTextColor(ResourceUtils.getColor(R.color.button_color_red));
            }
        } else {
            tv_lightn_switch.setText("未开启");
            tv_lightn_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
            tv_card_switch.setText("未上传");
            tv_card_switch.setTextColor(ResourceUtils.getColor(R.color.order_time));
        }
    }

    /**
     * Shows the penalty confirmation with the fee in the title and the description as the body.
     * The right button does nothing, and the left button calls cancelOrder with the given type.
     */
    private void showCancelDialog(String penaltyFee, String info, final String type) {
        OrderConfirmPreceter.showCancelDialog(OrderdetailRentActivity.this, "违约金" + penaltyFee + "元", info, new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                cancelOrder(type);
            }
        });
    }

    /**
     * Type "0" repeats the penalty request, type "1" opens the cancel screen with the order code,
     * and any other value does nothing. The only caller passes "1".
     */
    private void cancelOrder(String type) {
        if (type.equals("0")) {
            getOrderLogicRent().calePenalty(orderCode, tag);
        } else if (type.equals("1")) {
            startActivityWithData(CancelOrderActivity.class, new InfoExtra(orderCode));
        }
    }

    /**
     * 租车須知
     */
    private void showNoticeDialog() {
        // The dialog is built once and takes the latest notice text each time it is opened.
        // RentingNoticeEvents update only the notice field.
        if (noticeDialog == null) {
            noticeDialog = new RentDialog(OrderdetailRentActivity.this);
        }
        noticeDialog.setHtml(notice);
        noticeDialog.toggleShow();
    }
    /**
     * 取消订单成功后刷新
     *
     * @param event
     */
    public void onEventMainThread(RefreshOrderListDetailRentEvent event) {
        // Any successful refresh event reloads the detail, with no tag check. This includes the
        // event this activity posts itself after the penalty error code.
        if (event.isSuccess()) {
            refreshData();
        }
    }

}
