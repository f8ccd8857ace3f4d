/*
 * Shows the car rental order confirmation screen and submits the order. Intent extras read in
 * initData feed setDataInit, which fills the car, store, time, price and promotion views and seeds
 * the online and in-store totals. initRequests then loads the rental notice and, for a logged-in
 * user, applies the default coupon, which lowers those totals. Coupon picks and driver details
 * come back through onActivityResult, and the payment radio group switches the shown total through
 * setPayText. The pay button turns the shared fields into a NewOrderCommitInfo, sends it, and on
 * success opens the payment or finish screen and closes; the deposit-free state is rechecked on
 * every onResume.
 */
package com.lorviren.rentcar.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.utils.DateUtil;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.imageloader.ImageLoaderManager;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.mine.controll.SecretFreeControll;
import com.lorviren.rentcar.model.event.RefreshCostImageEvent;
import com.lorviren.rentcar.model.extra.CostDetailExtra;
import com.lorviren.rentcar.net.response.ProdCounterListContent;
import com.lorviren.rentcar.takecar.model.AgreementContent;
import com.lorviren.rentcar.takecar.model.AvailCouponListContent;
import com.lorviren.rentcar.takecar.model.AvailCouponListItem;
import com.lorviren.rentcar.takecar.model.AvisClause;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.NewOrderCommitInfo;
import com.lorviren.rentcar.takecar.model.NewOrderContent;
import com.lorviren.rentcar.takecar.model.OrderCarListItem;
import com.lorviren.rentcar.takecar.model.PayConfirmRetanlCarIntent;
import com.lorviren.rentcar.takecar.model.PerfectInfoIntent;
import com.lorviren.rentcar.takecar.model.RetanlOrderConfirmCommitInfo;
import com.lorviren.rentcar.takecar.model.SelectServiceIntent;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.lorviren.rentcar.takecar.view.DepositFreeDepositAView;
import com.lorviren.rentcar.takecar.view.RentalDayTimeView;
import com.lorviren.rentcar.ui.dialog.RentDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * 租车确认订单
 */
