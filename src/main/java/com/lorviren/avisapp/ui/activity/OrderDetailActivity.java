/*
 * Shows one order's details: product type, state, times, addresses, driver, fees, the penalty
 * rules, the signature and action buttons, and a map of the endpoints or the driven track. The
 * order and supplier ids come from the launching intent in initData. refreshData requests the
 * order, and the OrderInfoEvent handler fills every view from the reply. For states 8 and 9 the
 * track is read from a cached file or fetched from the server. GetOrderTrackEvent and
 * QueryProcessedTraceInHistoryEvent then carry the points to the map. Cancelling runs as a dialog,
 * a request and a reply that may ask for a second, penalty-confirming request; each reply is
 * matched by the instance tag.
 */
package com.lorviren.avisapp.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.trace.TraceLocation;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.JpushJsonInfo;
import com.lorviren.avisapp.avishome.homemodel.SearchPayInfoEvent;
import com.lorviren.avisapp.avishome.perecenter.OrderConfirmPreceter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.logic.OrderLogic;
import com.lorviren.avisapp.model.GPSBean;
import com.lorviren.avisapp.model.MyOrderFee;
import com.lorviren.avisapp.model.QueryProcessedTraceInHistoryEvent;
import com.lorviren.avisapp.model.event.CancelOrderEvent;
import com.lorviren.avisapp.model.event.GetOrderTrackEvent;
import com.lorviren.common.model.event.OrderEvaluationEvent;
import com.lorviren.avisapp.model.event.OrderInfoEvent;
import com.lorviren.avisapp.model.event.RefreshOrderDetailEvent;
import com.lorviren.avisapp.net.response.MyOrderInfoResponse;
import com.lorviren.avisapp.net.response.OrderTrackResponse;
import com.lorviren.avisapp.ui.dialog.CostWheelPop;
import com.lorviren.avisapp.ui.view.PenaltyView;
import com.lorviren.avisapp.utils.AmapUtil;
import com.lorviren.avisapp.utils.OrderUIUtil;
import com.lorviren.common.controller.UILController;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.ui.widget.RoundImageView;
import com.lorviren.common.utils.CommonUtils;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.PathHelper;
import com.lorviren.common.utils.PermissionUtil;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.common.utils.ToasterManager;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity whose views are rebuilt from scratch on every successful order-info reply, so
 * pull-to-refresh, push messages and payment or refresh events all converge on refreshData.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The class name plus this instance's identity, used as the tag that routes track, trace and
     * cancel results back to this screen.
     */
    private String tag = getClass().getName() + "@" + System.identityHashCode(this);
    /**
     * Created in initData through getOrderlogic; refreshData and the click handlers also go
     * through that getter, so the instance exists whichever runs first.
     */
    private OrderLogic orderLogic;

    /**
     * Label tables from resources, handed to OrderUIUtil to turn product type, order state and pay
     * type codes into display text.
     */
    private String[] prodType_array;
    private String[] orderState_array;
    private String[] payType_array;

    private ScrollView sl;
    private SwipeRefreshLayout srlContent;
    private ImageView iv_back;
    private ImageView iv_call;

    private TextView tv_prodType;//产品类型
    private TextView tv_orderState;//订单状态
    private ImageView iv_prodType;//产品类型图片

    private TextView tv_orderDate;//时间
    private TextView tv_ordertime;//订单时长
    private TextView tv_from;
    private TextView tv_to;

    private TextView tv_estimatedTime;
    private TextView tv_estimatedKm;//预估公里

    private LinearLayout ll_tip;
    private TextView tv_info;
    private ImageView iv_tip_down;
    /**
     * Tracks whether the tip text is expanded to multiple lines; starts false, and each tap on
     * iv_tip_down flips it and swaps the arrow icon.
     */
    private boolean isTipDown;

    private TextureMapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Endpoint markers that the map-display branches pass to OrderUIUtil.clearMyMarker before
     * showing endpoints or clearing the map.
     */
    Marker markers;
    Marker markere;

    private LinearLayout ll_driver;//司机信息
    private ImageView iv_call_driver;
    private RoundImageView iv_driverimg;
    private ImageView iv_star;
    private TextView tv_driverScore;
    private TextView tv_driverName;
    private TextView tv_truckinfo;

    private TextView tv_orderCode;//订单号
    private TextView tv_supplier;

    private RelativeLayout rl_total;//总价
    private TextView tv_estimatedDisplayAmt;
    private TextView tv_zjUI;
    private TextView tv_zjUI2;
    private ImageView iv_show_fee;
    LinearLayout ll_penalty;

    private TextView tv_payType;
    private RelativeLayout rl_sign;//签名
    private ImageView iv_sign_state;
    private LinearLayout ll_sign;
    private ImageView iv_elecSignature;

    private Button btn_order_evaluation;//评价
    private Button btn_order_cancel;
    private Button btn_order_invoice;

    private Button btn_order_pay;

    /**
     * Parts of the latest successful order-info reply; null until the first reply arrives, which
     * is why map clicks, calls and button handlers check for null first.
     */
    private MyOrderInfoResponse.CustomerOrderInfo customerOrderInfo;
    private MyOrderInfoResponse.CustomerOrderFeeObj customerOrderFeeObj;
    private MyOrderInfoResponse.CustomerDriverInfo customerDriverInfo;

    /**
     * Starts as the first intent extra and is replaced by the server's id on each successful
     * reply; it also names the cached track file "<orderId>.txt".
     */
    private String orderId = "";
    /**
     * Blank for self-operated orders and non-blank otherwise; it decides the "自营"/"非自营" label, the
     * tip wording, the fee label and whether the fee breakdown can open.
     */
    private String supplierId = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapView = (TextureMapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // Map gestures are limited to scroll and zoom (scaled around the map centre), with tilt,
        // rotation and the zoom buttons turned off.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setGestureScaleByMapCenter(true);
        }
        //地图点击事件
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map opens TrackDetailActivity with the order id (or "" when blank),
                // both endpoint coordinates and the state; taps before the first reply are
                // ignored.
                if (customerOrderInfo == null) {
                    return;
                }
                String myorderId = "";
                if (StringUtils.isNotBlank(orderId)) {
                    myorderId = orderId;
                }
                startActivityWithData(TrackDetailActivity.class, new InfoExtra(myorderId,
                        customerOrderInfo.getFromLatitude(),
                        customerOrderInfo.getFromLongitude(),
                        customerOrderInfo.getToLatitude(),
                        customerOrderInfo.getToLongitude(),
                        customerOrderInfo.getOrderState()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Destroys the map before the base class tears down the activity, and checks for null in
        // case onCreate did not get as far as creating the map.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        prodType_array = ResourceUtils.getStringArray(R.array.prodType_array);
        orderState_array = ResourceUtils.getStringArray(R.array.orderState_array);
        payType_array = ResourceUtils.getStringArray(R.array.payType_array);
        orderLogic = getOrderlogic();
        InfoExtra infoExtra = (InfoExtra) getIntentExtra(InfoExtra.getExtraName());
        if (infoExtra != null) {
            orderId = infoExtra.getInfo()[0];
            if (infoExtra.getInfo().length >= 2) {
                supplierId = infoExtra.getInfo()[1];
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        sl = (ScrollView) findViewById(R.id.sl);
        srlContent = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        // Pull-to-refresh only re-requests the order; the spinner is stopped in the OrderInfoEvent
        // handler, whether the reply succeeded or not.
        srlContent.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color5);
        srlContent.setOnRefreshListener(refreshListener);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The service number is only offered once order info has loaded, and only after
                // the CALL_PHONE permission is granted; a denial shows a toast asking for the
                // phone permission.
                if (customerOrderInfo != null) {
                    String[] permissions={android.Manifest.permission.CALL_PHONE};
                    PermissionUtil.requestPermisions(OrderDetailActivity.this, 1, permissions, new PermissionUtil.RequestPermissionListener() {
                        @Override
                        public void onRequestPermissionSuccess() {
                            CommonUtils.showCallPhoneConfirmDialogService(OrderDetailActivity.this, customerOrderInfo.getServiceTel());
                        }

                        @Override
                        public void onRequestPermissionFail(int[] grantResults) {
                            ToasterManager.showToast("请开启电话权限");
                        }
                    });
                }
            }
        });


        //产品类型 订单状态
        tv_prodType = (TextView) findViewById(R.id.tv_prodType);
        tv_orderState = (TextView) findViewById(R.id.tv_orderState);
        iv_prodType = (ImageView) findViewById(R.id.iv_prodType);

        //订单时间
        tv_orderDate = (TextView) findViewById(R.id.tv_orderDate);
        tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);

        tv_estimatedTime = (TextView) findViewById(R.id.tv_estimatedTime);
        tv_estimatedKm = (TextView) findViewById(R.id.tv_estimatedKm);

        //订单状态 提示语
        ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
        tv_info = (TextView) findViewById(R.id.tv_info);
        iv_tip_down = (ImageView) findViewById(R.id.iv_tip_down);
        iv_tip_down.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggles the tip between one line with the open icon and full text with the close
                // icon.
                if (isTipDown) {
                    isTipDown = false;
                    tv_info.setSingleLine(true);
                    iv_tip_down.setImageResource(R.drawable.ico_open);
                } else {
                    isTipDown = true;
                    tv_info.setSingleLine(false);
                    iv_tip_down.setImageResource(R.drawable.ico_close);
                }
            }
        });
        //car driver
        ll_driver = (LinearLayout) findViewById(R.id.ll_driver);
        iv_call_driver = (ImageView) findViewById(R.id.iv_call_driver);
        iv_driverimg = (RoundImageView) findViewById(R.id.iv_driverimg);
        iv_star = (ImageView) findViewById(R.id.iv_star);
        tv_driverScore = (TextView) findViewById(R.id.tv_driverScore);
        iv_call_driver.setOnClickListener(this);
        tv_driverName = (TextView) findViewById(R.id.tv_driverName);
        tv_truckinfo = (TextView) findViewById(R.id.tv_truckinfo);

        //订单编号 自营
        tv_orderCode = (TextView) findViewById(R.id.tv_orderCode);
        tv_supplier = (TextView) findViewById(R.id.tv_supplier);

        //总价 费用明细
        rl_total = (RelativeLayout) findViewById(R.id.rl_total);
        rl_total.setOnClickListener(this);
        tv_estimatedDisplayAmt = (TextView) findViewById(R.id.tv_estimatedDisplayAmt);
        tv_zjUI = (TextView) findViewById(R.id.tv_zjUI);
        tv_zjUI2 = (TextView) findViewById(R.id.tv_zjUI2);
        iv_show_fee = (ImageView) findViewById(R.id.iv_show_fee);

        ll_penalty = (LinearLayout) findViewById(R.id.ll_penalty);
        //支付 详情
        tv_payType = (TextView) findViewById(R.id.tv_payType);

        rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
        rl_sign.setOnClickListener(this);
        iv_sign_state = (ImageView) findViewById(R.id.iv_sign_state);
        iv_elecSignature = (ImageView) findViewById(R.id.iv_elecSignature);
        ll_sign = (LinearLayout) findViewById(R.id.ll_sign);

        //btn
        btn_order_evaluation = (Button) findViewById(R.id.btn_order_evaluation);
        btn_order_evaluation.setOnClickListener(this);
        btn_order_cancel = (Button) findViewById(R.id.btn_order_cancel);
        btn_order_cancel.setOnClickListener(this);
        btn_order_invoice = (Button) findViewById(R.id.btn_order_invoice);
        btn_order_invoice.setOnClickListener(this);


        btn_order_pay = (Button) findViewById(R.id.btn_order_pay);
        btn_order_pay.setOnClickListener(this);

        //差异化ui
        if (StringUtils.isNotBlank(supplierId)) {
            iv_star.setVisibility(View.GONE);
            tv_driverScore.setVisibility(View.GONE);
            iv_show_fee.setVisibility(View.GONE);
            tv_supplier.setText("非自营");
        } else {
            tv_supplier.setText("自营");
        }

    }

    @Override
    protected void initRequests() {
        super.initRequests();
        refreshData();
    }

    /**
     * Passes the current orderId, which may already be the server's id, together with supplierId.
     * The reply comes back as an OrderInfoEvent.
     */
    public void refreshData() {
        getOrderlogic().requestOrderInfo(orderId, supplierId);
    }

    /**
     * Shared by the SwipeRefreshLayout so that pulling down runs the same request as the first
     * load.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    /**
     * Lazily creates the OrderLogic bound to this activity and reuses it for every later request.
     */
    private OrderLogic getOrderlogic() {
        if (orderLogic == null) {
            orderLogic = new OrderLogic(this);
        }
        return orderLogic;
    }

    /**
     * Rebuilds the screen from an order-info reply. The spinner is stopped first so it ends on
     * both outcomes; a failure only shows the server message when one is given. Most sections
     * branch on the numeric order state: up to 7 not started, 8 and 9 in progress, 10 finished,
     * and anything else treated as cancelled.
     */
    public void onEventMainThread(OrderInfoEvent be) {
        srlContent.setRefreshing(false);
        if (be.isSuccess()) {
            customerOrderInfo = be.getCustomerOrderInfo();
            customerOrderFeeObj = be.getCustomerOrderFeeObj();
            customerDriverInfo = be.getCustomerDriverInfo();

            // Adopts the server's id so that later refreshes, the track cache file name,
            // cancelling and push matching all use it.
            orderId = customerOrderInfo.getId();

            String prodType = customerOrderInfo.getProdType();
            String orderState = customerOrderInfo.getOrderState();
            //产品类型
            OrderUIUtil.initTvIvprodType(prodType, tv_prodType, iv_prodType, prodType_array);

            OrderUIUtil.initTextVieworderState_array(orderState, tv_orderState, orderState_array);

            /** 提示语 */
            if (StringUtils.isNotBlank(supplierId) && prodType.equals("3")) {//非自营接机
                // Product types 3 and 4 get a waiting-time tip, with wording that depends on
                // whether supplierId is blank. For any other type ll_tip is left as it was.
                ll_tip.setVisibility(View.VISIBLE);
                String info = "<font color=\'#FF5A60\'>重要提示：</font>" + "<font color=\'#525252\'> " + "航班落地后司机免费等待60分钟，超时等待需提前告知并直接支付司机2元/分钟</font>";
                tv_info.setText(Html.fromHtml(info));
            } else if (StringUtils.isNotBlank(supplierId) && prodType.equals("4")) {//非自营送机
                ll_tip.setVisibility(View.VISIBLE);
                String info = "<font color=\'#FF5A60\'>重要提示：</font>" + "<font color=\'#525252\'> " + "司机到达后免费等待30分钟，超时等待需提前告知并直接支付司机2元/分钟</font>";
                tv_info.setText(Html.fromHtml(info));
            } else if (StringUtils.isBlank(supplierId) && prodType.equals("3")) {//自营接机
                ll_tip.setVisibility(View.VISIBLE);
                String info = "<font color=\'#FF5A60\'>重要提示：</font>" + "<font color=\'#525252\'> " + "航班落地后司机免费等待60分钟，超时等待需提前联系司机并将产生额外费用</font>";
                tv_info.setText(Html.fromHtml(info));
            } else if (StringUtils.isBlank(supplierId) && prodType.equals("4")) {//自营送机
                ll_tip.setVisibility(View.VISIBLE);
                String info = "<font color=\'#FF5A60\'>重要提示：</font>" + "<font color=\'#525252\'> " + "司机到达后免费等待30分钟，超时等待需提前联系司机并将产生额外费用</font>";
                tv_info.setText(Html.fromHtml(info));
            }
            //dates
            String dateinfos = "";
            // The real start time wins over the booked date. Both are seconds, scaled by 1000 to
            // milliseconds and shown after the flight number, e.g. "1500000000" becomes
            // 1500000000000 ms formatted as "MM月dd日 HH:mm".
            if (StringUtils.isNotBlank(customerOrderInfo.getRealStartTime())) {
                dateinfos = customerOrderInfo.getFlightNo() + " " + TimeUtils.getFormatDate(Long.parseLong(customerOrderInfo.getRealStartTime()) * 1000, "MM月dd日 HH:mm");
            } else {
                dateinfos = customerOrderInfo.getFlightNo() + " " + TimeUtils.getFormatDate(Long.parseLong(customerOrderInfo.getOrderDate()) * 1000, "MM月dd日 HH:mm");
            }
            tv_orderDate.setText(dateinfos);

            //订单时长
            OrderUIUtil.Settv_ordertime(orderState, prodType, customerOrderInfo.getOrderDay(), customerOrderInfo.getRealEndTime(), tv_ordertime);
            tv_from.setText(customerOrderInfo.getFromAddress());
            tv_to.setText(customerOrderInfo.getToAddress());

            // For types 5 and 6 the duration follows orderDay: 0 shows 4 hours/50 km, 1 shows 9
            // hours/100 km, and any other value such as 3 shows "3天" with 9 hours/100 km per day.
            if (prodType.equals("5") || prodType.equals("6")) {
                String[] usecarNum = ResourceUtils.getStringArray(R.array.usecar_days);

                if (customerOrderInfo.getOrderDay() == 0) {
                    tv_estimatedTime.setText("4小时");
                    tv_estimatedKm.setText("4小时50公里");
                } else if (customerOrderInfo.getOrderDay() == 1) {
                    tv_estimatedTime.setText("9小时");
                    tv_estimatedKm.setText("9小时100公里");
                } else {
                    tv_estimatedTime.setText(customerOrderInfo.getOrderDay() + "天");
                    tv_estimatedKm.setText("每天9小时100公里");
                }

            } else {

                // Other products show the estimate until state 8. State 9 shows the fee object's
                // measured total time and km, states 10 and 11 show "-", and higher states fall
                // back to the estimate.
                if (FormatUtils.strToDouble(orderState, 0) <= 8) {
                    tv_estimatedTime.setText(TimeUtils.minToTime(customerOrderInfo.getEstimatedTime()));
                    tv_estimatedKm.setText(customerOrderInfo.getEstimatedKm() + "公里");
                } else if (FormatUtils.strToDouble(orderState, 0) == 9) {
                    tv_estimatedTime.setText(TimeUtils.minToTime(customerOrderFeeObj.getTotalTime()));
                    tv_estimatedKm.setText(customerOrderFeeObj.getTotalKm() + "公里");
                } else if (FormatUtils.strToDouble(orderState, 0) == 10 || FormatUtils.strToDouble(orderState, 0) == 11) {
                    tv_estimatedTime.setText("-");
                    tv_estimatedKm.setText("-");
                } else {
                    tv_estimatedTime.setText(TimeUtils.minToTime(customerOrderInfo.getEstimatedTime()));
                    tv_estimatedKm.setText(customerOrderInfo.getEstimatedKm() + "公里");
                }

            }

            // Driver fields become empty strings when the reply has no driver; the avatar and
            // score are only updated when a driver exists.
            tv_driverName.setText(customerDriverInfo == null ? "" : customerDriverInfo.getDriverName());
            tv_truckinfo.setText(customerDriverInfo == null ? "" : customerDriverInfo.getCarSeries() + "•" + customerDriverInfo.getPlateNo());//车牌

            if (customerDriverInfo != null) {
                UILController.displayImage(customerDriverInfo.getDriverHeadImage(), iv_driverimg, UILController.getDefaultAvisUILOptions());
                tv_driverScore.setText(customerDriverInfo.getDriverScore());
            }

            tv_orderCode.setText("订单号 " + customerOrderInfo.getOrderCode());

            // Fee label and amount by state: up to 7 the label depends on supplierId; 8, 9 and 10
            // use order_zj_ with the total; any other state shows R.string.yuan plus the penalty
            // fee. The fullwidth "￥" in totals is replaced with "¥".
            if (FormatUtils.strToDouble(orderState, 0) <= 7) {
                if (StringUtils.isNotBlank(supplierId)) {
                    tv_zjUI.setText(ResourceUtils.getString(R.string.order_zj_));
                    tv_zjUI2.setVisibility(View.GONE);
                } else {
                    tv_zjUI.setText(ResourceUtils.getString(R.string.order_zjUI));
                    tv_zjUI2.setVisibility(View.VISIBLE);
                }
                //未开始（UI:约XX，仅供参考）  费用：预估的金额
                tv_estimatedDisplayAmt.setText(customerOrderFeeObj == null ? "" : customerOrderFeeObj.getShowTotalAmt().replaceAll("￥", "¥"));

            } else if (FormatUtils.strToDouble(orderState, 0) == 8 || FormatUtils.strToDouble(orderState, 0) == 9) {
                //进行中（UI:约，仅供参考）  费用：预估的金额
                tv_zjUI.setText(ResourceUtils.getString(R.string.order_zj_));
                tv_zjUI2.setVisibility(View.GONE);
                tv_estimatedDisplayAmt.setText(customerOrderFeeObj == null ? "" : customerOrderFeeObj.getShowTotalAmt().replaceAll("￥", "¥"));
            } else if (FormatUtils.strToDouble(orderState, 0) == 10) {//已完成
                tv_zjUI.setText(ResourceUtils.getString(R.string.order_zj_));
                tv_zjUI2.setVisibility(View.GONE);
                //费用：totalamt
                tv_estimatedDisplayAmt.setText(customerOrderFeeObj == null ? "" : customerOrderFeeObj.getShowTotalAmt().replaceAll("￥", "¥"));
            } else {//订单取消
                tv_zjUI.setText(ResourceUtils.getString(R.string.order_zj_2));
                tv_zjUI2.setVisibility(View.GONE);
                //费用：penaltyamt
                tv_estimatedDisplayAmt.setText(customerOrderFeeObj == null ? "" : ResourceUtils.getString(R.string.yuan) + customerOrderFeeObj.getPenaltyFee());
            }
            // The penalty list is shown in every state except 9. In state 9 it is hidden.
            if (FormatUtils.strToDouble(orderState, 0.0) == 9) {
                ll_penalty.setVisibility(View.GONE);
            } else {
                ll_penalty.setVisibility(View.VISIBLE);
            }
            // Cleared before refilling, so repeated refreshes don't stack duplicate rows. An entry
            // with time 30 and pct 20 reads "用车前30分钟内取消，收取20%违约金".
            ll_penalty.removeAllViews();
            ArrayList<MyOrderInfoResponse.FreeCancleInfo> freeCancleInfos = be.getFreeCancleInfo();
            if (!ListUtils.isEmpty(freeCancleInfos)) {
                for (int i = 0; i < freeCancleInfos.size(); i++) {
                    PenaltyView penaltyView = new PenaltyView(this);
                    penaltyView.setTv_penalty("用车前" + freeCancleInfos.get(i).getFreeCancleTime() + "分钟内取消，收取" + freeCancleInfos.get(i).getPenaltyPct() + "%违约金");
                    ll_penalty.addView(penaltyView);
                }
            }
            //payment
            OrderUIUtil.initTextViewpayType_array(customerOrderInfo.getPayType(), tv_payType, payType_array);

            //signature
            if (FormatUtils.strToDouble(orderState, 0) <= 8) {
                // The signature header only appears in state 9, and the signature body starts
                // collapsed after every refresh; rl_sign taps expand it.
                rl_sign.setVisibility(View.GONE);
                ll_sign.setVisibility(View.GONE);
            } else if (FormatUtils.strToDouble(orderState, 0) == 9) {
                rl_sign.setVisibility(View.VISIBLE);
                ll_sign.setVisibility(View.GONE);
            } else {
                rl_sign.setVisibility(View.GONE);
                ll_sign.setVisibility(View.GONE);
            }
            // The signature image loads only when a URL is present; a blank value leaves whatever
            // image was there.
            if (StringUtils.isNotBlank(customerOrderInfo.getElecSignature())) {
                UILController.displayImage(customerOrderInfo.getElecSignature(), iv_elecSignature, UILController.gedefault_imageUILOption());
            }

            // An unpaid amount above zero, e.g. "12.5", shows the pay button and overrides the
            // state text with "待支付". This runs after the state text was set so the override wins.
            // An empty amount leaves the button's visibility unchanged.
            if (customerOrderFeeObj != null && !TextUtils.isEmpty(customerOrderFeeObj.getUnPayAmt())) {
                if (Double.parseDouble(customerOrderFeeObj.getUnPayAmt()) > 0) {
                    btn_order_pay.setVisibility(View.VISIBLE);
                    tv_orderState.setText("待支付");
                } else {
                    btn_order_pay.setVisibility(View.GONE);
                }
            }

            //btn  "IsCanInvoice": "1",  "InvoiceState": "1",  "IsCanEvaluation": "0",
            OrderUIUtil.Setbtn_order(btn_order_evaluation
                    , btn_order_cancel
                    , orderState
                    , customerOrderInfo == null ? false : customerOrderInfo.CanEvaluation()//是否可以评价
                    , supplierId
                    , btn_order_invoice
                    , customerOrderInfo == null ? false : (customerOrderInfo.getIsCanInvoice().equals("1") ? true : false)
                    , customerOrderInfo == null ? "" : customerOrderInfo.getInvoiceState());

            //司机
            OrderUIUtil.SetDriverVisible(ll_driver, iv_call_driver, orderState, customerDriverInfo == null ? "" : customerDriverInfo.getDriverName());


            //显示点或者轨迹
            if (FormatUtils.strToDouble(orderState, 0) <= 7 || FormatUtils.strToDouble(orderState, 0) == 10 || FormatUtils.strToDouble(orderState, 0) == 11) {
                // States up to 7, 10 and 11 show only the two endpoints. Coordinates that
                // strToDouble cannot read use the 0 passed as its second argument.
                OrderUIUtil.clearMyMarker(markers);
                OrderUIUtil.clearMyMarker(markere);

                //显示点
                OrderUIUtil.markerMoveAll(aMap
                        , FormatUtils.strToDouble(customerOrderInfo.getFromLatitude(), 0)
                        , FormatUtils.strToDouble(customerOrderInfo.getFromLongitude(), 0)
                        , FormatUtils.strToDouble(customerOrderInfo.getToLatitude(), 0)
                        , FormatUtils.strToDouble(customerOrderInfo.getToLongitude(), 0)
                        , OrderDetailActivity.this);

            } else if (FormatUtils.strToDouble(orderState, 0) == 8 || FormatUtils.strToDouble(orderState, 0) == 9) {
                //显示轨迹
                final String filename = orderId + ".txt";
                // States 8 and 9 draw the driven track, cached per order as JSON in
                // "<location>/<orderId>.txt".
                final String location = PathHelper.getLocationTxt();
                final String filePicPath = location + "/" + filename;
                final File file = new File(filePicPath);
                // A missing or zero-length cache file means no usable points, so the track is
                // requested with this instance's tag and answered by GetOrderTrackEvent.
                if (!file.exists()||file.length()<=0) {//本地没有,请求数据
                    /**获取轨迹点**/
                    getOrderlogic().getOrderTrack(orderId, tag);
                } else {//本地有轨迹文件,读取后画轨迹

                    // The cached file is read and parsed off the main thread. The drawing result
                    // comes back later as a QueryProcessedTraceInHistoryEvent.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String gpsStr = FileUtils.txt2String(file);
                            ArrayList<GPSBean> gpsBeans = OrderUIUtil.jsonToListGps(gpsStr);//解析

                            // A null parse result re-requests the track from the server. An empty
                            // list does nothing, so the map keeps its previous content.
                            if (gpsBeans == null) {
                                /**获取轨迹点**/
                                getOrderlogic().getOrderTrack(orderId, tag);
                            } else if (gpsBeans.size() != 0) {

                                //轨迹点 查询轨迹
                                ArrayList<TraceLocation> linepoints = new ArrayList<>();
                                // Each cached point becomes a TraceLocation. Direction and speed
                                // go through strToFloat with 0 as the second argument, so an
                                // unreadable value gives 0.
                                for (int i = 0; i < gpsBeans.size(); i++) {
                                    TraceLocation location = new TraceLocation();
                                    location.setLatitude(gpsBeans.get(i).getLatitude());
                                    location.setLongitude(gpsBeans.get(i).getLongitude());
                                    location.setBearing(FormatUtils.strToFloat("" + gpsBeans.get(i).getDirection(), 0));
                                    location.setSpeed(FormatUtils.strToFloat("" + gpsBeans.get(i).getSpeed(), 0));

                                    linepoints.add(location);
                                }
                                // Hands the points and tag to AmapUtil for trace processing; the
                                // outcome arrives as a QueryProcessedTraceInHistoryEvent with the
                                // same tag.
                                AmapUtil.queryProcessedTraceInHistory(linepoints, tag);
                            }
                        }
                    }.start();
                }
            } else {
                // Any other state value shows neither endpoints nor track apart from clearing the
                // two markers.
                OrderUIUtil.clearMyMarker(markers);
                OrderUIUtil.clearMyMarker(markere);
            }

        } else if (StringUtils.isNotBlank(be.getMsg())) {
            ToasterManager.showToast(be.getMsg());
        }

    }

    /**
     * Handles a server track reply meant for this instance. On success it caches the points and
     * sends them for trace processing, in the same way as the cached-file path in the order-info
     * handler.
     */
    public void onEventMainThread(GetOrderTrackEvent be) {
        if (be.getTag().equals(tag)) {
            if (be.isSuccess()) {
                // An empty or null list skips caching and shows "无轨迹点" instead of drawing.
                final ArrayList<OrderTrackResponse.OrderTrackList> orderTrackListS = be.getOrderTrackList();
                if (orderTrackListS != null && orderTrackListS.size() > 0) {
                    final ArrayList<GPSBean> gpsBeans = OrderUIUtil.orderTrackLists2GPSBean(orderTrackListS);
                    // The converted points are written as Gson JSON on a background thread,
                    // replacing any earlier file, while this thread goes on to draw from the same
                    // list.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String filename = orderId + ".txt";
                            String location = PathHelper.getLocationTxt();
                            String filePicPath = location + "/" + filename;
                            FileUtils.writeFile(filePicPath, new Gson().toJson(gpsBeans), false);//不追加
                        }
                    }.start();
                }

                if (orderTrackListS != null && orderTrackListS.size() > 0) {
                    //画轨迹
                    ArrayList<TraceLocation> linepoints = new ArrayList<>();
                    for (int i = 0; i < orderTrackListS.size(); i++) {
                        TraceLocation location = new TraceLocation();
                        location.setLatitude(orderTrackListS.get(i).getLatitude());
                        location.setLongitude(orderTrackListS.get(i).getLongitude());
                        location.setBearing(FormatUtils.strToFloat("" + orderTrackListS.get(i).getDirection(), 0));
                        location.setSpeed(FormatUtils.strToFloat("" + orderTrackListS.get(i).getSpeed(), 0));
                        linepoints.add(location);
                    }
                    // Same tag as the request, so only this instance's
                    // QueryProcessedTraceInHistoryEvent handler draws the result.
                    AmapUtil.queryProcessedTraceInHistory(linepoints, tag);
                } else {
                    ToasterManager.showToast("无轨迹点");
                }

            } else if (StringUtils.isNotBlank(be.getMsg())) {
                ToasterManager.showToast(be.getMsg());
            }
        }
    }

    /**
     * Draws the processed track for this instance's requests, making the map visible first; a
     * failure only shows a retry toast and leaves the map as it was.
     */
    public void onEventMainThread(QueryProcessedTraceInHistoryEvent be) {
        if (be.getTag().equals(tag)) {
            if (be.isSuccess()) {
                mapView.setVisibility(View.VISIBLE);
                OrderUIUtil.showTrackInMap(aMap, be.getLinepoints(), tv_prodType, true, OrderDetailActivity.this);
            } else {
                ToasterManager.showToast("生成轨迹失败,请重试");
            }
        }
    }


    /**
     * No tag check here: any successful evaluation event hides the evaluate button without a
     * refresh.
     */
    public void onEventMainThread(OrderEvaluationEvent be) {
        if (be.isSuccess()) {
            btn_order_evaluation.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a cancel for the current order, or for "" when the id is blank. type "0" is the first
     * request from the cancel button and "1" the second request after the user accepts the
     * returned penalty info.
     */
    private void cancelOrder(String type) {
        String myOrderId = "";
        if (StringUtils.isNotBlank(orderId)) {
            myOrderId = orderId;
        }
        getOrderlogic().cancelOrder(myOrderId, type, supplierId, tag);
    }

    /**
     * Handles cancel replies for this instance. A successful type "0" reply with non-blank info
     * opens a second confirmation with that text and type "1". An empty info, or any successful
     * type "1" reply, toasts success and refreshes.
     */
    public void onEventMainThread(CancelOrderEvent be) {
        if (be.getTag().equals(tag)) {
            String type = be.getType();
            if (be.isSuccess()) {
                if (type.equals("0")) {//判断是否收取违约金
                    String info = be.getInfo();
                    if (StringUtils.isNotBlank(info)) {
                        showCancelDialog(info, "1");
                    } else {
                        ToasterManager.showToast("取消订单成功");
                        refreshData();
                    }
                } else {
                    ToasterManager.showToast("取消订单成功");
                    refreshData();
                }
            } else if (StringUtils.isNotBlank(be.getMsg())) {
                ToasterManager.showToast(be.getMsg());
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Click dispatch for the views registered with this listener in initViews.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl_total) {//费用明细
            // Only self-operated orders open the fee breakdown; for a non-blank supplierId the tap
            // does nothing.
            if (StringUtils.isNotBlank(supplierId)) {//非自营

            } else {//自营
                if (customerOrderInfo != null) {
                    String orderState = customerOrderInfo.getOrderState();
                    if (FormatUtils.strToDouble(orderState, 0) <= 8) {
                    } else if (FormatUtils.strToDouble(orderState, 0) == 9) {
                    } else if (FormatUtils.strToDouble(orderState, 0) == 10) {
                    } else {
                    }
                }


                // The breakdown needs loaded order info, and OrderUIUtil.initMyorderFee must
                // return a fee. The popup is anchored at rl_total and gets the current time and km
                // texts joined by a space, e.g. "2小时 35公里".
                if (customerOrderInfo != null) {
                    MyOrderFee myOrderfee = OrderUIUtil.initMyorderFee(customerOrderFeeObj, customerOrderInfo.getOrderState(), orderId, customerOrderInfo.getProdType(), customerOrderInfo.getOrderDay());
                    if (myOrderfee != null) {

                        CostWheelPop costWheelPop = new CostWheelPop(this, rl_total, myOrderfee, customerOrderInfo.getCarModel(), customerOrderInfo.getCarModelRemarks(), customerOrderInfo.getOrderState(), tv_estimatedTime.getText().toString() + " " + tv_estimatedKm.getText().toString());
                        costWheelPop.showPop();
                    }
                }
            }
        } else if (v.getId() == R.id.rl_sign) {
            // Toggles the signature body and its arrow. After expanding, the scroll is posted so
            // it runs once the new layout is measured and lands at the real bottom.
            if (ll_sign.getVisibility() == View.VISIBLE) {
                iv_sign_state.setImageResource(R.drawable.icon_down_2);
                ll_sign.setVisibility(View.GONE);
            } else {
                iv_sign_state.setImageResource(R.drawable.icon_up_2);
                ll_sign.setVisibility(View.VISIBLE);
                sl.post(new Runnable() {
                    @Override
                    public void run() {
                        sl.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        } else if (v.getId() == R.id.iv_call_driver) {
            // Calls need a driver with a non-blank mobile and the CALL_PHONE permission; a missing
            // number shows "司机电话为空".
            if (customerDriverInfo != null && StringUtils.isNotBlank(customerDriverInfo.getDriverMobile())) {
                String[] permissions={android.Manifest.permission.CALL_PHONE};
                PermissionUtil.requestPermisions(OrderDetailActivity.this, 1, permissions, new PermissionUtil.RequestPermissionListener() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        CommonUtils.showCallPhoneConfirmDialog(OrderDetailActivity.this, customerDriverInfo.getDriverName(), customerDriverInfo.getDriverMobile());
                    }

                    @Override
                    public void onRequestPermissionFail(int[] grantResults) {
                        ToasterManager.showToast("请开启电话权限");
                    }
                });
            } else {
                ToasterManager.showToast("司机电话为空");
            }
        } else if (v.getId() == R.id.btn_order_invoice) {
            // The invoice screen gets the order id and the fee object's tax-inclusive amount, and
            // only opens once both reply parts are present.
            if (customerOrderInfo != null && customerOrderFeeObj != null) {
                ActivityStartUtils.startInvoiceOpenActivity(OrderDetailActivity.this, customerOrderInfo.getId(), customerOrderFeeObj.getPayNowAmtTax());
            }
        } else if (v.getId() == R.id.btn_order_evaluation) {
            String myorderId = "";
            if (StringUtils.isNotBlank(orderId)) {
                myorderId = orderId;
            }
            // Evaluation needs driver info. It passes the order id (or ""), driver name, car
            // series, plate, avatar and score, in that order, as InfoExtra values.
            if (customerDriverInfo != null) {
                startActivityWithData(EvaluateActivity.class, new InfoExtra(myorderId
                                , customerDriverInfo.getDriverName()
                                , customerDriverInfo.getCarSeries()//车
                                , customerDriverInfo.getPlateNo()
                                , customerDriverInfo.getDriverHeadImage()
                                , customerDriverInfo.getDriverScore()
                        )
                );
            } else {
                ToasterManager.showToast("司机信息为空");
            }
        } else if (v.getId() == R.id.btn_order_cancel) {
            // Starts the cancel flow with type "0"; nothing is sent until the user confirms the
            // dialog.
            showCancelDialog("确认取消订单吗？", "0");

        } else if (v.getId() == R.id.btn_order_pay) {
            if (customerOrderInfo != null) {
                // The estimated amount is turned into a string before the payment screen opens;
                // supplierId is passed through unchanged.
                ActivityStartUtils.startPayConfirmActivity(OrderDetailActivity.this,
                        customerOrderInfo.getId(),
                        customerOrderInfo.getEstimatedAmt() + "",
                        supplierId);
            }
        }
    }

    /**
     * Shows a confirm dialog whose left button sends the cancel with the given type and whose
     * right button only closes it.
     */
    private void showCancelDialog(String msg, final String type) {
        OrderConfirmPreceter.showCancelDialog(this, msg, new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                cancelOrder(type);
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * A push for the order on screen reloads it; pushes naming other orders are ignored.
     */
    public void onEventMainThread(JpushJsonInfo be) {
        if (be != null) {
            String orderid = be.getOrderId();
            if (orderid.equals(orderId)) {
                //刷新
                refreshData();
            }
        }
    }

    /**
     * A pay-info result for this order reloads it, so a completed payment can hide the pay button
     * and update the state.
     */
    public void onEventMainThread(SearchPayInfoEvent be) {
        if (be != null) {
            String orderid = be.getOrderId();
            if (orderid.equals(orderId)) {
                //刷新
                refreshData();
            }
        }
    }

    /**
     * Any successful refresh event reloads the order, with no check on which order it names.
     */
    public void onEventMainThread(RefreshOrderDetailEvent be) {
        if (be != null && be.isSuccess()) {
            refreshData();
        }
    }

}
