/*
 * Runs the booking confirmation screen: it marks the trip's start and end on an AMap view, fetches
 * the trip estimate and the car models, shows one banner page per model with its quoted price, and
 * submits the order. Work runs as a chain of callbacks: initRequests asks for the estimate
 * (charter skips it), whose success calls initCarList, which builds the banner through initAdapter
 * and quotes the first model through getRequstCarData, whose success lands in setCarPrice.
 * priceType, prodPackInfo, the two price caches and commitOrderInfo are shared state: the toggles,
 * banner swipes, login events and the book button rewrite them and then call getRequstCarData or
 * setCarPrice again. The book button copies the chosen price, rider and flight fields into
 * commitOrderInfo before posting it.
 */
package com.lorviren.avisapp.avishome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homemodel.CarModelListContent;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.EstimatedStrokeContent;
import com.lorviren.avisapp.avishome.homemodel.FreeCancleInfoItem;
import com.lorviren.avisapp.avishome.homemodel.OrderConTentResultInfo;
import com.lorviren.avisapp.avishome.homemodel.ProdPackContent;
import com.lorviren.avisapp.avishome.homemodel.ProdPackInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AmapPerecenter;
import com.lorviren.avisapp.avishome.perecenter.FlightInfoPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.perecenter.OrderConfirmPreceter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.RouteOverlay;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.view.HomeAirportItemView;
import com.lorviren.avisapp.avishome.view.RequstView;
import com.lorviren.avisapp.avishome.wegit.EstimatePopuWindow;
import com.lorviren.avisapp.common.utils.AMapUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.avisapp.ui.activity.LoginActivity;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.model.event.OrderConfirmRefreshEvent;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.ui.widget.CircularZoomLoadingAnim;
import com.lorviren.common.ui.widget.DelatyTimeWheelPop;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ScreenUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.takecar.control.CloseSecretDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity{
    private TextureMapView map;
    private AMap aMap;
    private BaseTitleLayout title;                                                  //标题栏
    private BGABanner banner;                                                        //轮播
    private UiSettings mUiSettings;                                                  //地图控制类
    private CornerRedButton crb_order;
    /**
     * Read from the intent extra "type", which defaults to 0; the switch statements act only on 1
     * (pickup), 2 (drop-off), 4 (point-to-point) and 5 (charter), so any other value leaves the
     * time row without type-specific text.
     */
    private int type;                                                                   //用车类型
    /**
     * Banner trip text, built as the friendly duration, two spaces and the distance followed by
     * 公里. For charter, setfromandtoMarker fills it with the order's day info instead. setCarPrice
     * copies it into each price pack.
     */
    private String estimatedStroke = "";                                                 //预估行程
    /**
     * Selects both the car list and the price pack; only "1" and "2" are ever assigned. It starts
     * as enterprise, but refreshToggleData moves it to "2" for guests, for fit "1" accounts and
     * for users arriving straight from login.
     */
    private String priceType = "1";                                                      //1:企业,2:个人
    private String estimatedKm = "";
    private String estimatedTime = "";
    /**
     * Holds either modelListCompanys or modelListCustomers itself, not a copy, as picked in
     * initAdapter. Banner page i shows element i, so banner.getCurrentItem() indexes it directly.
     */
    private List<CarModelListContent> modelListContents;                                 //传送给adapter的集合
    private List<CarModelListContent> modelListCustomers;                                //用户车型集合
    /**
     * Created once in initData and refilled in place by initCarList, so the reference that
     * modelListContents may hold stays current. Only initCarList adds to it, and its filter leaves
     * out car model id "9".
     */
    private List<CarModelListContent> modelListCompanys;                                 //企业车型集合
    /**
     * Order request taken from the intent and changed in place up to submission. Most handlers
     * skip their writes when it is null, and getRequstCarData requests nothing without it.
     */
    private CommitOrderInfo commitOrderInfo = null;                                      //预约信息bean
    private LatLonPoint mStartPoint;                                                     //规划路线起点
    private LatLonPoint mEndPoint;                                                       //规划路线终点
    /**
     * growMarker and the two end-point animation markers are kept only so that onDestroy can
     * remove and destroy them.
     */
    private Marker growMarker;
    private Marker endAnimationMarker;                                                 //终点水波纹动画
    private Marker whiteAnimationMarker;                                                 //终点白色放大动画
    private ImageView btLocation;                                                        //返回起点
    private EstimatePopuWindow myPopuwindows;                                            //预估价格明细
    private LatLng latLngLocation;                                                       //定位成功的位置
    private RouteSearch mRouteSearch;
    private RouteOverlay routeOverlay;                                                   //缩放路径和设置起点
    /**
     * Rider contact and remark state. It is filled by onActivityResult and by the fit "1" path of
     * the book button, then copied into the order on submission; the area code starts as "86".
     */
    private String remark = "";                                                          //备注信息
    private String email = "";
    private String mobile = "";
    private String areaCode = "86";
    private String cusName = "";
    private HomeAirportItemView hav_order_rider;                                         //  换乘人
    private HomeAirportItemView hav_order_time_settlement_mode;                          //用车时间和结算方式
    /**
     * The price pack in effect for the visible car model. Null means there is no usable price,
     * which blocks booking and the price popup. Banner swipes and expired prices set it to null
     * before a new quote arrives.
     */
    private ProdPackInfo prodPackInfo;
    /**
     * Most recent price response from getRequstCarData. setCarPrice works on the content passed to
     * it, not on this field.
     */
    private ProdPackContent prodPackContent;
    /**
     * Banner pages. They are either the car pages from getCarViews or the retry pages from
     * getViews after an estimate failure. Price updates look up the page at
     * banner.getCurrentItem().
     */
    private List<View> views;
    private Button btn_title;
    private CircularZoomLoadingAnim circularZoomLoadingAnim;
    private HttpRequstPerecenter httpRequstPerecenter;
    /**
     * Largest pickup delay in minutes that the current pack allows, kept as a string. A value of
     * "0" keeps the delay picker closed.
     */
    private String delayTime = "0";
    /**
     * Delay the user actually picked. It is sent as the order's delayTime for pickups only, and
     * "0" is sent as an empty string.
     */
    private String delayTimeSel = "0";                                                   //选择时间
    /**
     * Parsed from the persisted JSON array of pay-type codes. More than one entry lets the
     * enterprise side switch between pay now and monthly settlement.
     */
    private List<String> payTypeLis;                                                 //支付方式集合
    /**
     * Price responses cached by car model id. This map is used while the rider toggle row is
     * visible and on its selected (enterprise) side, and hashMapPackContentPerson is used
     * otherwise. Swipes and the self-select checkbox read them to avoid a request, and the
     * settlement toggle clears both because payType changes the quote.
     */
    private HashMap<String, ProdPackContent> hashMapPackContent = new HashMap<>();
    private HashMap<String, ProdPackContent> hashMapPackContentPerson = new HashMap<>();
    private BaseLogic baseLogic;

    @Override
    protected void initData() {
        super.initData();
        baseLogic = new BaseLogic(this);
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        routeOverlay = new RouteOverlay(this);
        // With no "type" extra, type stays 0. The intent's commitOrderInfo and latLng extras are
        // read once here and reused for the whole screen.
        type = getIntent().getIntExtra("type", 0);
        commitOrderInfo = getIntent().getParcelableExtra("commitOrderInfo");
        latLngLocation = getIntent().getParcelableExtra("latLng");
        // The route points come only from commitOrderInfo. Without it, both stay null and
        // setfromandtoMarker stops at its 起点未设置 toast before placing any marker.
        if (commitOrderInfo != null) {
            this.mStartPoint = commitOrderInfo.getStartLatLonPoint();
            this.mEndPoint = commitOrderInfo.getEndLatLonPoint();
        }
        // Only the enterprise list is created up front. The personal list is whatever object the
        // car-list request returns.
        modelListCompanys = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // map is assigned only in initViews, so this call depends on the view lookup having run
        // inside super.onCreate. The TextureMapView must get onCreate before initMap calls getMap.
        map.onCreate(savedInstanceState);
        initMap();
        // Markers are added after initMap, because setfromandtoMarker draws on aMap, which initMap
        // sets.
        setfromandtoMarker();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_confirm;
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        banner = (BGABanner) findViewById(R.id.banner);
        crb_order = (CornerRedButton) findViewById(R.id.crb_order);
        circularZoomLoadingAnim = (CircularZoomLoadingAnim) findViewById(R.id.circularZoomLoadingAnim);
        hav_order_rider = (HomeAirportItemView) findViewById(R.id.hav_order_rider);
        hav_order_time_settlement_mode = (HomeAirportItemView) findViewById(R.id.hav_order_time_settlement_mode);
        btLocation = (ImageView) findViewById(R.id.bt_location);
        btn_title = (Button) findViewById(R.id.btn_title);
        map = (TextureMapView) findViewById(R.id.mapView);
        title.setTitle("订单信息确认");
        title.setRightText("添加备注");
        title.setRightTextColor(getResources().getColor(R.color.main_text_color));
        // Booking time from shared preferences, with -1 when absent, formatted by getData2 for the
        // time row. The same key is read again in setDelayTimeAndUI.
        long time_long = (long) SPUtils.getParam("vehicle_time", Long.parseLong("-1"));
        //用车时间
        final String time = FlightInfoPerecenter.getData2(time_long);
        // Only pickup gives the time row a click handler. Drop-off, point-to-point and charter
        // clear it with null.
        switch (type) {
            case 1:
                btn_title.setText("接机");
                hav_order_time_settlement_mode.setTvContentAndSize(time, 17);
                //接机延迟时间
                hav_order_time_settlement_mode.setContentOnpress(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens only when the current pack allows a nonzero delay,
                        // which setCarPrice decides. Its options are multiples of ten up to the
                        // allowed delay, rounded up. For delayTime "30", si is 3.0 and the loop
                        // adds "10", "20", "30". For "45", si is 4.5, i runs from 0 to 4, and the
                        // options are "10" to "50".
                        if (FormatUtils.strToDouble(delayTime, 0) != 0.0) {
                            ArrayList<String> list = new ArrayList<>();
                            int j = 10;
                            double si = FormatUtils.strToDouble(delayTime, 0) / 10;
                            for (int i = 0; i < si; i++) {
                                list.add(j + "");
                                j += 10;
                            }
                            DelatyTimeWheelPop pop = new DelatyTimeWheelPop(OrderConfirmActivity.this, OrderConfirmActivity.this.title, new DelatyTimeWheelPop.OnCompleteListener() {
                                @Override
                                public void OnCompleteListener(String time) {
                                    // The picked value is drawn with isinit false, so it is shown
                                    // as chosen without the 30-minute cap applied at
                                    // initialisation.
                                    delayTimeSel = time;
                                    setDelayTimeAndUI(delayTimeSel, false);
                                }
                            }, list);
                            pop.showPop();
                            // Logging runs inside try/catch so that a failed log write cannot
                            // break the click. The other handlers wrap their logging the same way.
                            try {
                                //日志
                                AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                                        .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击接机用车时间和结算方式")
                                        .setMethod(OrderConfirmActivity.class.getName() + ":initViews()")
                                        .build());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case 2:
                btn_title.setText("送机");
                hav_order_time_settlement_mode.setTvContentAndSize(time, 17);
                hav_order_time_settlement_mode.setContentOnpress(null);
                break;
            case 4:
                // Point-to-point reads is_single (default true) to label the time as one way (单程)
                // or round trip (往返). The same flag scales the estimate by 2.5 in
                // inittEstimatedStroke.
                boolean isSing = (Boolean) SPUtils.getParam("is_single", true);
                if (isSing) {
                    hav_order_time_settlement_mode.setTvContentAndSize(time + "  单程", 17);
                } else {
                    hav_order_time_settlement_mode.setTvContentAndSize(time + "  往返", 17);
                }
                hav_order_time_settlement_mode.setContentOnpress(null);
                btn_title.setText("点到点");
                break;
            case 5:
                btn_title.setText("包车");
                hav_order_time_settlement_mode.setTvContentAndSize(time, 17);
                hav_order_time_settlement_mode.setContentOnpress(null);
                break;
        }
        // The rider row starts on the enterprise side with its toggle selected. refreshToggleData,
        // called right after, may switch it to personal or hide the toggle.
        hav_order_rider.setIvImg(R.drawable.icon_someone);
        hav_order_rider.setTvHintSecondContentAndColor("换乘车人", R.color.main_text_color);
        hav_order_rider.setTvPurposeMainContent("企业");
        hav_order_rider.setIsToggleButtonSelect(true);
        hav_order_time_settlement_mode.setIvImg(R.drawable.icon_time);
        //刷新ToggleData
        refreshToggleData(false);
        //或者刷新自由选择网点
        setSelfSelectVisible(true);
        // One price-breakdown popup is created here and reused. OnPress runs last because its
        // handlers use views and the popup set up above.
        myPopuwindows = new EstimatePopuWindow(this, LayoutInflater.from(this).inflate(R.layout.pop_estimate_view, null));
        //事件点击
        OnPress();
    }

    /**
     * 刷新Toggle数据
     *
     * @param isInLogin 是否登录进入刷新
     */
    private void refreshToggleData(boolean isInLogin) {
        // Logged-in state is judged only by a non-blank web user id in memory. Guests have their
        // state reset, and logged-in users go through refreshToggleLogin.
        String webuserId = CMemoryData.getWebUserId();
        if (StringUtils.isBlank(webuserId)) {
            //未登录状态
            if (commitOrderInfo != null) {
                // A guest is forced to personal use with pay now. The persisted enterprise
                // binding, name and id are cleared, and the persisted pay-type list becomes ["1"].
                // Both toggle rows are hidden so the guest cannot switch.
                CPersisData.setbindEnp(false);
                SPUtils.getParam("fit", "1");
                CPersisData.setpaytypelist("[\"1\"]");
                CPersisData.setEntName("");
                CPersisData.setEntId("");
                priceType = "2";
                commitOrderInfo.setPriceType("2");
                commitOrderInfo.setPayType("1");
                hav_order_rider.setOnewayOrRoundtripVisible(View.GONE);
                hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.GONE);
                hav_order_time_settlement_mode.setIsToggleButtonSelect(false);
                hav_order_time_settlement_mode.setTvPurposeMainContent("现结");
            }
        } else {
            //登录进入，跟新数据
            refreshToggleLogin(isInLogin);
        }
    }

    /**
     * 是否显示选择自选网点
     *
     * @param isInit 是否初始化
     */
    public void setSelfSelectVisible(boolean isInit) {
        // Point-to-point and charter hide the self-selected outlet checkbox and skip
        // setSelfSelect. For pickup and drop-off it is shown only for personal use, and
        // setSelfSelect runs either way.
        if (type == 4 || type == 5) {
            hav_order_time_settlement_mode.setCheckBoxSelfVisible(View.GONE);
        } else {
            if (priceType.equals("2")) {
                hav_order_time_settlement_mode.setCheckBoxSelfVisible(View.VISIBLE);
                setSelfSelect(isInit);
            } else {
                hav_order_time_settlement_mode.setCheckBoxSelfVisible(View.GONE);
                setSelfSelect(isInit);
            }
        }
    }

    // 是否选择自选网点 type :1接机，2送机，4点到点，5包车
    private void setSelfSelect(boolean isInit) {
        // Only the first call (isInit true) sets the checkbox; later refreshes keep the user's
        // choice. Pickup and drop-off start checked, so a personal quote there defaults to
        // packsGood in setCarPrice.
        if (!isInit){
            return;
        }
        switch (type) {
            case 1:
                hav_order_time_settlement_mode.setIsCheckBoxSelf(true);
                break;
            case 2:
                hav_order_time_settlement_mode.setIsCheckBoxSelf(true);
                break;
            case 4:
                hav_order_time_settlement_mode.setIsCheckBoxSelf(false);
                break;
            case 5:
                hav_order_time_settlement_mode.setIsCheckBoxSelf(false);
                break;
        }
    }

    /**
     * 刷新Toggle登录数据
     *
     * @param isInLogin 是否登录进入刷新
     */
    private void refreshToggleLogin(boolean isInLogin) {
        // An account with fit "1" books only as personal with pay now, and both toggle rows are
        // hidden. Otherwise isInLogin decides: arriving straight from login defaults to personal,
        // while any other refresh defaults to enterprise and applies the enterprise's allowed pay
        // types.
        String fit = (String) SPUtils.getParam("fit", "2");
        if (commitOrderInfo != null) {
            //默认现结
            hav_order_time_settlement_mode.setIsToggleButtonSelect(false);
            hav_order_time_settlement_mode.setTvPurposeMainContent("现结");
            if (fit.equals("1")) {
                priceType = "2";
                hav_order_rider.setOnewayOrRoundtripVisible(View.GONE);
                hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.GONE);
                commitOrderInfo.setPayType("1");
                commitOrderInfo.setPriceType("2");
            } else {
                if (isInLogin) {
                    //登录进入  默认选择个人
                    priceType = "2";
                    hav_order_rider.setOnewayOrRoundtripVisible(View.VISIBLE);
                    hav_order_rider.setTvPurposeMainContent("个人");
                    hav_order_rider.setIsToggleButtonSelect(false);
                    commitOrderInfo.setPayType("1");
                    commitOrderInfo.setPriceType("2");
                    hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.GONE);
                    hav_order_time_settlement_mode.setIsToggleButtonSelect(false);
                    hav_order_time_settlement_mode.setTvPurposeMainContent("现结");
                    // The pay types are parsed on the personal path too. This lets the rider
                    // toggle's enterprise branch later decide whether to show the settlement row.
                    String paytypelistString = CPersisData.getpaytypelist();
                    if (!TextUtils.isEmpty(paytypelistString)) {
                        payTypeLis = new Gson().fromJson(paytypelistString, new TypeToken<List<String>>() {
                        }.getType());
                    }
                } else {
                    //登录状态
                    priceType = "1";
                    hav_order_rider.setOnewayOrRoundtripVisible(View.VISIBLE);
                    hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.GONE);
                    commitOrderInfo.setPayType("1");
                    commitOrderInfo.setPriceType("1");
                    //企业用户判断  是否支持月结
                    String paytypelistString = CPersisData.getpaytypelist();
                    if (!TextUtils.isEmpty(paytypelistString)) {
                        payTypeLis = new Gson().fromJson(paytypelistString, new TypeToken<List<String>>() {
                        }.getType());
                        if (!ListUtils.isEmpty(payTypeLis)) {
                            if (payTypeLis.size() >= 2) {
                                //支持月结，可切换
                                hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.VISIBLE);
                                for (int i = 0; i < payTypeLis.size(); i++) {
                                    String payTye = payTypeLis.get(i);
                                    if (!TextUtils.isEmpty(payTye)) {
                                        if (payTye.equals("2")) {
                                            hav_order_time_settlement_mode.setIsToggleButtonSelect(true);
                                            hav_order_time_settlement_mode.setTvPurposeMainContent("月结");
                                            commitOrderInfo.setPayType(payTye);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.GONE);
                                String payTye = payTypeLis.get(0);
                                if (!TextUtils.isEmpty(payTye)) {
                                    if (payTye.equals("1")) {
                                        payTye = "1";
                                        hav_order_time_settlement_mode.setIsToggleButtonSelect(false);
                                        hav_order_time_settlement_mode.setTvPurposeMainContent("现结");
                                    } else {
                                        payTye = "2";
                                        hav_order_time_settlement_mode.setIsToggleButtonSelect(true);
                                        hav_order_time_settlement_mode.setTvPurposeMainContent("月结");
                                    }
                                }
                                commitOrderInfo.setPayType(payTye);
                            }
                        }
                    }
                }
            }
        }
    }

    //登录进入接收值
    public void onEventMainThread(LoginInOrderConfirmEvent e){
        // On a successful LoginInOrderConfirmEvent, the toggles are rebuilt with isInLogin true,
        // so the user starts on personal use. The current banner model is then requoted, since its
        // price depends on the account.
        if (e.isSuccess()){
            //刷新ToggleData
            refreshToggleData(true);
            //或者刷新自由选择网点
            setSelfSelectVisible(false);
            //查询车型
            getRequstCarData(OrderConfirmPreceter.getCarModelId(modelListContents, banner.getCurrentItem()));

        }
    }

    /**
     * 请求数据
     */
    @Override
    protected void initRequests() {
        super.initRequests();
        // The loader starts before any request is built. circularZoomLoading later checks
        // isLoading, so the request callbacks do not restart it.
        if (circularZoomLoadingAnim != null) {
            circularZoomLoadingAnim.setVisibility(View.VISIBLE);
            circularZoomLoadingAnim.startAnim();
        }
        //query free duration ，query car module
        if (type != 5) {
            // Every type except charter first asks for the route estimate, with each point
            // formatted as "longitude,latitude", for example "121.47,31.23". The estimate's
            // success loads the car list. Nothing is requested when either point is missing.
            if (mStartPoint != null && mEndPoint != null) {
                String mStartPointString = mStartPoint.getLongitude() + "," + mStartPoint.getLatitude();
                String mEndPointString = mEndPoint.getLongitude() + "," + mEndPoint.getLatitude();
                inittEstimatedStroke(mStartPointString, mEndPointString);
            }
        } else {
            initCarList();
        }
    }

    /**
     * Loads the car models, derives the personal and enterprise lists, rebuilds the banner and
     * quotes the first model. Charter reaches it straight from initRequests; the other types reach
     * it through the estimate callback.
     */
    public void initCarList() {
        //查询车型
        httpRequstPerecenter.queryCarModelList(this, new ViewCallBack<List<CarModelListContent>>() {
            @Override
            public void onSuccess(List<CarModelListContent> carModelList) throws Exception {
                super.onSuccess(carModelList);
                // For point-to-point and charter, entries with car model id "9" are removed from
                // the returned list in place. Pickup and drop-off keep that model in the personal
                // list.
                if (!ListUtils.isEmpty(carModelList)) {
                    //去掉车型Id为9的车型
                    if (type == 4 || type == 5) {
                        for (int i = 0; i < carModelList.size(); i++) {
                            CarModelListContent listContent = carModelList.get(i);
                            if (listContent.getCarModelId().equals("9")) {
                                carModelList.remove(i);
                            }
                        }
                    }
                }
                // The personal list is the server's list object itself. The enterprise list is
                // cleared and refilled without model "9", so its instance stays the same.
                modelListCustomers = carModelList;
                //单独为企业服务创建一个集合（不含车型9）
                if (!ListUtils.isEmpty(modelListCompanys)) {
                    modelListCompanys.clear();
                }
                if (!ListUtils.isEmpty(carModelList)) {
                    for (int i = 0; i < carModelList.size(); i++) {
                        CarModelListContent listContent = carModelList.get(i);
                        if (!listContent.getCarModelId().equals("9")) {
                            modelListCompanys.add(listContent);
                        }
                    }
                }
                // initAdapter must run after both lists are filled, because it picks one of them
                // by priceType. The first model in the chosen list is then quoted; a null first
                // entry stops here with no quote.
                initAdapter();
                if (!ListUtils.isEmpty(modelListContents)) {
                    CarModelListContent listContent = modelListContents.get(0);
                    if (listContent == null) {
                        return;
                    } else {
                        getRequstCarData(listContent.getCarModelId());
                    }
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                circularZoomLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                circularZoomLoadingFinish();
            }
        });
    }

    /**
     * Hides the banner as INVISIBLE rather than GONE, so its layout space is kept while the loader
     * plays. The estimate and car-list requests both call it from onStart.
     */
    public void circularZoomLoading() {
        if (banner != null) {
            banner.setVisibility(View.INVISIBLE);
        }
        if (!circularZoomLoadingAnim.isLoading()) {
            circularZoomLoadingAnim.setVisibility(View.VISIBLE);
            circularZoomLoadingAnim.startAnim();
        }
    }

    /**
     * Counterpart of circularZoomLoading, called from the estimate and car-list onFinish
     * callbacks; it stops the loader and shows the banner again.
     */
    public void circularZoomLoadingFinish() {
        if (circularZoomLoadingAnim != null) {
            circularZoomLoadingAnim.stopAnim();
            circularZoomLoadingAnim.setVisibility(View.GONE);
        }
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询预估行程时长和距离
     */
    private void inittEstimatedStroke(String mStartPointString, String mEndPointString) {
        // Requests the estimated duration and distance between the two "longitude,latitude"
        // strings. On success it goes on to initCarList; on failure it shows a toast or retry
        // pages instead.
        httpRequstPerecenter.estimatedStroke(this, mStartPointString, mEndPointString, new ViewCallBack<EstimatedStrokeContent>() {
            @Override
            public void onStart() {
                super.onStart();
                circularZoomLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                circularZoomLoadingFinish();
            }

            @Override
            public void onSuccess(EstimatedStrokeContent estimatedStrokeContent) throws Exception {
                super.onSuccess(estimatedStrokeContent);
                // An empty duration skips the estimate text, but the car list is still loaded
                // below. Both values are parsed as whole numbers.
                if (!TextUtils.isEmpty(estimatedStrokeContent.getDuration())) {
                    int duration = Integer.parseInt(estimatedStrokeContent.getDuration());
                    int distance = Integer.parseInt(estimatedStrokeContent.getDistance());
                    if (type == 4) {
                        boolean isSing = (Boolean) SPUtils.getParam("is_single", true);
                        if (!isSing) {
                            // A point-to-point round trip scales both values by 2.5 and truncates
                            // them. For example, duration 40 and distance 15 become 100 and 37.
                            duration = (int) (duration * 2.5);
                            distance = (int) (distance * 2.5);
                        }
                    }
                    // The duration is multiplied by 60 before formatting; for example, 100 becomes
                    // 6000.
                    String timeString = AMapUtil.getFriendlyTime(duration * 60);
                    estimatedStroke = timeString + "  " + distance + "公里";
                    // The order stores the possibly scaled values as strings, so a round trip is
                    // submitted with the 2.5x figures.
                    if (commitOrderInfo != null && type != 5) {
                        commitOrderInfo.setEstimatedKm(distance + "");
                        commitOrderInfo.setEstimatedTime(duration + "");
                    }
                }
                // The car list loads only after the estimate returns. That way estimatedStroke is
                // already set when initAdapter hands it to the banner pages.
                initCarList();
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // Error code -110 only shows the server message. Any other failure replaces the
                // pages with retry views, whose click reruns this estimate with the current
                // points. The banner is reloaded with views on both branches.
                if (simleMsg.getErrCode() == -110) {
                    ToastUtil.show(OrderConfirmActivity.this, simleMsg.getErrMsg());
                } else {
                    //获取车辆出错-查询
                    views = OrderConfirmPreceter.getViews(OrderConfirmActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mStartPoint != null && mEndPoint != null) {
                                String mStartPointString = mStartPoint.getLongitude() + "," + mStartPoint.getLatitude();
                                String mEndPointString = mEndPoint.getLongitude() + "," + mEndPoint.getLatitude();
                                inittEstimatedStroke(mStartPointString, mEndPointString);
                            }
                        }
                    });
                }
                if (banner != null) {
                    banner.setData(views);
                    banner.clearPoint();
                }
            }
        });
    }

    /**
     * Quotes one car model. The id is written into commitOrderInfo first, because the whole order
     * is sent. The current page's RequstView shows loading on start and is hidden on success. On
     * failure it shows either a message or a retry button bound to the same model id.
     */
    private void getRequstCarData(final String carModleId) {
        if (commitOrderInfo != null) {
            commitOrderInfo.setCarModelId(carModleId);
            httpRequstPerecenter.queryProdPacksByToken(this, commitOrderInfo, new ViewCallBack<ProdPackContent>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The page is looked up by banner.getCurrentItem(), which relies on views
                    // matching the banner pages. The null and empty checks skip this before the
                    // banner has any pages.
                    if (null != banner && !ListUtils.isEmpty(views)) {
                        RequstView requstView = OrderConfirmPreceter.getRequstView(views.get(banner.getCurrentItem()));
                        if (requstView != null) {
                            requstView.setLoadingVisible();
                            requstView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(ProdPackContent prodPackContent) throws Exception {
                    super.onSuccess(prodPackContent);
                    if (null != banner && !ListUtils.isEmpty(views)) {
                        RequstView requstView = OrderConfirmPreceter.getRequstView(views.get(banner.getCurrentItem()));
                        if (requstView != null) {
                            requstView.setGone();
                            requstView.setVisibility(View.GONE);
                        }
                    }
                    // The response is cached under the model id, in the map that matches the rider
                    // toggle state when the answer arrives. Swipes and checkbox changes can then
                    // reuse it without a request.
                    OrderConfirmActivity.this.prodPackContent = prodPackContent;
                    //根据车型缓存对象
                    if (hav_order_rider.getOnewayOrRoundtripVisible() && hav_order_rider.getIsSing()) {
                        hashMapPackContent.put(carModleId, prodPackContent);
                    } else {
                        hashMapPackContentPerson.put(carModleId, prodPackContent);
                    }
                    //设置获取价格以后的数据
                    setCarPrice(prodPackContent);
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    // Any failure disables the book button. Code 7025 shows its message inside the
                    // page with no toast and no retry. Other codes show a toast and a retry button
                    // for the same model.
                    crb_order.setCanNotCommitBgColor();
                    if (simleMsg.getErrCode() != 7025) {
                        ToastUtil.show(OrderConfirmActivity.this, simleMsg.getErrMsg());
                    }
                    if (null != banner && !ListUtils.isEmpty(views)) {
                        RequstView requstView = OrderConfirmPreceter.getRequstView(views.get(banner.getCurrentItem()));
                        if (requstView != null) {
                            requstView.setVisibility(View.VISIBLE);
                            if (simleMsg.getErrCode() == 7025) {
                                requstView.setPriceInfo(simleMsg.getErrMsg());
                            } else {
                                requstView.setButtonVisible();
                                requstView.setRequsetListenner(new DebounceClickListener() {
                                    @Override
                                    public void performClick(View v) {
                                        getRequstCarData(carModleId);
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * 设置价格等
     *
     * @param prodPackContent
     */
    private void setCarPrice(final ProdPackContent prodPackContent) {
        // Chooses one pack from the response and draws it on the current page. The pack is read
        // again from the content on every call, so reapplying a cached response after the
        // self-select checkbox changes switches between packsGood and packsSelf without a request.
        if (prodPackContent != null) {
            RequstView requstView = null;
            TextView textView = null;
            if (!ListUtils.isEmpty(views) && null != banner) {
                requstView = OrderConfirmPreceter.getRequstView(views.get(banner.getCurrentItem()));
                textView = OrderConfirmPreceter.getTextView(views.get(banner.getCurrentItem()));
            }
            // Enterprise always uses packsSelf. Personal uses packsGood when the self-selected
            // outlet box is checked, otherwise packsSelf, and only personal packs are checked for
            // expiry here.
            if (priceType.equals("1")) {
                prodPackInfo = prodPackContent.getPacksSelf();
            } else {
                if (hav_order_time_settlement_mode.getCheckBoxSelfIsCheck()) {
                    prodPackInfo = prodPackContent.getPacksGood();
                } else {
                    prodPackInfo = prodPackContent.getPacksSelf();
                }
                if (prodPackInfo != null) {
                    // validDate is treated as seconds and compared with the clock in milliseconds;
                    // a product of 0 or less skips the check. An expired personal pack is dropped
                    // and the current model requoted before anything is drawn. For example,
                    // validDate 1000 gives 1,000,000 ms, which is long past.
                    Long validateTime = FormatUtils.strToLong(prodPackInfo.getValidDate(), 0) * 1000;
                    Long time = System.currentTimeMillis();
                    if (validateTime > 0){
                        if (validateTime < time){
                            prodPackInfo = null;
                            if (null != banner) {
                                getRequstCarData(modelListContents.get(banner.getCurrentItem()).getCarModelId());
                            }
                            return;
                        }
                    }
                }
            }
            // With a pack, booking is enabled. The page's outlet switch is shown only when the
            // pack names a supplier.
            if (prodPackInfo != null) {
                crb_order.setCanCommitBgColor();
                if (!ListUtils.isEmpty(views) && null != banner) {
                    if (!TextUtils.isEmpty(prodPackInfo.getSupplierId())) {
                        OrderConfirmPreceter.setSelfSelectVisible(views.get(banner.getCurrentItem()), View.VISIBLE);
                    } else {
                        OrderConfirmPreceter.setSelfSelectVisible(views.get(banner.getCurrentItem()), View.GONE);
                    }
                    // The page's cancellation-rules link builds one HTML paragraph per
                    // FreeCancleInfoItem and shows them in CloseSecretDialog; an empty list opens
                    // nothing. For example, time 30 and penalty 20 render as 用车前30分钟内取消,收取20%违约金,
                    // with the percentage in red.
                    OrderConfirmPreceter.setSelfManagement(views.get(banner.getCurrentItem()), new DebounceClickListener() {
                        @Override
                        public void performClick(View v) {
                            List<FreeCancleInfoItem> freeCancleInfo_item = prodPackContent.getFreeCancleInfo();
                            StringBuffer stringBuffer = new StringBuffer();
                            if (!ListUtils.isEmpty(freeCancleInfo_item)) {
                                for (int i = 0; i < freeCancleInfo_item.size(); i++) {
                                    FreeCancleInfoItem freeCancleInfoItem = freeCancleInfo_item.get(i);
                                    String freeCancleTime = freeCancleInfoItem.getFreeCancleTime();
                                    String penaltyPct = freeCancleInfoItem.getPenaltyPct();
                                    stringBuffer.append("<p>").append("<font color=" + "\"#3f3f3f\" size=\"11sp\">" + "用车前" + "</font>")
                                            .append("<font color=" + "\"#3f3f3f\" size=\"11sp\">" + freeCancleTime + "分钟内取消," + "收取" + "</font>")
                                            .append("<font color=" + "\"#ff5a60\" size=\"11sp\">" + penaltyPct + "%" + "</font>")
                                            .append("<font color=" + "\"#3f3f3f\" size=\"11sp\">" + "违约金" + "</font>")
                                            .append("</p>");
                                }
                                String htmlString = stringBuffer.toString();
                                CloseSecretDialog closeSecretDialog = new CloseSecretDialog(OrderConfirmActivity.this);
                                closeSecretDialog.showCancelDialog(htmlString);
                            }
                        }
                    });
                }
                // The pack takes the estimate text and the current model's id, name and remark, so
                // it carries these details when it is handed to the price popup.
                prodPackInfo.setEstimatedStroke(estimatedStroke);
                final CarModelListContent listContent = modelListContents.get(banner.getCurrentItem());
                if (listContent != null) {
                    prodPackInfo.setCarModelId(listContent.getCarModelId());
                    prodPackInfo.setCarModelName(listContent.getCarModelName());
                    prodPackInfo.setCarModelRemarks(listContent.getCarModelRemark());
                }
                if (textView != null) {
                    // With a coupon, the price text becomes ¥ plus the coupon amount, and the
                    // original and discount amounts are shown. Without one, the server's display
                    // text is used and the discount row is hidden.
                    if (!TextUtils.isEmpty(prodPackInfo.getCouponId())) {
                        textView.setText("¥" + prodPackInfo.getDisplayAmtCoupon());
                        if (!ListUtils.isEmpty(views) && null != banner) {
                            OrderConfirmPreceter.setLayouDiscount(views.get(banner.getCurrentItem()), prodPackInfo.getDisplayAmt(), prodPackInfo.getDiscountAmt());
                            OrderConfirmPreceter.setLayouDiscountVisible(views.get(banner.getCurrentItem()), View.VISIBLE);
                        }
                    } else {
                        textView.setText(prodPackInfo.getDisplayAmtDesc());
                        OrderConfirmPreceter.setLayouDiscountVisible(views.get(banner.getCurrentItem()), View.GONE);
                    }
                }
                if (requstView != null) {
                    requstView.setVisibility(View.GONE);
                    requstView.setGone();
                }
                //Set self management
                if (commitOrderInfo != null) {
                    // Supplier id and price mark are copied into the order for supplier packs and
                    // cleared otherwise, so a value from another model is not submitted. A
                    // non-empty supplier id later sends the order through newOrderNoneSelf.
                    if (!TextUtils.isEmpty(prodPackInfo.getSupplierId())) {
                        commitOrderInfo.setSupplierId(prodPackInfo.getSupplierId());
                        commitOrderInfo.setPriceMark(prodPackInfo.getPriceMark());
                    } else {
                        commitOrderInfo.setSupplierId("");
                        commitOrderInfo.setPriceMark("");
                    }
                }
                Logger.i("TTT","delayT:::"+prodPackInfo.getDelayTime());
                // The allowed delay follows the pack. When the pack gives none, both the allowed
                // and the chosen delay reset to "0".
                if (!TextUtils.isEmpty(prodPackInfo.getDelayTime())) {
                    delayTime = prodPackInfo.getDelayTime();
                } else {
                    delayTime = "0";
                    delayTimeSel = "0";
                }
            } else {
                // Without a usable pack, booking is disabled, both delays reset and the page shows
                // its no-price info.
                crb_order.setCanNotCommitBgColor();
                delayTime = "0";
                delayTimeSel = "0";
                if (requstView != null) {
                    requstView.setVisibility(View.VISIBLE);
                    requstView.setPriceInfo();
                }
            }
            // Runs for both outcomes, but setDelayTimeAndUI does nothing while prodPackInfo is
            // null.
            setDelayTimeAndUI(delayTime, true);
        }
    }

    /**
     * 判断是否显示接机用车时间的详细
     *
     * @param delayT 延迟时间
     * @param isinit 是否初始化
     */
    private void setDelayTimeAndUI(String delayT, boolean isinit) {
        // Only pickup with a current pack redraws the time row. On init, the allowed delay sets
        // the default choice: "0" shows the plain time, "20" shows 20 minutes after landing, and
        // "45" is capped to 30 in both the text and delayTimeSel. A user's pick (isinit false) is
        // shown as passed.
        if (prodPackInfo != null) {
            if (type == 1) {
                if (isinit) {
                    long time_long = (long) SPUtils.getParam("vehicle_time", Long.parseLong("-1"));
                    String time = FlightInfoPerecenter.getDataWDaoda(time_long);
                    if (FormatUtils.strToDouble(delayT, 0) == 0) {
                        String time22 = FlightInfoPerecenter.getData2(time_long);
                        delayTimeSel = "0";
                        hav_order_time_settlement_mode.setTvContentAndSize(time22, 17);
                    } else if (FormatUtils.strToDouble(delayT, 0) < 30) {
                        delayTimeSel = delayT;
                        String aString = time + "<br/><font color='#FF5A60'>" + delayT + "</font><font color='#FF5A60'>分钟</font>后上车";
                        hav_order_time_settlement_mode.setTvContentAndSize(Html.fromHtml(aString), 15);
                    } else if (FormatUtils.strToDouble(delayT, 0) >= 30) {
                        delayTimeSel = "30";
                        String aString = time + "<br/><font color='#FF5A60'>" + "30分钟" + "</font>后上车";
                        hav_order_time_settlement_mode.setTvContentAndSize(Html.fromHtml(aString), 15);
                    }
                } else {
                    long time_long = (long) SPUtils.getParam("vehicle_time", Long.parseLong("-1"));
                    String time = FlightInfoPerecenter.getDataWDaoda(time_long);
                    String aString = time + "<br/><font color='#FF5A60'>" + delayT + "</font><font color='#FF5A60'>分钟</font>后上车";
                    hav_order_time_settlement_mode.setTvContentAndSize(Html.fromHtml(aString), 15);
                }
            }
        }
    }

    /**
     * 根据企业或个人切换车型集合，并刷新轮播
     */
    private void initAdapter() {
        // Rebuilds the banner from scratch, so the earlier page views and their RequstView states
        // are dropped. The callers that change lists requote the current page afterwards.
        if (priceType.equals("1")) {
            modelListContents = modelListCompanys;
        } else {
            modelListContents = modelListCustomers;
        }
        // The estimate text is passed together with the chosen list, before the page views are
        // built from it.
        OrderConfirmPreceter.getCarModelListContents(modelListContents, estimatedStroke);
        views = OrderConfirmPreceter.getCarViews(this, modelListContents, commitOrderInfo, new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Each car page's tag holds its model id. The breakdown popup opens only when a
                // current pack exists and has no supplier id, and the click is logged even when
                // nothing opens.
                Object tag = v.getTag();
                if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                    String carModleId = tag.toString();
                    int carModel = Integer.parseInt(carModleId);
                    ProdPackInfo pInfo = prodPackInfo;
                    if (pInfo == null || !TextUtils.isEmpty(pInfo.getSupplierId())) {
                        return;
                    }
                    if (myPopuwindows != null) {
                        myPopuwindows.setModle(pInfo);
                        myPopuwindows.showWindow(hav_order_time_settlement_mode, Gravity.CENTER, 0, 0);
                    }
                }
                try {
                    //日志
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击车型预估价格明细")
                            .setMethod(OrderConfirmActivity.class.getName() + ":initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        banner.setAutoPlayAble(false);
        banner.setData(views);
        // An empty list also clears the page indicator points.
        if (ListUtils.isEmpty(modelListContents)) {
            banner.clearPoint();
        }
    }

    /**
     * Attaches the click and change handlers for the title, both rows, the location button, the
     * book button and the banner. It runs once, from initViews, after the views are found.
     */
    private void OnPress() {

        //返回
        btn_title.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                finish();
            }
        });
        //添加备注
        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // onActivityResult accepts a returned remark under resultCode 2001 and relabels
                // the title action to 查看备注.
                ActivityStartUtils.startTripRemarkActivity(OrderConfirmActivity.this, remark);
                try {
                    //日志
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击添加备注")
                            .setMethod(OrderConfirmActivity.class.getName() + ":OnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //change the rider
        hav_order_rider.setContentOnpress(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Guests are sent to login with isInOrderConfirm true. Enterprise use refuses a
                // rider change with a toast. Personal users open the rider editor filled with the
                // current contact.
                String webuserId = CMemoryData.getWebUserId();
                if (StringUtils.isBlank(webuserId)) {
                    //未登录状态
                    startActivity(new Intent(OrderConfirmActivity.this, LoginActivity.class).putExtra("isInOrderConfirm",true));
                } else {
                    if (priceType.equals("1")) {
                        ToastUtil.show(OrderConfirmActivity.this,"企业用途暂不支持更换乘车人");
                    }else{
                        ActivityStartUtils.startAddRiderActivity(OrderConfirmActivity.this, cusName, areaCode, mobile, email);
                        try {
                            //日志
                            AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                                    .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击更换乘车人")
                                    .setMethod(OrderConfirmActivity.class.getName() + ":OnPress()")
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        //改变选择
        hav_order_rider.setCommonToggleButtonOnPress(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means enterprise: the settlement row returns only when more than one pay
                // type is allowed, the rider text is cleared, and payType follows the settlement
                // toggle's current side. Unchecked means personal with pay now, showing the chosen
                // rider name if any. Both branches then swap the banner list and requote.
                if (isChecked) {
                    //企业用车
                    if (payTypeLis != null && payTypeLis.size() > 1) {
                        hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.VISIBLE);
                    }
                    hav_order_rider.setTvPurposeMainContent("企业");
                    priceType = "1";
                    hav_order_rider.setTvHintSecondContentAndColor("换乘车人", R.color.main_text_color);
                    hav_order_rider.setTvContent15("");
                    if (commitOrderInfo != null) {
                        commitOrderInfo.setPriceType(priceType);
                    }
                    if (!hav_order_time_settlement_mode.getIsSing()) {
                        commitOrderInfo.setPayType("1");
                    } else {
                        commitOrderInfo.setPayType("2");
                    }
                } else {
                    hav_order_time_settlement_mode.setOnewayOrRoundtripVisible(View.GONE);
                    hav_order_rider.setTvPurposeMainContent("个人");
                    priceType = "2";
                    if (TextUtils.isEmpty(cusName)) {
                        hav_order_rider.setTvHintSecondContentAndColor("换乘车人", R.color.main_text_color);
                    } else {
                        hav_order_rider.setTvContentAndSize(cusName, 15);
                    }
                    if (commitOrderInfo != null) {
                        commitOrderInfo.setPriceType(priceType);
                        commitOrderInfo.setPayType("1");
                    }
                }
                // initAdapter must come before the requote, because it swaps modelListContents,
                // and the current index into that list picks the model id.
                initAdapter();
                setSelfSelectVisible(false);
                getRequstCarData(OrderConfirmPreceter.getCarModelId(modelListContents, banner.getCurrentItem()));
                try {
                    //日志
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击更换企业或个人用车")
                            .setMethod(OrderConfirmActivity.class.getName() + ":OnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //是否选择自选网点
        hav_order_time_settlement_mode.setCheckBoxSelf(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads isPressed of the settlement row view. When it is not pressed, the current
                // model's cached response is reapplied so that setCarPrice picks the other pack;
                // with nothing cached, it falls back to a request.
                if (!hav_order_time_settlement_mode.isPressed()) {
                    String carModleId = OrderConfirmPreceter.getCarModelId(modelListContents, banner.getCurrentItem());
                    ProdPackContent listContent;
                    if (hav_order_rider.getOnewayOrRoundtripVisible() && hav_order_rider.getIsSing()) {
                        listContent = hashMapPackContent.get(carModleId);
                    } else {
                        listContent = hashMapPackContentPerson.get(carModleId);
                    }
                    if (listContent == null) {
                        getRequstCarData(carModleId);
                    } else {
                        setCarPrice(listContent);
                    }
                }
            }
        });
        //结算方式切换 是否现结或月结
        hav_order_time_settlement_mode.setCommonToggleButtonOnPress(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching between pay now and monthly changes payType and so the quote. Both
                // caches are cleared, so no price from the other mode is reused, and then the
                // current model is requoted.
                if (commitOrderInfo != null) {
                    if (!isChecked) {
                        hav_order_time_settlement_mode.setTvPurposeMainContent("现结");
                        commitOrderInfo.setPayType("1");
                    } else {
                        commitOrderInfo.setPayType("2");
                        hav_order_time_settlement_mode.setTvPurposeMainContent("月结");
                    }
                }
                if (hashMapPackContent!=null){
                    hashMapPackContent.clear();
                }
                if (hashMapPackContentPerson!=null){
                    hashMapPackContentPerson.clear();
                }
                getRequstCarData(OrderConfirmPreceter.getCarModelId(modelListContents, banner.getCurrentItem()));
                try {
                    //日志
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击现结或月结")
                            .setMethod(OrderConfirmActivity.class.getName() + ":OnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //定位
        btLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the camera to the trip bounds that setfromandtoMarker first showed.
                zoomMap();
                try {
                    //日志
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击回到当前位置")
                            .setMethod(OrderConfirmActivity.class.getName() + ":OnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //预约
        crb_order.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The checks run in order: login, a car model on the current page, a price, then
                // price validity. Only after all four pass is the order filled and posted.
                String webuserId = CMemoryData.getWebUserId();
                if (StringUtils.isBlank(webuserId)) {
                    //未登录状态
                    startActivity(new Intent(OrderConfirmActivity.this, LoginActivity.class).putExtra("isInOrderConfirm",true));
                } else {
                    if (ListUtils.isEmpty(modelListContents) || modelListContents.get(banner.getCurrentItem()) == null) {
                        ToastUtil.show(OrderConfirmActivity.this, "暂无车辆信息");
                    } else {
                        if (prodPackInfo == null) {
                            ToastUtil.show(OrderConfirmActivity.this, "暂无价格");
                        } else {
                            //判断时间是否过期
                            Long validateTime = FormatUtils.strToLong(prodPackInfo.getValidDate(), 0) * 1000;
                            Long time = System.currentTimeMillis();
                            // Personal prices pass here, since their expiry is tested in
                            // setCarPrice. An enterprise pack passes when validDate gives 0 or
                            // less or has not yet been reached; otherwise the else branch drops it
                            // and requotes.
                            if (priceType.equals("2") || validateTime <=0 || validateTime >= time){
                                if (commitOrderInfo != null) {
                                    String fit = (String) SPUtils.getParam("fit", "2");
                                    // fit "1" accounts: if no rider is shown and there is no saved
                                    // user name, a dialog leads to the rider editor and booking
                                    // stops. With a saved name, the saved mobile and name become
                                    // the contact. They are sent with type "1" when there is no
                                    // Authorization token; with a token, the order gets empty
                                    // contact fields and type "0". A shown rider is sent with type
                                    // "1".
                                    if (fit.equals("1")) {
                                        if (StringUtils.isBlank(hav_order_rider.getTvContent())){
                                            if (StringUtils.isBlank(CPersisData.getUserName())) {
                                                OrderConfirmPreceter.showEditDialog(OrderConfirmActivity.this, new AutoDialog.OnSingleConfirmListener() {
                                                    @Override
                                                    public void onClick() {
                                                        ActivityStartUtils.startAddRiderActivity(OrderConfirmActivity.this, cusName, areaCode, CPersisData.getMobileToken(), email);
                                                    }
                                                });
                                                return;
                                            }else{
                                                mobile = CPersisData.getMobileToken();
                                                cusName = CPersisData.getUserName();
                                                if (StringUtils.isBlank(CPersisData.getAuthorization())){
                                                    commitOrderInfo.setType("1");
                                                    commitOrderInfo.setCustEmail(email);
                                                    commitOrderInfo.setMobile(mobile);
                                                    commitOrderInfo.setAreaCode(areaCode);
                                                    commitOrderInfo.setCustName(cusName);
                                                }else{
                                                    commitOrderInfo.setCustEmail("");
                                                    commitOrderInfo.setMobile("");
                                                    commitOrderInfo.setAreaCode("");
                                                    commitOrderInfo.setCustName("");
                                                    commitOrderInfo.setType("0");
                                                }
                                            }
                                        }else{
                                            commitOrderInfo.setType("1");
                                            commitOrderInfo.setCustEmail(email);
                                            commitOrderInfo.setMobile(mobile);
                                            commitOrderInfo.setAreaCode(areaCode);
                                            commitOrderInfo.setCustName(cusName);
                                        }
                                    } else {
                                        // Other accounts send type "0" with empty contact fields
                                        // when no rider is shown, and type "1" with the stored
                                        // contact otherwise.
                                        if (StringUtils.isBlank(hav_order_rider.getTvContent())){
                                            commitOrderInfo.setCustEmail("");
                                            commitOrderInfo.setMobile("");
                                            commitOrderInfo.setAreaCode("");
                                            commitOrderInfo.setCustName("");
                                            commitOrderInfo.setType("0");
                                        }else{
                                            commitOrderInfo.setCustEmail(email);
                                            commitOrderInfo.setMobile(mobile);
                                            commitOrderInfo.setAreaCode(areaCode);
                                            commitOrderInfo.setCustName(cusName);
                                            commitOrderInfo.setType("1");
                                        }
                                    }
                                    // Model id, remark, priceType and price fields are copied from
                                    // the current page and pack when the button is tapped, so
                                    // changes made after the last quote still count.
                                    final CarModelListContent listContent = modelListContents.get(banner.getCurrentItem());
                                    final ProdPackInfo prodPackInfo = OrderConfirmActivity.this.prodPackInfo;
                                    if (listContent != null) {
                                        commitOrderInfo.setCarModelId(listContent.getCarModelId());
                                    }
                                    commitOrderInfo.setRemark(remark);
                                    commitOrderInfo.setPriceType(priceType);
                                    if (prodPackInfo != null) {
                                        commitOrderInfo.setDisplayAmt(prodPackInfo.getDisplayAmt());
                                        commitOrderInfo.setValidDate(prodPackInfo.getValidDate());
                                        commitOrderInfo.setCostId(prodPackInfo.getCostId());
                                        commitOrderInfo.setCostName(prodPackInfo.getCostName());
                                        commitOrderInfo.setEntId(prodPackInfo.getEntId());
                                        commitOrderInfo.setEstimatedAmt(prodPackInfo.getDisplayAmt());
                                        // Coupon fields are written or blanked together, so the
                                        // order never keeps coupon data from an earlier pack.
                                        if (!TextUtils.isEmpty(prodPackInfo.getCouponId())) {
                                            commitOrderInfo.setCouponId(prodPackInfo.getCouponId());
                                            commitOrderInfo.setCouponName(prodPackInfo.getCouponName());
                                            commitOrderInfo.setCouponCode(prodPackInfo.getCouponCode());
                                            commitOrderInfo.setDiscountAmt(prodPackInfo.getDiscountAmt());
                                            commitOrderInfo.setDisplayAmtCoupon(prodPackInfo.getDisplayAmtCoupon());
                                            commitOrderInfo.setPayNowAmtTaxCoupon(prodPackInfo.getPayNowAmtTaxCoupon());
                                        } else {
                                            commitOrderInfo.setCouponId("");
                                            commitOrderInfo.setCouponName("");
                                            commitOrderInfo.setCouponCode("");
                                            commitOrderInfo.setDiscountAmt("");
                                            commitOrderInfo.setDisplayAmtCoupon("");
                                            commitOrderInfo.setPayNowAmtTaxCoupon("");
                                        }
                                    }
                                    // Only pickup keeps the flight fields; the other types blank
                                    // them and the delay. For pickup, a chosen delay of "0" is
                                    // sent as an empty string, while "20" is sent as "20".
                                    if (type != 1) {
                                        commitOrderInfo.setFlightLandingTime("");
                                        commitOrderInfo.setFlightDate("");
                                        commitOrderInfo.setFlightDepCode("");
                                        commitOrderInfo.setFlightArrCode("");
                                        commitOrderInfo.setFlightNo("");
                                        commitOrderInfo.setDelayTime("");
                                    } else {
                                        if (FormatUtils.strToDouble(delayTimeSel, 0) == 0) {
                                            commitOrderInfo.setDelayTime("");
                                        } else {
                                            commitOrderInfo.setDelayTime(delayTimeSel);
                                        }
                                    }
                                    if (commitOrderInfo != null) {
                                        boolean checkBoxSelfIsCheck = hav_order_time_settlement_mode.getCheckBoxSelfIsCheck();
                                        // A checked self-select box with a supplier id posts
                                        // through newOrderNoneSelf; when an order id returns, it
                                        // opens payment and closes this screen. The else branch
                                        // posts commitNeworder and shows a success dialog anchored
                                        // to the button.
                                        if (checkBoxSelfIsCheck && !TextUtils.isEmpty(commitOrderInfo.getSupplierId())) {
                                            //自由网点
                                            httpRequstPerecenter.newOrderNoneSelf(OrderConfirmActivity.this, commitOrderInfo, new ViewCallBack<OrderConTentResultInfo>() {
                                                @Override
                                                public void onSuccess(OrderConTentResultInfo orderConTentResultInfo) throws Exception {
                                                    super.onSuccess(orderConTentResultInfo);
                                                    if (orderConTentResultInfo != null) {
                                                        String orderId = orderConTentResultInfo.getOrderId();
                                                        ActivityStartUtils.startPayConfirmActivity(OrderConfirmActivity.this, commitOrderInfo, orderId);
                                                        OrderConfirmActivity.this.finish();
                                                    }
                                                }

                                                @Override
                                                public void onFailed(SimpleMsg simleMsg) {
                                                    super.onFailed(simleMsg);
                                                    ToastUtil.show(OrderConfirmActivity.this, simleMsg.getErrMsg());
                                                }
                                            });
                                        } else {
                                            httpRequstPerecenter.commitNeworder(OrderConfirmActivity.this, commitOrderInfo, new ViewCallBack<OrderConTentResultInfo>() {
                                                @Override
                                                public void onSuccess(OrderConTentResultInfo orderConTentResultInfo) throws Exception {
                                                    super.onSuccess(orderConTentResultInfo);
                                                    OrderConfirmPreceter.showNewOrderSucDialog(OrderConfirmActivity.this, crb_order, orderConTentResultInfo);
                                                }
                                                @Override
                                                public void onFailed(SimpleMsg simleMsg) {
                                                    super.onFailed(simleMsg);
                                                    ToastUtil.show(OrderConfirmActivity.this, simleMsg.getErrMsg());
                                                }
                                            });
                                        }
                                    }
                                }
                                try {
                                    //日志
                                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                                            .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页点击预约")
                                            .setMethod(OrderConfirmActivity.class.getName() + ":OnPress()")
                                            .build());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // The expired enterprise price is cleared, so later taps report
                                // 暂无价格 until the new quote arrives and sets prodPackInfo again.
                                prodPackInfo = null;
                                if (null != banner) {
                                    getRequstCarData(modelListContents.get(banner.getCurrentItem()).getCarModelId());
                                }
                                ToastUtil.show(OrderConfirmActivity.this,"价格已失效,正在重新获取价格");
                            }
                        }
                    }
                }
            }
        });
        //轮播改变事件
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // prodPackInfo is cleared on both paths, so the previous model's price cannot be
                // booked while waiting. A cached response is drawn at once; otherwise a request is
                // made.
                if (!ListUtils.isEmpty(modelListContents)) {
                    String carModleId = modelListContents.get(position).getCarModelId();
                    ProdPackContent listContent;
                    if (hav_order_rider.getOnewayOrRoundtripVisible() && hav_order_rider.getIsSing()) {
                        listContent = hashMapPackContent.get(carModleId);
                    } else {
                        listContent = hashMapPackContentPerson.get(carModleId);
                    }
                    if (listContent == null) {
                        prodPackInfo = null;
                        getRequstCarData(modelListContents.get(position).getCarModelId());
                    } else {
                        prodPackInfo = null;
                        setCarPrice(listContent);
                    }
                }
                try {
                    //日志
                    AliLog.getAliLog().saveUserLog(new LogMessage.LogMessageBuilder()
                            .setLogMessage(OrderConfirmActivity.class.getName() + ":专车订单确认页滑动车型")
                            .setMethod(OrderConfirmActivity.class.getName() + ":OnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMap() {
        // aMap is fetched once, and marker placement, camera moves and the location marker all use
        // it. Only scroll and zoom gestures stay enabled.
        if (aMap == null) {
            aMap = map.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setScrollGesturesEnabled(true);                                       //滚动手势可用
        mUiSettings.setZoomGesturesEnabled(true);                                        //执行缩放手势
        mUiSettings.setTiltGesturesEnabled(false);                                      //执行倾斜手势
        mUiSettings.setRotateGesturesEnabled(false);                                     //执行旋转
        mUiSettings.setGestureScaleByMapCenter(true);                                    //以地图中心缩放地图
        mUiSettings.setZoomControlsEnabled(false);                                       //显示缩放控件
        //定位
        initlocation();
    }

    /**
     * 当前位置定位
     */
    public void initlocation() {
        // Start coordinates are stored as strings under start_Lat and start_Lon with "0" as the
        // default, so missing values pass 0,0. The returned marker is kept for onDestroy.
        double lat = Double.parseDouble((String) SPUtils.getParam("start_Lat", "0"));
        double lon = Double.parseDouble((String) SPUtils.getParam("start_Lon", "0"));
        growMarker = AmapPerecenter.getGrowMarker(this, aMap, growMarker, lat, lon);
    }

    /**
     * 设置起点和终点坐标
     */
    private void setfromandtoMarker() {
        // Charter needs only a start point. The other types need both points and stop with a
        // toast, before any marker or zoom, when one is missing.
        if (mStartPoint == null) {
            ToastUtil.show(this, "起点未设置");
            return;
        }
        if (type != 5) {
            if (mEndPoint == null) {
                ToastUtil.show(this, "终点未设置");
                return;
            }
        }
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pin_start_2)));                                                                  //添加起点
        if (type != 5) {
            endAnimationMarker = OrderConfirmPreceter.addAhpAnimationMarker(this, aMap, mEndPoint);                                                           //添加终点水波纹动画
            whiteAnimationMarker = OrderConfirmPreceter.addScaleAnimationMarker(this, aMap, mEndPoint);                                                       //添加白色放大动画
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(AMapUtil.convertToLatLng(mEndPoint)).icon
                    (BitmapDescriptorFactory.fromResource(R.drawable.icon_termini)));                                                                       //添加终点
            zoomMap();                                                                                                                                       //缩放地图
        } else {
            // For charter, no end marker is drawn, and the banner's trip text becomes the order's
            // day info instead of an estimate.
            if (commitOrderInfo != null)
                estimatedStroke = commitOrderInfo.getDaysInfo();                                                  //设置行程天数
            zoomMap();                                                                                            //缩放地图
        }
    }

    /**
     * 缩放地图
     */
    private void zoomMap() {
        // The bounds cover the start, the end (the start again for charter) and the located
        // position, and 380 dp is passed to zoomToSpan. This reads the route points directly, so
        // they must be set.
        if (routeOverlay != null) {
            if (type != 5) {
                LatLngBounds bounds = routeOverlay.getLatLngBounds(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()), latLngLocation);
                routeOverlay.zoomToSpan(aMap, bounds, ScreenUtils.dpToPx(this, 380));
            } else {
                LatLngBounds bounds = routeOverlay.getLatLngBounds(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), latLngLocation);
                routeOverlay.zoomToSpan(aMap, bounds, ScreenUtils.dpToPx(this, 380));
            }
        }
    }

    /**
     * 接收乘车人和备注界面返回的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode: 2000 carries a rider's name, phone, area
        // code and email, and 2001 carries a remark. The book button is enabled only when a price
        // exists and the name is not blank.
        if (data != null) {
            switch (resultCode) {
                case 2000:
                    String name = data.getStringExtra("name");
                    String phone = data.getStringExtra("phone");
                    String areaCode = data.getStringExtra("areaCode");
                    String emai = data.getStringExtra("email");
                    mobile = phone;
                    email = emai;
                    cusName = name;
                    this.areaCode = areaCode;
                    hav_order_rider.setTvContentAndSize(name, 15);
                    if (prodPackInfo!=null && !StringUtils.isBlank(name)) {
                        crb_order.setCanCommitBgColor();
                    }else{
                        crb_order.setCanNotCommitBgColor();
                    }
                    break;
                case 2001:
                    String content = data.getStringExtra("remark");
                    title.setRightText("查看备注");
                    remark = content;
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // AMap's TextureMapView must receive the activity's lifecycle callbacks. onCreate,
        // onSaveInstanceState, onResume, onPause and onDestroy are each forwarded to it.
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animated markers are removed and destroyed before map.onDestroy. The progress dialog
        // is dismissed last.
        if (growMarker != null) {
            growMarker.remove();
            growMarker.destroy();
        }
        if (endAnimationMarker != null) {
            endAnimationMarker.remove();
            endAnimationMarker.destroy();
        }
        if (whiteAnimationMarker != null) {
            whiteAnimationMarker.remove();
            whiteAnimationMarker.destroy();
        }
        if (circularZoomLoadingAnim != null) {
            circularZoomLoadingAnim.stopAnim();
        }
        if (latLngLocation != null) {
            latLngLocation = null;
        }
        map.onDestroy();
        dissmissDialog();
    }


    /**
     * Shows the BaseLogic progress dialog when baseLogic exists. dissmissDialog is its counterpart
     * and is called from onDestroy.
     */
    private void showDialog() {
        if (baseLogic != null) {
            baseLogic.showOriginalProgress();
        }
    }

    private void dissmissDialog() {
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
        }
    }

    /**
     * @param e
     * 接受修改企业个人的值，更新介面
     */
    public void onEventMainThread(OrderConfirmRefreshEvent e) {
        // Refreshes like the login event, but with isInLogin false. A logged-in account whose fit
        // is not "1" returns to enterprise with its pay types, and then the current model is
        // requoted.
        if (e.isSuccess()) {
            //刷新ToggleData
            refreshToggleData(false);
            //或者刷新自由选择网点
            setSelfSelectVisible(false);
            if (null != banner) {
                getRequstCarData(OrderConfirmPreceter.getCarModelId(modelListContents, banner.getCurrentItem()));
            }
        }
    }

}