public class OrderConfirmRentCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by the setSecretFree success callback and cleared when a deposit-free check fails; while
     * it is non-empty and the saved flag is not "1", each onResume starts a new deposit-free state
     * check.
     */
    private String urlState;// 极速免押的地址
    /**
     * Sends the notice, coupon and order requests; it is created in initData, so nothing that uses
     * it may run before that.
     */
    private HttpRequstPerecenter httpRequstPerecenter;
    private String tag = getClass().getName();
    private LinearLayout ll_tip, ll_notice, ll_driver, ll_cost;
    private TextView tv_info, tv_take_cark_time, tv_reranl_cark_time, tv_return_cark_time, tv_youhui_type, tv_discount_money, tv_package_type, tv_discount_action_money, tv_action_type, tv_driver, tv_driver_phone, tv_total_money, tv_clause_yes, tv_clause, tv_driver_edit_notes;
    private CheckBox cb_clause;
    private Button btn_to_pay;
    private RelativeLayout rl_action, rl_youhui, rl_package;
    private ImageView iv_tip_down, iv_car, tv_car_host, tv_car_new, iv_close;
    /**
     * Whether the city tip text is expanded to several lines; each tap on iv_tip_down flips it and
     * swaps the arrow icon.
     */
    private boolean isTipDown;
    private TextView tv_car_name, tv_car_stype, tv_take_cark, tv_return_cark;
    private RadioGroup rg_button;
    private RadioButton radio_online, radio_store;
    private BaseTitleLayout title;
    private SelectServiceIntent serviceIntent;// 用户选择的条件
    private OrderCarListItem carListItem; // 用户选择的汽车详情
    /**
     * Starts as the "totalFee" intent extra, which setDataInit treats as the online total;
     * afterwards it holds the total of the checked payment mode after any coupon, and that value
     * is shown, sent as dueAmt and passed to the payment screen.
     */
    private double totalFee;// 总费用
    /**
     * Becomes "1" only when the saved flag is already "1" at the deposit button tap or a
     * deposit-free check succeeds; the order then sends zero deposits and this value is passed on
     * to the next screen.
     */
    private String isSecretFree = "0";// 用户是否开通极速免押,默认没有
    /**
     * Filled by the coupon query and handed to the coupon picker; onActivityResult updates the
     * select flags of its items in place.
     */
    private ArrayList<AvailCouponListItem> listItems; //可用优惠卷列表
    /**
     * Null means no coupon is applied; it is set by the default pick in initRequests or by a
     * picker result in onActivityResult, and cleared when the picker returns no coupon.
     */
    private AvailCouponListItem mAvailCouponListItem;// 用户选择的优惠卷
    private DepositFreeDepositAView depositFreeDepositAView;//免押
    private SecretFreeControll secretFreeControll;//极速免押
    /**
     * From the "listContents" extra; only the ids of its entries are sent, joined with commas as
     * prodCounterAll.
     */
    private ArrayList<ProdCounterListContent> prodCounterList; // 租车服务项目
    /**
     * From the "cost" extra; its content entries are summed into counterProductAmt, and it is
     * handed to the cost detail screen with the payment mode and coupon stamped on it.
     */
    private CostDetailExtra extra; //费用明细
    private RentalDayTimeView rentalDayTimeView;// 时间长度

    /**
     * These four hold the driver details merged from each result of the info screen, so a blank
     * field in a later result keeps the value from an earlier one.
     */
    private String driverName = "";
    private String driverPhone = "";
    private String driverIdCode = "";
    private String driverIdType = "";
    /**
     * Html shown by the notice dialog; it stays empty until getRentingNotice succeeds, so an early
     * tap opens an empty dialog.
     */
    private String rentCarNeedKnown = ""; // 租车须知

    /**
     * payLine and payShop are the online and in-store totals after the current coupon and stay 0
     * for a mode that is not offered; setPayText copies one of them into totalFee.
     */
    private double payLine;//线上价格
    private double payShop;//门店价格
    // Totals before any coupon, used to restore the labels when the coupon is cleared.
    private double basePayLine;
    private double basePayShop;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_confirm_rentcar;
    }

    /**
     * The deposit-free check runs on every return to the front, so a state that changed while
     * another screen was on top is picked up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        qureySecretState();
    }

    /**
     * Starts a deposit-free state check only when the saved flag is not "1" and urlState holds a
     * URL; a success marks this order deposit-free and shows a zero deposit, a failure clears
     * urlState and shows the message.
     */
    public void qureySecretState() {
        // A saved flag of "1" means there is nothing to check, and an empty urlState means no
        // deposit-free request has returned a URL yet or the last check failed.
        if (!CPersisData.getIsSecretFree().equals("1") && !TextUtils.isEmpty(urlState)) {
            if (secretFreeControll != null) {
                secretFreeControll.setOrderLightningState(new SecretFreeControll.OrderLightningState() {
                    @Override
                    public void orderLightningSucess() {
                        isSecretFree = "1";// 保留极速免押用户的状态
                        depositFreeDepositAView.setBtnText("已免押");
                        depositFreeDepositAView.setMoney("0元");
                    }

                    @Override
                    public void orderLightningFail(String message) {
                        // Clearing urlState stops later onResume calls from checking again until
                        // the deposit button is tapped anew and returns a new URL.
                        urlState = "";
                        ToastUtil.show(OrderConfirmRentCarActivity.this, message);
                    }
                });
                // The listener is attached before the check is started, so the callbacks of this
                // run reach this screen's deposit view; removeRunnable and setTime(3000) are
                // called on the controller first each time.
                secretFreeControll.removeRunnable();
                secretFreeControll.setTime(3000);
                secretFreeControll.initSecretFreeState();
            }
        }
    }

    /**
     * Reads the intent extras, with totalFee falling back to 0 when missing; setDataInit reads
     * these fields, so this has to run before initViews.
     */
    @Override
    protected void initData() {
        super.initData();
        serviceIntent = getIntent().getParcelableExtra("serviceIntent");
        extra = (CostDetailExtra) getIntent().getSerializableExtra("cost");
        totalFee = getIntent().getDoubleExtra("totalFee", 0);
        prodCounterList = (ArrayList<ProdCounterListContent>) getIntent().getSerializableExtra("listContents");
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        secretFreeControll = new SecretFreeControll(this);
    }

    /**
     * Binds the views and listeners; setDataInit fills them before setOnPaySelect attaches the
     * radio listener, so the setChecked calls inside setDataInit do not reach that listener and
     * setDataInit calls setPayText once itself.
     */
    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        title.setTitle("确认订单");

        ll_tip = (LinearLayout) findViewById(R.id.ll_tip);
        tv_info = (TextView) findViewById(R.id.tv_info);
        iv_tip_down = (ImageView) findViewById(R.id.iv_tip_down);
        iv_tip_down.setOnClickListener(this);

        iv_car = (ImageView) findViewById(R.id.iv_car);
        tv_car_host = (ImageView) findViewById(R.id.tv_car_host);
        tv_car_new = (ImageView) findViewById(R.id.tv_car_new);
        tv_car_name = (TextView) findViewById(R.id.tv_car_name);
        tv_car_stype = (TextView) findViewById(R.id.tv_car_stype);
        tv_take_cark = (TextView) findViewById(R.id.tv_take_cark);
        tv_return_cark = (TextView) findViewById(R.id.tv_return_cark);
        tv_take_cark_time = (TextView) findViewById(R.id.tv_take_cark_time);
        tv_reranl_cark_time = (TextView) findViewById(R.id.tv_reranl_cark_time);
        rentalDayTimeView = (RentalDayTimeView) findViewById(R.id.rentalDayTimeView);
        tv_return_cark_time = (TextView) findViewById(R.id.tv_return_cark_time);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        tv_driver_phone = (TextView) findViewById(R.id.tv_driver_phone);
        tv_youhui_type = (TextView) findViewById(R.id.tv_youhui_type);
        tv_discount_money = (TextView) findViewById(R.id.tv_discount_money);
        rl_action = (RelativeLayout) findViewById(R.id.rl_action);
        tv_action_type = (TextView) findViewById(R.id.tv_action_type);
        tv_discount_action_money = (TextView) findViewById(R.id.tv_discount_action_money);
        rl_package = (RelativeLayout) findViewById(R.id.rl_package);
        tv_package_type = (TextView) findViewById(R.id.tv_package_type);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        rg_button = (RadioGroup) findViewById(R.id.rg_button);
        radio_online = (RadioButton) findViewById(R.id.radio_online);
        radio_store = (RadioButton) findViewById(R.id.radio_store);
        btn_to_pay = (Button) findViewById(R.id.btn_to_pay);
        btn_to_pay.setOnClickListener(this);
        cb_clause = (CheckBox) findViewById(R.id.cb_clause);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
        tv_driver_edit_notes = (TextView) findViewById(R.id.tv_driver_edit_notes);
        depositFreeDepositAView = (DepositFreeDepositAView) findViewById(R.id.depositFreeDepositAView);
        tv_clause_yes = (TextView) findViewById(R.id.tv_clause_yes);
        // The clause name is wrapped in an html underline tag so it reads as a link.
        tv_clause.setText(Html.fromHtml("<u>" + "安飞士租车服务条款" + "</u>"));
        // Opens the fixed clause text AvisClause.rentalCarService in a RentDialog; the log call
        // sits in its own try block so a logging failure cannot break the tap.
        tv_clause.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RentDialog dialog = new RentDialog(OrderConfirmRentCarActivity.this);
                dialog.setHtml(AvisClause.rentalCarService);
                dialog.toggleShow();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单页点击安飞士服务条款").setMethod(OrderConfirmRentCarActivity.class.getName() + ":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping the agree text flips the checkbox and sets the pay button background; setChecked
        // also fires the checkbox listener below, which sets the same background again.
        tv_clause_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (cb_clause.isChecked()) {
                    cb_clause.setChecked(false);
                    btn_to_pay.setBackgroundResource(R.drawable.button_color_gray_corner);
                } else {
                    cb_clause.setChecked(true);
                    btn_to_pay.setBackgroundResource(R.drawable.btn_login_bg);
                }
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单页点击我已阅读并同意条款").setMethod(OrderConfirmRentCarActivity.class.getName() + ":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only the pay button look follows the checkbox; the button stays clickable and onClick
        // rejects the order with a toast while the box is unchecked.
        cb_clause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    btn_to_pay.setBackgroundResource(R.drawable.btn_login_bg);
                } else {
                    btn_to_pay.setBackgroundResource(R.drawable.button_color_gray_corner);
                }

                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单页点击我已阅读并同意条款").setMethod(OrderConfirmRentCarActivity.class.getName() + ":initViews()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // When the saved flag is already "1" the order becomes deposit-free at once with a zero
        // deposit shown; otherwise setSecretFree is asked for a URL, which is only stored in
        // urlState so that the next onResume starts the state check.
        depositFreeDepositAView.setBtnOnClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (CPersisData.getIsSecretFree().equals("1")) {
                    isSecretFree = "1";// 保留极速免押用户的状态
                    depositFreeDepositAView.setBtnText("已免押");
                    depositFreeDepositAView.setMoney("0元");
                } else {
                    secretFreeControll.setSecretFree(new ViewCallBack<String>() {
                        @Override
                        public void onSuccess(String url) throws Exception {
                            super.onSuccess(url);
                            urlState = url;
                        }

                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed(simleMsg);
                            ToastUtil.show(OrderConfirmRentCarActivity.this, simleMsg.getErrMsg());
                        }
                    });
                }
            }
        });
        ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
        ll_notice.setOnClickListener(this);
        rl_youhui = (RelativeLayout) findViewById(R.id.rl_youhui);
        rl_youhui.setOnClickListener(this);
        ll_driver = (LinearLayout) findViewById(R.id.ll_driver);
        ll_driver.setOnClickListener(this);
        ll_cost = (LinearLayout) findViewById(R.id.ll_cost);
        ll_cost.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        setDataInit();
        setOnPaySelect();
    }

    /**
     * Each change of payment mode recomputes the shown total through setPayText and then logs the
     * choice.
     */
    private void setOnPaySelect() {
        rg_button.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                setPayText();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单页选择支付方式").setMethod(OrderConfirmRentCarActivity.class.getName() + ":setOnPaySelect()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing when serviceIntent is null; otherwise fills the city tip, car, deposit view,
     * places, times, rental length, the two payment options, promotion and package from
     * serviceIntent and its car item, and ends with setPayText.
     */
    private void setDataInit() {
        if (serviceIntent != null) {

            // 获取限行提示
            String cityId = serviceIntent.getTakeCarCityId(); //取车城市ID
            String secretFreeFlag = "";
            // When no city info is found the tip keeps its layout state and secretFreeFlag stays
            // empty, which by itself never hides the deposit view since only "0" does.
            CarRentalListCityContent listCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(cityId);
            if (listCityContent != null) {
                secretFreeFlag = listCityContent.getSecretFreeFlag();
                if (TextUtils.isEmpty(listCityContent.getCityTips())) {
                    ll_tip.setVisibility(View.GONE);
                } else {
                    ll_tip.setVisibility(View.VISIBLE);
                    tv_info.setText(listCityContent.getCityTips());
                }
            }
            carListItem = serviceIntent.getOrderCarListItem();
            if (carListItem != null) {
                ImageLoaderManager.loadImage(OrderConfirmRentCarActivity.this, carListItem.getCarImgUrl(), R.drawable.icon_noresult_2, iv_car);
                tv_car_name.setText(carListItem.getCarModelName());
                tv_car_stype.setText(carListItem.getAuto() + " / " + carListItem.getDisplacement() + " / " + carListItem.getSeats() + " / " + carListItem.getCarriages());
                //若是新车，则显示新车标记
                String newCarFlag = carListItem.getNewCar();

                // Only the value "1" shows the new-car badge; any other value hides it.
                if (newCarFlag.equals("1")) {//新车1
                    tv_car_new.setVisibility(View.VISIBLE);
                } else {//新车0
                    tv_car_new.setVisibility(View.GONE);
                }

                //首选车型显示标记
                String seqNo = carListItem.getSeqNo();
                // The preferred-model badge is shown only for seqNo "1".
                if (seqNo.equals("1")) {
                    tv_car_host.setVisibility(View.VISIBLE);
                } else {
                    tv_car_host.setVisibility(View.GONE);
                }

                //城市支持免押、车辆押金及违章押金均不大于5000元且信誉分不为0时，显示免押入口
                String evalute = CPersisData.getRiskEvalute();
                String carDeposit = carListItem.getCarDeposit();
                String violationDeposit = carListItem.getViolationDeposit();

                // The deposit-free entry is hidden when the city flag is "0", when either deposit
                // is above 5000, or when the risk evaluation is "0"; for example carDeposit "6000"
                // hides it, while "3000" and "2000" with flag "1" and an evaluation other than "0"
                // show it.
                if (secretFreeFlag.equals("0") || FormatUtils.strToInt(carDeposit, 0) > 5000 || FormatUtils.strToInt(violationDeposit, 0) > 5000 || evalute.equals("0")) {
                    depositFreeDepositAView.setVisibility(View.GONE);
                } else {
                    depositFreeDepositAView.setVisibility(View.VISIBLE);
                }

                // The full deposit is shown even when the entry is hidden; it becomes "0元" only
                // once the order turns deposit-free.
                depositFreeDepositAView.setMoney(StringUtils.subZeroAndDot(carDeposit) + "元");// 设置押金
            }

            tv_take_cark.setText(serviceIntent.getTakeCarLocationName());// 取车地点
            tv_return_cark.setText(serviceIntent.getReturnCarLocationName());// 还车地点
            String returnCarTimeString = serviceIntent.getReturnDate();// 还车时间
            String takeCarTimeString = serviceIntent.getOfferDate();// 取车时间
            long returnCarTime = 0;
            long takeCarTime = 0;
            // The times arrive as seconds and are multiplied by 1000 to get milliseconds, so "100"
            // becomes 100000; an empty string leaves 0, which formats as the start of the epoch.
            if (!TextUtils.isEmpty(returnCarTimeString))
                returnCarTime = Long.parseLong(returnCarTimeString) * 1000;
            if (!TextUtils.isEmpty(takeCarTimeString))
                takeCarTime = Long.parseLong(takeCarTimeString) * 1000;
            // The pattern gives month-day, the weekday and the 24-hour time, with two spaces after
            // the day.
            String takeCarDateString = DateUtil.getDateToString(takeCarTime, "MM-dd  EE HH:mm");
            String returnCarDateString = DateUtil.getDateToString(returnCarTime, "MM-dd  EE HH:mm");
            tv_take_cark_time.setText(takeCarDateString);
            tv_return_cark_time.setText(returnCarDateString);

            // 设置时间长度
            rentalDayTimeView.setTvDays(serviceIntent.getRentalDay() + "天");// 几天
            // An empty or non-positive overtime leaves the hours part blank, so only the day count
            // shows.
            if (TextUtils.isEmpty(serviceIntent.getOverHour()) || FormatUtils.strToDouble(serviceIntent.getOverHour()) <= 0) {
                rentalDayTimeView.setTvTimes("");
            } else {
                rentalDayTimeView.setTvTimes(serviceIntent.getOverHour() + "小时");// 几个小时
            }
            // 设置价格显示
            radio_online.setVisibility(View.GONE);
            radio_store.setVisibility(View.GONE);
            String prePayAmt = carListItem.getPrePayAmt();// 线上支付的价格
            String payLaterAmt = carListItem.getPayLaterAmt();// 门店支付的价格
            double prePayAmtDouble = 0;
            double payLaterAmtDouble = 0;
            if (!TextUtils.isEmpty(prePayAmt))
                prePayAmtDouble = Double.parseDouble(prePayAmt);
            if (!TextUtils.isEmpty(payLaterAmt))
                payLaterAmtDouble = Double.parseDouble(payLaterAmt);
            // The online option shows the totalFee extra rather than prePayAmt, so any services
            // already in that total are included.
            if (prePayAmtDouble > 0) {//如果线上支付的价格不为0
                radio_online.setVisibility(View.VISIBLE);
                radio_online.setChecked(true);
                radio_online.setText("在线付¥" + StringUtils.subZeroAndDot(totalFee + ""));
                payLine = totalFee;
                basePayLine = totalFee;
            }
            if (payLaterAmtDouble > 0) {//如果门店支付的价格不为0
                radio_store.setVisibility(View.VISIBLE);
                // With online hidden the extra total is used as the in-store total as it is and
                // the store option becomes the checked one.
                if (radio_online.getVisibility() == View.GONE) {//如果线上支付的不可用
                    payShop = totalFee;
                    radio_store.setChecked(true);
                } else {// 当前为线上支付
                    // The in-store total swaps the online rental amount for the in-store one
                    // inside the extra total; for example totalFee 500, prePayAmt 400 and
                    // payLaterAmt 450 give 500 - 400 + 450 = 550, and totalFee keeps this value
                    // until setPayText reassigns it.
                    totalFee = totalFee - prePayAmtDouble + payLaterAmtDouble;
                    payShop = totalFee;//门店支付的价格
                }
                radio_store.setText("门店付¥" + StringUtils.subZeroAndDot(totalFee + ""));
                basePayShop = totalFee;
            }

            // 设置是否使用活动优惠
            if (!TextUtils.isEmpty(carListItem.getPromotionId())) {
                rl_action.setVisibility(View.VISIBLE);
                tv_action_type.setText(carListItem.getPromotionName());// 活动名称
                if (radio_online.isChecked()) {
                    tv_discount_action_money.setText("立减¥" + carListItem.getPromPrePayDiscountAmt());
                } else if (radio_store.isChecked()) {
                    tv_discount_action_money.setText("立减¥" + carListItem.getPromPayLaterDiscountAmt());
                }
            }

            // 设置选择的套餐
            if (!TextUtils.isEmpty(carListItem.getPackageId())) {
                rl_package.setVisibility(View.VISIBLE);
                tv_package_type.setText(carListItem.getPackageName());
            }

            // Run last so totalFee and the total label match the option checked above.
            setPayText();
        }
    }

    // 根据支付方式更新总费用显示
    private void setPayText() {
        if (radio_online.isChecked()) {
            totalFee = payLine;
        } else {
            totalFee = payShop;
        }

        setAvailCoupon();// 优惠卷信息显示

        // 设置是否使用活动优惠
        if (carListItem != null && !TextUtils.isEmpty(carListItem.getPromotionId())) {
            if (radio_online.isChecked()) {
                tv_discount_action_money.setText("已省¥" + carListItem.getPromPrePayDiscountAmt());
            } else if (radio_store.isChecked()) {
                tv_discount_action_money.setText("已省¥" + carListItem.getPromPayLaterDiscountAmt());
            }
        }
        tv_total_money.setText("¥" + StringUtils.subZeroAndDot(totalFee + ""));
    }

    // 显示优惠券信息
    private void setAvailCoupon() {
        // 设置可用优惠卷
        if (mAvailCouponListItem != null) {
            if (radio_online.isChecked()) {
                tv_discount_money.setText("立减¥" + mAvailCouponListItem.getPrePayCouponAmt());
                radio_online.setText("在线付¥" + StringUtils.subZeroAndDot(payLine + ""));
            } else if (radio_store.isChecked()) {
                tv_discount_money.setText("立减¥" + mAvailCouponListItem.getPayLaterCouponAmt());// 金额
                radio_store.setText("门店付¥" + StringUtils.subZeroAndDot(payShop + ""));// 金额
            }
        }
        tv_total_money.setText("¥" + StringUtils.subZeroAndDot(totalFee + ""));
    }

    /**
     * Starts the rental notice request with the car's deposits, sent as empty strings when there
     * is no car item, and, only when an authorization token is stored, fills the driver labels and
     * queries the coupons that fit this order.
     */
    @Override
    protected void initRequests() {
        super.initRequests();
        // 租车须知
        String carDeposit = "";
        String violationDeposit = "";
        if (serviceIntent != null) {
            OrderCarListItem item = serviceIntent.getOrderCarListItem();
            if (item != null) {
                carDeposit = item.getCarDeposit();
                violationDeposit = item.getViolationDeposit();
            }
        }
        httpRequstPerecenter.getRentingNotice(this, carDeposit, violationDeposit, new ViewCallBack<AgreementContent>() {

            @Override
            public void onSuccess(AgreementContent agreementContent) throws Exception {
                super.onSuccess(agreementContent);
                if (agreementContent != null) {
                    rentCarNeedKnown = agreementContent.getContent(); // 租车须知
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(OrderConfirmRentCarActivity.this, simleMsg.getErrMsg());
            }
        });

        //未登录则不显示优惠券信息，否则查询可用的优惠券
        if (!TextUtils.isEmpty(CPersisData.getAuthorization())) {
            tv_driver.setText(CPersisData.getUserName());// 姓名
            tv_driver_phone.setText(CPersisData.getMobile());// 手机号
            if (TextUtils.isEmpty(CPersisData.getUserName()) && TextUtils.isEmpty(CPersisData.getMobile())) {
                tv_driver_edit_notes.setVisibility(View.VISIBLE);
            } else {
                tv_driver_edit_notes.setVisibility(View.GONE);
            }
            // commitInfo stays null when serviceIntent is null and is still passed to the coupon
            // query.
            RetanlOrderConfirmCommitInfo commitInfo = null;
            if (serviceIntent != null) {
                commitInfo = new RetanlOrderConfirmCommitInfo();
                commitInfo.setCarModelId(serviceIntent.getCarModelId());// 车型
                commitInfo.setDays(serviceIntent.getRentalDay());// 几天
                commitInfo.setOfferCityId(serviceIntent.getTakeCarCityId());// 城市ID
                commitInfo.setOfferDate(serviceIntent.getOfferDate());// 取车时间
                commitInfo.setReturnDate(serviceIntent.getReturnDate());// 还车时间
                OrderCarListItem item = serviceIntent.getOrderCarListItem();

                if (item != null) {
                    // The order amounts come from payShop and payLine as filled by setDataInit, so
                    // this query must start after setDataInit has run; the item amounts are taken
                    // from the car item as they are.
                    commitInfo.setPayLaterOrderAmt(StringUtils.subZeroAndDot(payShop + ""));
                    commitInfo.setPayLaterAmt(item.getPayLaterAmt());// 门店付金额
                    commitInfo.setPayLaterUnitAmt(item.getPayLaterUnitAmt());// 门店付日均金额
                    commitInfo.setPrePayOrderAmt(StringUtils.subZeroAndDot(payLine + ""));
                    commitInfo.setPrePayAmt(item.getPrePayAmt());// 在线付金额
                    commitInfo.setPrePayUnitAmt(item.getPrePayUnitAmt());// 在线付日均金额
                    if (!TextUtils.isEmpty(item.getPromotionId())) {
                        commitInfo.setWithPromotion("1");// 有活动
                    } else {
                        commitInfo.setWithPromotion("0");// 没有活动
                    }
                }
            }

            httpRequstPerecenter.queryAvailCouponList(this, commitInfo, new ViewCallBack<AvailCouponListContent>() {
                @Override
                public void onSuccess(AvailCouponListContent couponListContent) throws Exception {
                    super.onSuccess(couponListContent);
                    // A successful reply either shows the no-coupon state or applies the coupon
                    // the server marks as default.
                    if (couponListContent != null) {
                        listItems = couponListContent.getCouponList();
                        if (ListUtils.isEmpty(listItems)) {
                            tv_youhui_type.setTextColor(getResources().getColor(R.color.car_rental_second_color));
                            tv_youhui_type.setText("暂无优惠券");// 优惠券名称
                            tv_discount_money.setText("");// 金额
                        } else {
                            // Every item with seqNo "1" is marked selected, and the last such item
                            // ends as mAvailCouponListItem.
                            for (int i = 0; i < listItems.size(); i++) {
                                AvailCouponListItem availCouponListItem = listItems.get(i);
                                if (availCouponListItem != null) {
                                    String seqNo = availCouponListItem.getSeqNo();
                                    if (seqNo.equals("1")) {// 默认选中的优惠券
                                        availCouponListItem.setSelect(true);
                                        mAvailCouponListItem = availCouponListItem;
                                        String couponType = availCouponListItem.getCouponType();
                                        if (couponType.equals("81000001") || couponType.equals("81000002")) {
                                        } else if (couponType.equals("81000003")) {
                                        }
                                        // The coupon name takes the main colour, while the
                                        // no-coupon text uses the second colour.
                                        tv_youhui_type.setTextColor(getResources().getColor(R.color.car_rental_main_color));
                                        tv_youhui_type.setText(availCouponListItem.getCouponName());// 优惠券名称
                                        double payCouponAmtLine = 0;// 代表在线支付的优惠券价格
                                        double payCouponAmtShop = 0;// 代表门店支付的优惠券价格
                                        // The totals are read back from the option labels by
                                        // dropping the four-character prefix, so "门店付¥550" gives
                                        // 550; a label of four characters or fewer leaves the
                                        // amount at 0.
                                        if (radio_store != null && !TextUtils.isEmpty(radio_store.getText().toString())) {
                                            String payCouponAmtShopString = radio_store.getText().toString();
                                            if (!TextUtils.isEmpty(payCouponAmtShopString) && payCouponAmtShopString.length() > 4) {
                                                payCouponAmtShopString = payCouponAmtShopString.substring(4);
                                                payCouponAmtShop = Double.parseDouble(payCouponAmtShopString);
                                            }
                                        }
                                        if (radio_online != null) {
                                            String payCouponAmtLineString = radio_online.getText().toString();
                                            if (!TextUtils.isEmpty(payCouponAmtLineString) && payCouponAmtLineString.length() > 4) {
                                                payCouponAmtLineString = payCouponAmtLineString.substring(4);
                                                payCouponAmtLine = Double.parseDouble(payCouponAmtLineString);
                                            }
                                        }

                                        // Each mode's coupon amount is taken off its total and
                                        // floored at zero, for example 550 - 50 = 500, or 0 for a
                                        // 600 coupon on 550; the result becomes payLine or payShop
                                        // and the new label, while basePayLine and basePayShop
                                        // keep the totals from before any coupon.
                                        if (!TextUtils.isEmpty(availCouponListItem.getPrePayCouponAmt())) {// 线上付优惠券计算
                                            double payCouponAmt = Double.parseDouble(availCouponListItem.getPrePayCouponAmt());
                                            payCouponAmtLine = payCouponAmtLine - payCouponAmt;
                                            if (payCouponAmtLine < 0) {
                                                payCouponAmtLine = 0;
                                            }
                                            payLine = payCouponAmtLine;
                                            radio_online.setText("在线付¥" + StringUtils.subZeroAndDot(payCouponAmtLine + ""));// 线上支付
                                        }
                                        if (!TextUtils.isEmpty(availCouponListItem.getPayLaterCouponAmt())) {// 门店付优惠券计算
                                            double payCouponAmt = Double.parseDouble(availCouponListItem.getPayLaterCouponAmt());
                                            payCouponAmtShop = payCouponAmtShop - payCouponAmt;
                                            if (payCouponAmtShop < 0) {
                                                payCouponAmtShop = 0;
                                            }
                                            payShop = payCouponAmtShop;
                                            radio_store.setText("门店付¥" + StringUtils.subZeroAndDot(payCouponAmtShop + ""));// 门店支付
                                        }

                                        // 按当前选择的支付方式显示优惠金额
                                        if (radio_online.isChecked()) {
                                            tv_discount_money.setText("立减¥" + availCouponListItem.getPrePayCouponAmt());// 金额
                                            totalFee = payCouponAmtLine;// 总费用
                                        } else if (radio_store.isChecked()) {
                                            tv_discount_money.setText("立减¥" + availCouponListItem.getPayLaterCouponAmt());// 金额
                                            totalFee = payCouponAmtShop;// 总费用
                                        }

                                        tv_total_money.setText("¥" + StringUtils.subZeroAndDot(totalFee + ""));// 总金额
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToastUtil.show(OrderConfirmRentCarActivity.this, simleMsg.getErrMsg());
                }
            });
        } else {
            // Guests get no coupon row and always see the driver edit hint.
            rl_youhui.setVisibility(View.GONE);
            tv_driver_edit_notes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * greenrobot EventBus delivers a posted RefreshCostImageEvent here on the main thread while
     * this activity is registered; a success puts back the closed arrow that the cost row tap
     * switched to open.
     */
    public void onEventMainThread(RefreshCostImageEvent e) {
        if (e.isSuccess() && iv_close != null) {
            iv_close.setImageResource(R.drawable.ico_close);
        }
    }

    /**
     * Routes taps on the tip arrow, notice row, coupon row, driver row, pay button and cost row by
     * view id.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_tip_down) {
            // Toggles between one line and full text for the city tip and flips the arrow icon to
            // match.
            if (isTipDown) {
                isTipDown = false;
                tv_info.setSingleLine(true);
                iv_tip_down.setImageResource(R.drawable.ico_down2);
            } else {
                isTipDown = true;
                tv_info.setSingleLine(false);
                iv_tip_down.setImageResource(R.drawable.ico_up2);
            }
            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单点击限行提示").setMethod(OrderConfirmRentCarActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.ll_notice) {
            // Shows the rental notice html loaded by initRequests, empty when that request has not
            // succeeded.
            RentDialog dialog = new RentDialog(OrderConfirmRentCarActivity.this);
            dialog.setHtml(rentCarNeedKnown);
            dialog.toggleShow();
            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单点击租车须知").setMethod(OrderConfirmRentCarActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.rl_youhui) {
            // The picker is told which mode is checked so it can show the matching coupon amounts;
            // its choice returns through onActivityResult.
            if (radio_online.isChecked()) {
                ActivityStartUtils.startSelectDiscountActivity(this, listItems, true);// 线上支付
            } else {
                ActivityStartUtils.startSelectDiscountActivity(this, listItems, false);// 门店支付
            }
            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单点击优惠卷").setMethod(OrderConfirmRentCarActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.ll_driver) {
            // The driver info screen is prefilled from the current labels plus the id type and
            // number of the last result, which are empty before any result.
            String name = tv_driver.getText().toString();
            String phone = tv_driver_phone.getText().toString();
            String typeCode = "";
            String ID = "";
            if (infoIntent != null) {
                typeCode = infoIntent.getTypeCode();
                ID = infoIntent.getID();
            }
            PerfectInfoIntent perfectInfoIntent = new PerfectInfoIntent();
            perfectInfoIntent.setPhone(phone);
            perfectInfoIntent.setID(ID);
            perfectInfoIntent.setTypeCode(typeCode);
            perfectInfoIntent.setName(name);
            ActivityStartUtils.startPerfectInformationActivity(this, perfectInfoIntent, 1);// 驾驶员信息
            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单点击编辑驾驶员信息").setMethod(OrderConfirmRentCarActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_to_pay) {// 点击提交订单
            // The order is refused with a toast until both driver name and phone labels are
            // non-empty and the clause box is checked.
            String name = tv_driver.getText().toString();
            String phone = tv_driver_phone.getText().toString();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                ToastUtil.show(OrderConfirmRentCarActivity.this, "请完善驾驶员信息");
                return;
            }
            if (!cb_clause.isChecked()) {
                ToastUtil.show(OrderConfirmRentCarActivity.this, "请同意安飞士租车条款");
                return;
            }
            NewOrderCommitInfo commitInfo = new NewOrderCommitInfo();// 提交订单信息
            // The deposit-free flag is sent even when serviceIntent is null; everything inside the
            // next block needs serviceIntent.
            commitInfo.setIsSecretFree(isSecretFree);// 是否极速免押

            if (serviceIntent != null) {// 用户选择的条件
                commitInfo.setOfferCityId(serviceIntent.getTakeCarCityId());// 取车城市
                commitInfo.setOfferDate(serviceIntent.getOfferDate());// 取车时间
                commitInfo.setOfferLocationId(serviceIntent.getOfferLocationId());// 取车门店
                commitInfo.setCarModelId(serviceIntent.getCarModelId());// 车型
                commitInfo.setReturnCityId(serviceIntent.getReturnCarCityId());// 还车城市
                commitInfo.setReturnDate(serviceIntent.getReturnDate());// 还车时间
                commitInfo.setReturnLocationId(serviceIntent.getReturnLocationId());// 还车门店
                commitInfo.setOverHour(serviceIntent.getOverHour());// 超出小时
                commitInfo.setRentalDay(serviceIntent.getRentalDay());// 几天
                OrderCarListItem item = serviceIntent.getOrderCarListItem();
                if (item != null) {
                    // 单位日均
                    commitInfo.setOriginalUnitAmt(item.getOriginalUnitAmt());
                    commitInfo.setOverHourUnitAmt(item.getOverHourUnitAmt());
                    // Rental amounts follow the checked mode, and the in-store mode sends a prepay
                    // discount of "0"; with neither option checked these fields are not set.
                    if (radio_online.isChecked()) {
                        commitInfo.setRentalUnitAmt(item.getPrePayUnitAmt());
                        commitInfo.setTotalRentalAmt(item.getPrePayAmt());// 线上支付的费用
                        commitInfo.setPrepayDiscountAmt(item.getPrepayDiscountAmt());// 线上支付折扣
                    } else if (radio_store.isChecked()) {
                        commitInfo.setRentalUnitAmt(item.getPayLaterUnitAmt());
                        commitInfo.setTotalRentalAmt(item.getPayLaterAmt());// 门店支付的费用
                        commitInfo.setPrepayDiscountAmt("0");
                    }
                    // A deposit-free order sends zero deposits with empty descriptions; otherwise
                    // the car item's deposits and descriptions are sent.
                    if (isSecretFree.equals("1")) {// 押金和违章押金设置
                        commitInfo.setCarDeposit("0");
                        commitInfo.setCarDepositDesc("");
                        commitInfo.setViolationDeposit("0");
                        commitInfo.setViolationDepositDesc("");
                    } else {
                        commitInfo.setCarDeposit(item.getCarDeposit());
                        commitInfo.setCarDepositDesc(item.getCarDepositDesc());
                        commitInfo.setViolationDeposit(item.getViolationDeposit());
                        commitInfo.setViolationDepositDesc(item.getViolationDepositDesc());
                    }
                }

                // 费用总和
                if (extra != null) {
                    List<ProdCounterListContent> extraContents = extra.getContent();
                    if (!ListUtils.isEmpty(extraContents)) {
                        double total = 0;
                        String prodCounterCheck = "";// 服务项ID

                        for (int i = 0; i < extraContents.size(); i++) {
                            ProdCounterListContent listContent = extraContents.get(i);
                            if (listContent != null) {
                                // Only entries with a non-blank id add to the comma list, but
                                // every non-null entry adds to the total.
                                if (StringUtils.isNotBlank(listContent.getCounterProdId())) {
                                    prodCounterCheck = prodCounterCheck + listContent.getCounterProdId() + ",";
                                }
                                if (listContent.isMustService()) {// 必选项目
                                    total += FormatUtils.strToDouble(listContent.getChargeFee(), 0) * FormatUtils.strToDouble(listContent.getCounterProdNumber(), 0);
                                } else {// 可选项目
                                    total += (int) FormatUtils.strToDouble(listContent.getCounterProductAmt(), 0);
                                }
                            }
                        }

                        // The decimal part is cut rather than rounded, so 95.0 gives "95" and
                        // 356.5 gives "356".
                        String totalString = total + "";
                        if (totalString.contains(".")) {// 去掉小数部分
                            totalString = totalString.substring(0, totalString.lastIndexOf("."));
                        }
                        commitInfo.setCounterProductAmt(totalString);// 服务项总费用
                        // The last comma is removed, so "a,b," becomes "a,b"; an empty list leaves
                        // prodCounterCheck unset.
                        if (!TextUtils.isEmpty(prodCounterCheck))
                            commitInfo.setProdCounterCheck(prodCounterCheck.substring(0, prodCounterCheck.lastIndexOf(",")));
                    }
                }
                // The due amount is totalFee with the same cut, so a shown 356.5 is sent as "356".
                String totalFeeString = "" + totalFee;
                if (totalFeeString.contains(".")) {// 去掉小数部分
                    totalFeeString = totalFeeString.substring(0, totalFeeString.lastIndexOf("."));
                }
                commitInfo.setDueAmt(totalFeeString);// 总费用
            }

            // The promotion discount sent follows the checked mode, with the in-store amount used
            // whenever online is not checked.
            if (carListItem != null && !TextUtils.isEmpty(carListItem.getPromotionId())) {// 如果有活动优惠
                commitInfo.setPromotionId(carListItem.getPromotionId());// 活动ID
                if (radio_online.isChecked()) {
                    commitInfo.setPromotionDiscountAmt(carListItem.getPromPrePayDiscountAmt());
                } else {
                    commitInfo.setPromotionDiscountAmt(carListItem.getPromPayLaterDiscountAmt());// 优惠金额
                }
            }

            if (carListItem != null && !TextUtils.isEmpty(carListItem.getPackageId())) {
                commitInfo.setPackageId(carListItem.getPackageId());// 套餐ID
            }

            // "1" marks online prepay; any other state, including no option checked, sends "0".
            if (radio_online.isChecked()) {
                commitInfo.setPrepayFlag("1");
            } else {
                commitInfo.setPrepayFlag("0");
            }

            // The coupon name and code are sent for either mode, but its discount amount only when
            // one option is checked.
            if (mAvailCouponListItem != null) {// 优惠券
                commitInfo.setCouponName(mAvailCouponListItem.getCouponName());
                commitInfo.setCouponCode(mAvailCouponListItem.getCouponCode());
                if (radio_online.isChecked()) {
                    commitInfo.setCouponDiscountAmt(mAvailCouponListItem.getPrePayCouponAmt());// 线上优惠价格
                } else if (radio_store.isChecked()) {
                    commitInfo.setCouponDiscountAmt(mAvailCouponListItem.getPayLaterCouponAmt());// 线下优惠价格
                }
            }

            // prodCounterAll lists every service id from the "listContents" extra, while
            // prodCounterCheck lists the ids in the cost extra.
            if (!ListUtils.isEmpty(prodCounterList)) {// 服务项目
                String prodCounterCheck = "";
                for (int i = 0; i < prodCounterList.size(); i++) {
                    ProdCounterListContent listContent = prodCounterList.get(i);
                    if (listContent != null && StringUtils.isNotBlank(listContent.getCounterProdId())) {
                        prodCounterCheck = prodCounterCheck + listContent.getCounterProdId() + ",";
                    }
                }
                if (!TextUtils.isEmpty(prodCounterCheck))
                    commitInfo.setProdCounterAll(prodCounterCheck.substring(0, prodCounterCheck.lastIndexOf(",")));
            }

            // A stored token picks the token request with the profile name as user description;
            // without one the guest request is sent with the label values.
            if (!TextUtils.isEmpty(CPersisData.getAuthorization())) {
                commitInfo.setUserDesc(CPersisData.getUserName());
                if (infoIntent != null) {
                    // Each certificate and driver field is sent only when the last info result
                    // holds it; the name and phone sent are the label values read above, not the
                    // ones in infoIntent.
                    if (!TextUtils.isEmpty(infoIntent.getTypeCode())) {
                        commitInfo.setCertificateType(infoIntent.getTypeCode());// 证件类型
                    }
                    if (!TextUtils.isEmpty(infoIntent.getID())) {
                        commitInfo.setCertificateNumber(infoIntent.getID());// 证件号码
                    }
                    if (!TextUtils.isEmpty(infoIntent.getName())) {
                        commitInfo.setDriverName(name);// 司机姓名
                    }
                    if (!TextUtils.isEmpty(infoIntent.getPhone())) {
                        commitInfo.setMobile(phone); // 手机号码
                    }
                }

                httpRequstPerecenter.newOrderWithToken(OrderConfirmRentCarActivity.this, commitInfo, new ViewCallBack<NewOrderContent>() {
                    @Override
                    public void onSuccess(NewOrderContent newOrderContent) throws Exception {
                        super.onSuccess(newOrderContent);
                        // A success goes to commitOrderSussece, which chooses the next screen and
                        // closes this one; a failure only shows the message.
                        commitOrderSussece(newOrderContent); // 提交成功后回调

                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(OrderConfirmRentCarActivity.this, simleMsg.getErrMsg());
                    }
                }, this);
            } else {
                // A guest order always carries the label name and phone, with the name also used
                // as user description, and the certificate fields when an info result exists.
                commitInfo.setDriverName(name);
                commitInfo.setMobile(phone);
                commitInfo.setUserDesc(name);
                if (infoIntent != null) {
                    commitInfo.setCertificateType(infoIntent.getTypeCode());
                    commitInfo.setCertificateNumber(infoIntent.getID());
                }
                httpRequstPerecenter.newOrder(OrderConfirmRentCarActivity.this, commitInfo, new ViewCallBack<NewOrderContent>() {
                    @Override
                    public void onSuccess(NewOrderContent newOrderContent) throws Exception {
                        super.onSuccess(newOrderContent);
                        commitOrderSussece(newOrderContent); // 提交成功后回调

                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(OrderConfirmRentCarActivity.this, simleMsg.getErrMsg());
                    }
                }, this);
            }
            // This log is written once the request has been started, before its reply arrives.
            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单点击提交订单").setMethod(OrderConfirmRentCarActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.ll_cost) {// 根据支付方式显示不同的费用
            if (extra != null) {
                if (radio_online.isChecked()) {
                    extra.setLine(true);// 说明当前是线上支付
                } else if (radio_store.isChecked()) {
                    extra.setLine(false);// 说明当前是门店支付
                }
                extra.setConfirmOrder(true);// 确认订单页过来
                if (mAvailCouponListItem != null) {
                    extra.setCouponCode(mAvailCouponListItem.getCouponCode());
                    extra.setPrePayCouponAmt(mAvailCouponListItem.getPrePayCouponAmt());
                    extra.setCouponName(mAvailCouponListItem.getCouponName());
                    extra.setPayLaterCouponAmt(mAvailCouponListItem.getPayLaterCouponAmt());
                } else {
                    extra.setCouponCode("");
                    extra.setPrePayCouponAmt("");
                    extra.setCouponName("");
                    extra.setPayLaterCouponAmt("");
                }
            }
            // The arrow switches to open as the detail screen starts; onEventMainThread turns it
            // back when the detail screen reports success.
            ActivityStartUtils.startCostDetailActivityRent(this, extra);
            iv_close.setImageResource(R.drawable.ico_open);
            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(OrderConfirmRentCarActivity.class.getName() + ":租车确认订单点击价格明细").setMethod(OrderConfirmRentCarActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 提交成功后的处理
    private void commitOrderSussece(NewOrderContent newOrderContent) {
        if (newOrderContent != null) {
            String orderCode = newOrderContent.getOrderCode();
            if (radio_online.isChecked()) {
                if (carListItem != null) {
                    boolean isLightningCarFlag = false;
                    // The amount passed on is totalFee with its decimal part cut, the same value
                    // sent as dueAmt.
                    String totalFeeString = "" + totalFee;
                    if (!TextUtils.isEmpty(totalFeeString)) {
                        if (totalFeeString.contains(".")) {// 去掉小数部分
                            totalFeeString = totalFeeString.substring(0, totalFeeString.lastIndexOf("."));
                        }
                        // Only a lightning flag of "1" marks the order as a lightning car for the
                        // payment screen.
                        if (newOrderContent.getLightningCarFlag().equals("1")) {
                            isLightningCarFlag = true;
                        }
                        PayConfirmRetanlCarIntent confirmRetanlCarIntent = new PayConfirmRetanlCarIntent();
                        confirmRetanlCarIntent.setOrderCode(orderCode);
                        confirmRetanlCarIntent.setDueAmt(totalFeeString);
                        confirmRetanlCarIntent.setCarDeposit(carListItem.getCarDeposit());
                        confirmRetanlCarIntent.setActivityTag(OrderConfirmRentCarActivity.class.getName());
                        confirmRetanlCarIntent.setOrderComfig(true);
                        confirmRetanlCarIntent.setLightCar(isLightningCarFlag);
                        confirmRetanlCarIntent.setFreeze(false);
                        confirmRetanlCarIntent.setCarImgUrl(carListItem.getCarImgUrl());
                        confirmRetanlCarIntent.setCarModelName(carListItem.getCarModelName());
                        confirmRetanlCarIntent.setIsSecretFree(isSecretFree);
                        ActivityStartUtils.startPayConfirmRetanlCarctivity(this, confirmRetanlCarIntent);
                    }
                }
            } else {
                // With no car item no next screen opens, but the finish event is still posted and
                // this screen still closes.
                if (carListItem != null)
                    ActivityStartUtils.startOrderFinishActivity(this, orderCode, carListItem.getCarModelName(), isSecretFree);// 订单提交成功
            }
            // Other subscribers are told the order is done before this screen finishes.
            EventBus.getDefault().post(new CommitOrderFinish());// 通知订单提交完成
            finish();// 关闭当前的界面

        }
    }

    /**
     * The last driver info result, with blank fields filled from earlier results; it prefills the
     * info screen and supplies the certificate fields of the order.
     */
    private PerfectInfoIntent infoIntent;

    /**
     * Any RESULT_OK result with data is handled as a coupon pick; a result with requestCode 10005
     * and any other result code is handled as driver info, and a null data ends here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {// 选择了优惠券
                // position is -1 when the picker returns none, and a null listItem means the user
                // chose no coupon.
                AvailCouponListItem availCouponListItem = data.getParcelableExtra("listItem");
                int position = data.getIntExtra("position", -1);
                if (availCouponListItem != null && radio_online != null && radio_store != null) {
                    tv_youhui_type.setTextColor(getResources().getColor(R.color.car_rental_main_color));
                    double payCouponAmtLine = 0;// 代表在线支付的价格
                    double payCouponAmtShop = 0;// 代表门店支付的价格
                    double payCouponDiscountLine = 0;// 代表在线支付的优惠券价格
                    double payCouponDiscountAmtShop = 0;// 代表门店支付的优惠券价格
                    String payCouponDiscountAmtLineString = availCouponListItem.getPrePayCouponAmt();
                    String payCouponDiscountAmtShopString = availCouponListItem.getPayLaterCouponAmt();
                    if (!TextUtils.isEmpty(payCouponDiscountAmtLineString))
                        payCouponDiscountLine = Double.parseDouble(payCouponDiscountAmtLineString);
                    if (!TextUtils.isEmpty(payCouponDiscountAmtShopString))
                        payCouponDiscountAmtShop = Double.parseDouble(payCouponDiscountAmtShopString);

                    String couponName = availCouponListItem.getCouponName();// 标题
                    tv_youhui_type.setText(couponName);// 优惠券名称
                    tv_youhui_type.setTextColor(getResources().getColor(R.color.car_rental_main_color));

                    // With a coupon already applied the new discount is taken off basePayShop;
                    // without one the label still equals that base, so both give the same result,
                    // for example base 550, old coupon 50 and new coupon 80 give 470 rather than
                    // 420.
                    if (radio_store != null && !TextUtils.isEmpty(radio_store.getText().toString())) {
                        String payCouponAmtShopString = radio_store.getText().toString();
                        if (!TextUtils.isEmpty(payCouponAmtShopString) && payCouponAmtShopString.length() > 4) {
                            payCouponAmtShopString = payCouponAmtShopString.substring(4);
                            payCouponAmtShop = Double.parseDouble(payCouponAmtShopString);
                            if (mAvailCouponListItem != null) { // 计算优惠券的变化价格
                                // The new coupon is taken off the price from before any coupon,
                                // so an old coupon that clamped the label to 0 does not skew it.
                                payCouponAmtShop = basePayShop - payCouponDiscountAmtShop;
                            } else {// 当前是新的优惠券
                                payCouponAmtShop = payCouponAmtShop - payCouponDiscountAmtShop;
                            }

                            // The total is floored at zero and stored in payShop and the label, so
                            // later picks and setPayText use it.
                            if (payCouponAmtShop < 0) {
                                payCouponAmtShop = 0;
                            }
                            payShop = payCouponAmtShop;
                            radio_store.setText("门店付¥" + StringUtils.subZeroAndDot(payCouponAmtShop + ""));// 门店支付
                        }
                    }
                    // The online side uses the same rule, with the result stored in payLine and
                    // the online label.
                    if (radio_online != null) {
                        String payCouponAmtLineString = radio_online.getText().toString();
                        if (!TextUtils.isEmpty(payCouponAmtLineString) && payCouponAmtLineString.length() > 4) {
                            payCouponAmtLineString = payCouponAmtLineString.substring(4);
                            payCouponAmtLine = Double.parseDouble(payCouponAmtLineString);
                            if (mAvailCouponListItem != null) { // 计算优惠券的变化价格
                                // Online side of the same rule.
                                payCouponAmtLine = basePayLine - payCouponDiscountLine;
                            } else {// 当前是新的优惠券
                                payCouponAmtLine = payCouponAmtLine - payCouponDiscountLine;
                            }
                            if (payCouponAmtLine < 0) {
                                payCouponAmtLine = 0;
                            }
                            payLine = payCouponAmtLine;
                            radio_online.setText("在线付¥" + StringUtils.subZeroAndDot(payCouponAmtLine + ""));// 在线支付
                        }
                    }
                    // totalFee, the discount text and the total label follow the checked mode,
                    // using the amounts just computed.
                    if (radio_online.isChecked()) {
                        totalFee = payCouponAmtLine;
                        tv_discount_money.setText("立减¥" + availCouponListItem.getPrePayCouponAmt());

                    } else if (radio_store.isChecked()) {
                        totalFee = payCouponAmtShop;
                        tv_discount_money.setText("立减¥" + availCouponListItem.getPayLaterCouponAmt());
                    }
                    tv_youhui_type.setText(availCouponListItem.getCouponName());// 优惠券名称

                    tv_total_money.setText("¥" + StringUtils.subZeroAndDot(totalFee + ""));// 总金额
                    // The old coupon is unselected in the list and the returned item is stored at
                    // the picked position, so the list holds the same object as
                    // mAvailCouponListItem for the next lookup.
                    if (!ListUtils.isEmpty(listItems)) {// 优惠券的勾选表示
                        if (mAvailCouponListItem != null) {
                            int index = listItems.indexOf(mAvailCouponListItem);
                            AvailCouponListItem listItem = listItems.get(index);
                            listItem.setSelect(false);
                            listItems.set(index, listItem);
                        }
                        if (position > -1) {
                            listItems.set(position, availCouponListItem);
                        }
                    }
                    // Set only after the price branches above, because they test whether an
                    // earlier coupon was applied.
                    mAvailCouponListItem = availCouponListItem;
                }

                // No coupon chosen: both totals go back to the values from before any coupon, the
                // discount text is cleared and the row shows the no-coupon text.
                if (availCouponListItem == null) { // 未选择优惠券
                    double payCouponAmtLine = 0;// 代表在线支付的价格
                    double payCouponAmtShop = 0;// 代表门店支付的价格
                    if (radio_store != null && !TextUtils.isEmpty(radio_store.getText().toString())) {
                        String payCouponAmtShopString = radio_store.getText().toString();
                        if (!TextUtils.isEmpty(payCouponAmtShopString) && payCouponAmtShopString.length() > 4) {
                            // Clearing the coupon restores the price from before any coupon.
                            // The result becomes payShop and the new
                            // label, so later deltas start from the restored price.
                            payCouponAmtShop = basePayShop;
                            payShop = payCouponAmtShop;
                            radio_store.setText("门店付¥" + StringUtils.subZeroAndDot(payCouponAmtShop + ""));// 门店支付
                        }
                    }
                    if (radio_online != null) {
                        String payCouponAmtLineString = radio_online.getText().toString();
                        if (!TextUtils.isEmpty(payCouponAmtLineString) && payCouponAmtLineString.length() > 4) {
                            // Online restore to the price from before any coupon.
                            // When no coupon was held this equals the label,
                            // which leaves the label unchanged.
                            payCouponAmtLine = basePayLine;
                            payLine = payCouponAmtLine;
                            radio_online.setText("在线付¥" + StringUtils.subZeroAndDot(payCouponAmtLine + ""));// 在线支付
                        }
                    }
                    if (radio_online.isChecked()) {
                        totalFee = payCouponAmtLine;
                        tv_discount_money.setText("");
                    } else if (radio_store.isChecked()) {
                        totalFee = payCouponAmtShop;
                        tv_discount_money.setText("");
                    }
                    tv_youhui_type.setTextColor(getResources().getColor(R.color.car_rental_second_color));
                    tv_youhui_type.setText("暂无优惠券");// 优惠券名称

                    tv_total_money.setText("¥" + StringUtils.subZeroAndDot(totalFee + ""));// 总金额
                    // The old coupon is unselected in the list only when one was applied and the
                    // list is not empty.
                    if (!(mAvailCouponListItem == null) && !ListUtils.isEmpty(listItems)) {// 优惠券的勾选表示
                        int index = listItems.indexOf(mAvailCouponListItem);
                        AvailCouponListItem listItem = listItems.get(index);
                        listItem.setSelect(false);
                        listItems.set(index, listItem);
                    }
                    // availCouponListItem is null here, so this clears the applied coupon.
                    mAvailCouponListItem = availCouponListItem;
                }
            } else if (requestCode == 10005) { // 完善信息返回
                // The returned info updates the labels only for non-empty name and phone, and the
                // id number and id type are kept only together when the number is non-empty.
                PerfectInfoIntent infoIntent = data.getParcelableExtra("infoIntent");// 返回的证件信息
                if (infoIntent != null) {
                    this.infoIntent = infoIntent;
                    if (!TextUtils.isEmpty(infoIntent.getName())) {
                        tv_driver.setText(infoIntent.getName());
                        driverName = infoIntent.getName();
                    }
                    if (!TextUtils.isEmpty(infoIntent.getPhone())) {
                        tv_driver_phone.setText(infoIntent.getPhone());
                        driverPhone = infoIntent.getPhone();
                    }

                    if (!TextUtils.isEmpty(infoIntent.getID())) {
                        driverIdCode = infoIntent.getID();
                        driverIdType = infoIntent.getTypeCode();
                    }
                    // The merged values are written back into the returned object, so a result
                    // with blank fields keeps earlier values; for example a first result with id
                    // "X" and a second with an empty id leave "X".
                    infoIntent.setName(driverName);
                    infoIntent.setPhone(driverPhone);
                    infoIntent.setID(driverIdCode);
                    infoIntent.setTypeCode(driverIdType);

                    // The edit hint shows only while both driver labels are empty.
                    if (TextUtils.isEmpty(tv_driver.getText().toString()) && TextUtils.isEmpty(tv_driver_phone.getText().toString())) {
                        tv_driver_edit_notes.setVisibility(View.VISIBLE);
                    } else {
                        tv_driver_edit_notes.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The deposit-free controller is destroyed with the screen when one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (secretFreeControll != null)
            secretFreeControll.destroy();
    }
}
