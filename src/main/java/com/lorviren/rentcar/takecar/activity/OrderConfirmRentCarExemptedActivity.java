/*
 * Shows a rental order confirmation screen, works out the price for online or in-store payment,
 * and submits the order. Booking data arrives in a SelectServiceIntent extra. initRequests asks
 * for counter products, the user's ID details and the cancellation rule. When the product event
 * arrives, the products are split into required (content1) and optional (content2) lists;
 * setDataInit then fills the page and sets payLine, payShop and totalFee, and initCouponList
 * preselects a coupon and subtracts it from those fields. The payment-method dialog, the
 * optional-product checkboxes and coupon results in onActivityResult all update those shared
 * fields in place, so each path must keep them in step. payOrder checks the driver and clause
 * fields, builds a NewOrderCommitInfo and, on success, opens the payment or order-finished screen,
 * posts CommitOrderFinish and closes.
 */
package com.lorviren.rentcar.takecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.lorviren.avisapp.model.event.ProdCounterListEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.NoScrollListView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.adapter.SelectServiceListAdapter;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.mine.controll.SecretFreeControll;
import com.lorviren.rentcar.model.extra.CostDetailExtra;
import com.lorviren.rentcar.net.response.ProdCounterListContent;
import com.lorviren.rentcar.net.response.UserDetailRentResponse;
import com.lorviren.rentcar.takecar.adapter.SelectServiceListExemptedAdapter;
import com.lorviren.rentcar.takecar.dialog.CustomDialog;
import com.lorviren.rentcar.takecar.model.AvailCouponListContent;
import com.lorviren.rentcar.takecar.model.AvailCouponListItem;
import com.lorviren.rentcar.takecar.model.AvisClause;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.NewOrderCommitInfo;
import com.lorviren.rentcar.takecar.model.NewOrderContent;
import com.lorviren.rentcar.takecar.model.OrderCarListItem;
import com.lorviren.rentcar.takecar.model.PayConfirmRetanlCarIntent;
import com.lorviren.rentcar.takecar.model.PenaltyRuleContent;
import com.lorviren.rentcar.takecar.model.PerfectInfoIntent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.model.RetanlOrderConfirmCommitInfo;
import com.lorviren.rentcar.takecar.model.SelectServiceIntent;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.lorviren.rentcar.takecar.view.BasicServiceChargeView;
import com.lorviren.rentcar.takecar.view.CarModuleView;
import com.lorviren.rentcar.takecar.view.CarRentalNoticeItemView;
import com.lorviren.rentcar.takecar.view.DepositFreeDepositView;
import com.lorviren.rentcar.takecar.view.DiscountItemConfirmView;
import com.lorviren.rentcar.takecar.view.SeverItemView;
import com.lorviren.rentcar.takecar.view.TakeReturnCarTimeView;
import com.lorviren.rentcar.ui.dialog.RentDialog;
import com.lorviren.rentcar.ui.view.ShopItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//订单确认（安飞士租车行）
public class OrderConfirmRentCarExemptedActivity extends BaseActivity {

    /**
     * Tapping this row rebuilds the price detail from the current product selection and coupon,
     * then opens the cost detail screen.
     */
    private LinearLayout ll_cost;
    private Button btn_to_pay;
    /**
     * Required counter products from the last successful product event (isMustService true).
     * getTotalFee adds every one of them, and getCostDetailExtra includes all of them.
     */
    private ArrayList<ProdCounterListContent> content1;
    /**
     * Optional counter products from the same event, shown in lv_service2. An entry counts toward
     * the totals and the price detail only when the adapter's checkbox array is true at the same
     * index, so this list and that array must stay the same length.
     */
    private ArrayList<ProdCounterListContent> content2;
    private ScrollView scrollView;
    private CarModuleView carModuleView;
    private ShopItemView shop1;
    private ShopItemView shop2;
    private TakeReturnCarTimeView takeReturnCarTimeView;
    private BasicServiceChargeView basicServiceChargeView;
    private SeverItemView sever_base;
    private DepositFreeDepositView depositFreeDepositView;
    private CheckBox cb_clause;
    private LinearLayout ll_read;
    private LinearLayout ll_driver;
    /**
     * ID number and type from the user-detail query. They are shown under the driver, handed to
     * the driver editor, and replaced when that editor returns a non-empty ID.
     */
    private String userdetailIdCode = "";
    private String userdetailIdType = "";
    /**
     * Coupon currently applied, or null for none. Its amounts have already been taken off payLine
     * and payShop, so a later coupon change must add the old amounts back before subtracting new
     * ones, as onActivityResult does.
     */
    private AvailCouponListItem mAvailCouponListItem;
    private BasicServiceChargeView serviceChargeView;

    private LinearLayout ll_driver_edit;
    private TextView tv_driver_edit;
    private ImageView driver_edit_img;
    private TextView tv_driver_phone;
    private TextView tv_driver_edit_notes;
    private TextView tv_driver_id;
    private TextView tv_driver;
    /**
     * Driver fields are filled only from the driver editor result. Each keeps its previous value
     * when the returned field is empty, and all of them are then written back into infoIntent.
     */
    private String driverName = "";
    private String driverPhone = "";
    private String driverIdCode = "";
    private String driverIdType = "";
    /**
     * Car and price plan taken from serviceIntent in initData. It is null when the intent carries
     * none, and most of the price code then skips its work.
     */
    private OrderCarListItem carListItem;
    private DiscountItemConfirmView discount_pay;
    private DiscountItemConfirmView discount_action;
    private DiscountItemConfirmView discount_meal;
    private DiscountItemConfirmView discount;
    /**
     * Coupons returned for this order. The selection flags on these items are switched in place
     * when a coupon is picked or dropped.
     */
    private ArrayList<AvailCouponListItem> listItems;
    private CarRentalNoticeItemView cannel_policy;
    private CarRentalNoticeItemView deposit;
    private CarRentalNoticeItemView violation_rules;
    private CarRentalNoticeItemView limit;
    private BaseTitleLayout title;
    private TextView tv_clause;
    private TextView tv_total_money;
    /**
     * Once a coupon or payment-method change runs, this is kept equal to payLine while isOnline is
     * true and to payShop otherwise. It is shown as the total and sent as dueAmt with its fraction
     * cut off.
     */
    private double totalFee;//总的待支付的费用
    private NoScrollListView lv_service2;
    private SelectServiceListExemptedAdapter mAdapter2;
    /**
     * Starts true. getTotalFee forces it to false when the plan has no online price but does have
     * an in-store price, and the payment-method dialog can switch it either way.
     */
    private boolean isOnline = true;//是否是线上支付
    /**
     * Like payShop, this includes overtime, required products and checked optional products, minus
     * the matching coupon amount. It stays 0 when the plan has no online price, and the coupon
     * paths clamp it at 0.
     */
    private double payLine;//线上部分支付的费用
    private double payShop;//线下支付的
    private HttpRequstPerecenter httpRequstPerecenter;
    private OrderLogicRent orderLogicRent;
    /**
     * Full product list from the last event. payOrder joins every non-blank product id from it
     * into prodCounterAll, whether or not the optional products are checked.
     */
    private ArrayList<ProdCounterListContent> total_added_products_list;//增值产品列表
    /**
     * Driver details from the driver editor result. It is null until that result arrives, and
     * until then payOrder sends no certificate fields.
     */
    private PerfectInfoIntent infoIntent;
    /**
     * Price detail rebuilt by getCostDetailExtra on every optional-product toggle, cost-row tap
     * and submit, so each of those uses sees the current product choices.
     */
    private CostDetailExtra extra;//获取的价格明细
    private SelectServiceIntent serviceIntent;

    /**
     * Creates the order logic helper on first use and returns the same instance afterwards;
     * initData and initRequests both go through it.
     */
    private OrderLogicRent getOrderLogicRent() {
        if (null == orderLogicRent) {
            orderLogicRent = new OrderLogicRent(this);
        }
        return orderLogicRent;
    }

    /**
     * Product whose counterProdValue is "base_insurance". Once set, the base-service row shows its
     * name, remarks and amount, and tapping the row shows its content in a dialog.
     */
    private ProdCounterListContent severBaseProdCounter;

    /**
     * Becomes "1" only in setDespositFreeText. payOrder then submits zero deposits, and both
     * result screens receive this value.
     */
    private String isSecretFree = "0";//是否秒免押  0非秒免押  1秒免押

    /**
     * Re-checks the deposit-free application state each time the screen comes back to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //申免押
        qureySecretState();
    }

    private SecretFreeControll secretFreeControll;//秒免押逻辑
    /**
     * Value returned by the deposit-free application request. A non-empty value is what lets
     * qureySecretState start a status check; a failed check clears it, so later resumes skip the
     * check.
     */
    private String urlState;//秒免押状态查询

    /**
     * Does nothing when the persisted secret-free flag is already "1". Otherwise, and only after
     * an application has returned urlState, it installs callbacks on the controller: success shows
     * the zero-deposit text, and failure clears urlState and toasts the message. The controller's
     * runnable is removed before setTime(3 * 1000) and initSecretFreeState restart the check.
     */
    public void qureySecretState() {
        String secretFree = CPersisData.getIsSecretFree();
        if (secretFree.equals("1")) {
            //秒免押成功
        } else {
            if (!TextUtils.isEmpty(urlState) && null != secretFreeControll) {
                secretFreeControll.setOrderLightningState(new SecretFreeControll.OrderLightningState() {
                    @Override
                    public void orderLightningSucess() {
                        setDespositFreeText();
                    }

                    @Override
                    public void orderLightningFail(String msg) {
                        urlState = "";
                        ToastUtil.show(OrderConfirmRentCarExemptedActivity.this, msg);
                    }
                });
                secretFreeControll.removeRunnable();
                secretFreeControll.setTime(3 * 1000);
                secretFreeControll.initSecretFreeState();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_confirm_rent_car_exempted;
    }

    /**
     * Reads the booking extra and creates the helpers. setData, setDataInit and payOrder all read
     * serviceIntent and carListItem, so those fields must be set before the views are filled.
     */
    @Override
    protected void initData() {
        super.initData();
        serviceIntent = getIntent().getParcelableExtra("serviceIntent");
        if (null != serviceIntent) {
            carListItem = serviceIntent.getOrderCarListItem();
        }
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        //秒免押
        secretFreeControll = new SecretFreeControll(this);
        getOrderLogicRent();
        // Both lists start empty so the product handler and the fee code can clear and read them
        // before any product has arrived.
        content1 = new ArrayList<>();
        content2 = new ArrayList<>();

    }

    /**
     * Binds every view, then fills the static parts, builds the optional-product adapter and
     * attaches the click handlers. initAdapter has to run before a product event arrives, because
     * the event handler calls update on mAdapter2.
     */
    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        scrollView = findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
        carModuleView = findViewById(R.id.carModuleView);
        shop1 = findViewById(R.id.shop1);
        shop2 = findViewById(R.id.shop2);
        takeReturnCarTimeView = findViewById(R.id.takeReturnCarTimeView);
        basicServiceChargeView = findViewById(R.id.basicServiceChargeView);
        serviceChargeView = findViewById(R.id.serviceChargeView);
        sever_base = findViewById(R.id.sever_base);
        ll_driver = findViewById(R.id.ll_driver);
        ll_driver_edit = findViewById(R.id.ll_driver_edit);
        tv_driver = findViewById(R.id.tv_driver);
        tv_driver_edit = findViewById(R.id.tv_driver_edit);
        driver_edit_img = findViewById(R.id.img);

        tv_driver_phone = findViewById(R.id.tv_driver_phone);
        tv_driver_id = findViewById(R.id.tv_driver_id);
        tv_driver_edit_notes = findViewById(R.id.tv_driver_edit_notes);
        discount_pay = findViewById(R.id.discount_pay);
        discount_action = findViewById(R.id.discount_action);
        discount_meal = findViewById(R.id.discount_meal);
        discount = findViewById(R.id.discount);
        lv_service2 = findViewById(R.id.lv_service2);
        cannel_policy = findViewById(R.id.cannel_policy);
        deposit = findViewById(R.id.deposit);
        violation_rules = findViewById(R.id.violation_rules);
        limit = findViewById(R.id.limit);
        depositFreeDepositView = findViewById(R.id.depositFreeDepositView);
        ll_read = findViewById(R.id.ll_read);
        cb_clause = findViewById(R.id.cb_clause);
        tv_clause_yes = findViewById(R.id.tv_clause_yes);
        tv_clause = findViewById(R.id.tv_clause);
        tv_total_money = findViewById(R.id.tv_total_money);
        btn_to_pay = findViewById(R.id.btn_to_pay);
        ll_cost = findViewById(R.id.ll_cost);
        setData();
        initAdapter();
        onPress();

    }


    /**
     * Starts the three queries this page needs: the counter products for the chosen locations, car
     * model and dates; the user's ID details; and the cancellation rule. The product list is
     * consumed by onEventMainThread(ProdCounterListEvent), which drives the price setup and the
     * coupon query.
     */
    @Override
    protected void initRequests() {
        super.initRequests();
        if (null != serviceIntent) {
            OrderLogicRent orderLogicRent = getOrderLogicRent();
            //查询增值产品
            orderLogicRent.queryProdCounterList(serviceIntent.getOfferLocationId(), serviceIntent.getReturnLocationId(), serviceIntent.getCarModelId(), serviceIntent.getOfferDate(),
                    serviceIntent.getReturnDate());
        }
        getIdentyfyId();
        getPenaltyRule();
    }

    private String penaltyRule = "";

    //取消政策
    public void getPenaltyRule() {
        // Both dates stay empty when there is no booking extra, and the request is still sent with
        // them.
        String offerDate = "";
        String returnDate = "";
        if (null != serviceIntent) {
            offerDate = serviceIntent.getOfferDate();
            returnDate = serviceIntent.getReturnDate();
        }
        // On success this stores the rule text and shows it in the cancellation policy row; a null
        // body leaves the row unchanged. On failure the error message is toasted.
        httpRequstPerecenter.getPenaltyRule(this, offerDate, returnDate, new ViewCallBack<PenaltyRuleContent>() {
            @Override
            public void onSuccess(PenaltyRuleContent penaltyRuleContent) throws Exception {
                super.onSuccess(penaltyRuleContent);
                if (null != penaltyRuleContent) {
                    penaltyRule = penaltyRuleContent.getPenaltyRule();
                    cannel_policy.setSecondText(penaltyRuleContent.getPenaltyRule());
                }

            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(OrderConfirmRentCarExemptedActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    /**
     * Asks for the coupons usable on this order and preselects one; only logged-in users query.
     * The request sends the current payShop and payLine, so it must run after setDataInit has set
     * them. Each call subtracts the preselected coupon again from the current values of those same
     * fields.
     */
    private void initCouponList() {
        if (TextUtils.isEmpty(CPersisData.getAuthorization())) {
            return;
        }
        // Without a booking extra, the request goes out with a null body object.
        RetanlOrderConfirmCommitInfo commitInfo = null;
        if (serviceIntent != null) {
            commitInfo = new RetanlOrderConfirmCommitInfo();
            commitInfo.setCarModelId(serviceIntent.getCarModelId());
            commitInfo.setDays(serviceIntent.getRentalDay());
            commitInfo.setOfferCityId(serviceIntent.getTakeCarCityId());
            commitInfo.setOfferDate(serviceIntent.getOfferDate());
            commitInfo.setReturnDate(serviceIntent.getReturnDate());
            OrderCarListItem item = serviceIntent.getOrderCarListItem();
            if (null != item) {
                // Total amounts come from the running payShop and payLine, formatted with
                // subZeroAndDot. The first-day and unit amounts come straight from the price plan.
                commitInfo.setPayLaterOrderAmt(StringUtils.subZeroAndDot(payShop + ""));//门店支付总费用
                commitInfo.setPayLaterAmt(item.getPayLaterAmt());//首日门店总金额
                commitInfo.setPayLaterUnitAmt(item.getPayLaterUnitAmt());//门店支付单价
                commitInfo.setPrePayOrderAmt(StringUtils.subZeroAndDot(payLine + ""));//线上支付总额
                commitInfo.setPrePayAmt(item.getPrePayAmt());//首日线上总金额
                commitInfo.setPrePayUnitAmt(item.getPrePayUnitAmt());//线上支付单价

                //是否有活动
                if (!TextUtils.isEmpty(item.getPromotionId())) {
                    // withPromotion is "1" when the plan has a promotion id and "0" otherwise.
                    commitInfo.setWithPromotion("1");
                } else {
                    commitInfo.setWithPromotion("0");
                }
            }
        }

        httpRequstPerecenter.queryAvailCouponList(this, commitInfo, new ViewCallBack<AvailCouponListContent>() {
            @Override
            public void onSuccess(AvailCouponListContent couponListContent) throws Exception {
                super.onSuccess(couponListContent);

                if (null != couponListContent) {
                    listItems = couponListContent.getCouponList();
                    if (!ListUtils.isEmpty(listItems)) {
                        //默认显示一个
                        for (int i = 0; i < listItems.size(); i++) {
                            AvailCouponListItem availCouponListItem = listItems.get(i);
                            // Preselects each coupon whose seqNo is "1": it is marked selected,
                            // made the current coupon, and its name is shown in the coupon row.
                            if (availCouponListItem != null && availCouponListItem.getSeqNo().equals("1")) {
                                availCouponListItem.setSelect(true);
                                mAvailCouponListItem = availCouponListItem;
                                String couponType = availCouponListItem.getCouponType();
                                if (couponType.equals("81000001")) {
                                } else if (couponType.equals("81000002")) {
                                } else if (couponType.equals("81000003")) {
                                }
                                discount.setYouhuiTypeColor(R.color.car_rental_main_color);
                                discount.setYouhuiType(availCouponListItem.getCouponName());

                                //线上支付优惠券
                                double payCouponDiscountAmtLine = 0;
                                //门店支付优惠券
                                double payCouponDiscountAmtShop = 0;
                                if (!TextUtils.isEmpty(availCouponListItem.getPrePayCouponAmt())) {
                                    // Takes the online coupon amount off payLine and clamps the
                                    // result at 0. For example, payLine 420 with prePayCouponAmt
                                    // "20" gives 400, while "500" gives 0 rather than -80. The
                                    // in-store amount below is handled the same way on payShop.
                                    payCouponDiscountAmtLine = Double.parseDouble(availCouponListItem.getPrePayCouponAmt());
                                    payLine -= payCouponDiscountAmtLine;
                                    if (payLine < 0) {
                                        payLine = 0;
                                    }
                                }
                                if (!TextUtils.isEmpty(availCouponListItem.getPayLaterCouponAmt())) {
                                    payCouponDiscountAmtShop = Double.parseDouble(availCouponListItem.getPayLaterCouponAmt());
                                    payShop -= payCouponDiscountAmtShop;
                                    if (payShop < 0) {
                                        payShop = 0;
                                    }
                                }
                                // The displayed total and discount follow the active payment
                                // method. Both payLine and payShop carry their own coupon
                                // deduction, ready for a later method switch.
                                if (isOnline) {
                                    totalFee = payLine;
                                    discount.setDiscountMoney("-¥" + availCouponListItem.getPrePayCouponAmt());
                                } else {
                                    totalFee = payShop;
                                    discount.setDiscountMoney("-¥" + availCouponListItem.getPayLaterCouponAmt());
                                }
                                tv_total_money.setText(StringUtils.subZeroAndDot(totalFee + ""));
                            }
                        }
                    } else {
                        //没有可用优惠券
                        discount.setYouhuiTypeColor(R.color.car_rental_second_color);
                        // An empty coupon list greys out the coupon row and clears the discount
                        // amount; a null body changes nothing.
                        discount.setYouhuiType("暂无优惠券");
                        discount.setDiscountMoney("");
                    }
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(OrderConfirmRentCarExemptedActivity.this, simleMsg.getErrMsg());
            }
        });

    }

    private TextView tv_clause_yes;

    /**
     * Fills everything that does not depend on prices: the title, clause link, discount row
     * titles, deposit rows, city restriction notice and driver fields. The deposit-free entry and
     * the coupon row stay hidden for guests.
     */
    private void setData() {
        title.setTitle("确认订单");
        ll_driver_edit.setVisibility(View.VISIBLE);

        // The clause title is wrapped in <u> tags through Html.fromHtml so it shows underlined;
        // the tap itself is handled in onPress.
        tv_clause.setText(Html.fromHtml("<u>" + "安飞士租车服务条款" + "</u>"));
        //取车前可免费取消
        serviceChargeView.setServiceText("取车前可免费取消");
        carModuleView.setSesameCreditVisible(View.GONE);
        discount_pay.setYouhuiTitle("支  付");
        discount_action.setYouhuiTitle("活  动");
        discount_meal.setYouhuiTitle("套  餐");
        discount.setYouhuiTitle("优惠券");
        depositFreeDepositView.setCreditText();
        // City-level deposit-free flag. It stays empty when the city has none, and setDepposit
        // only rejects the value "0".
        String allowSecretFreeFlag = "";
        if (null != serviceIntent) {
            String cityId = serviceIntent.getTakeCarCityId();
            // City details are looked up by the pickup city id. A null result keeps the flag empty
            // and leaves the restriction row as it is in the layout.
            CarRentalListCityContent listCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(cityId);
            if (null != listCityContent) {
                if (!TextUtils.isEmpty(listCityContent.getSecretFreeFlag())) {
                    allowSecretFreeFlag = listCityContent.getSecretFreeFlag();
                }

                //限行政策
                if (TextUtils.isEmpty(listCityContent.getCityTips())) {
                    // With no restriction text the row is hidden entirely. With text, it shows up
                    // to two lines plus an arrow that opens the full text.
                    limit.setVisibility(View.GONE);
                    limit.setLineVisible(View.VISIBLE);
                    limit.setImgArrowVsible(View.GONE);
                } else {
                    limit.setVisibility(View.VISIBLE);
                    limit.setSecondText(listCityContent.getCityTips());
                    limit.setLineNumber(2);
                    limit.setLineVisible(View.GONE);
                    limit.setImgArrowVsible(View.VISIBLE);
                }
            }
            // Runs for every booking extra; for logged-in users it runs again below with the same
            // flag and gives the same result.
            setDepposit(allowSecretFreeFlag);
        }


        // A non-empty stored authorization marks a logged-in user. The coupon row is shown, the
        // driver name and phone come from the stored profile, and the fill-in hint appears only
        // when both are empty.
        if (!TextUtils.isEmpty(CPersisData.getAuthorization())) {
            setDepposit(allowSecretFreeFlag);
            discount.setVisibility(View.VISIBLE);
            tv_driver.setText(CPersisData.getUserName());
            tv_driver_phone.setText(CPersisData.getMobile());
            if (TextUtils.isEmpty(CPersisData.getUserName()) && TextUtils.isEmpty(CPersisData.getMobile())) {
                tv_driver_edit_notes.setVisibility(View.VISIBLE);
            } else {
                tv_driver_edit_notes.setVisibility(View.GONE);
            }
        } else {

            // Guests get no deposit-free entry and no coupon row, and always see the fill-in hint.
            depositFreeDepositView.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
            tv_driver_edit_notes.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Decides whether the deposit-free entry is offered and writes the normal deposit lines.
     * Nothing changes when carListItem is null.
     */
    private void setDepposit(String flag) {
        String riskEvalute = CPersisData.getRiskEvalute();
        //申免押相关
        String despositFree = "";
        if (null != carListItem) {
            String carDeposit = carListItem.getCarDeposit();
            String violationDeposit = carListItem.getViolationDeposit();
            //车辆押金和违章押金都不超过5000时可申免押
            if (!flag.equals("0") && FormatUtils.strToInt(carDeposit, 0) <= 5000 && FormatUtils.strToInt(violationDeposit, 0) <= 5000 && !riskEvalute.equals("0")) {
                depositFreeDepositView.setVisibility(View.VISIBLE);
                despositFree = "申请0元押金";
                depositFreeDepositView.setCreditText(despositFree);
                deposit.setLineVisible(View.GONE);
                violation_rules.setLineTopVisible(View.VISIBLE);
            } else {
                depositFreeDepositView.setVisibility(View.GONE);
                deposit.setLineVisible(View.VISIBLE);
                violation_rules.setLineTopVisible(View.GONE);
            }

            //押金
            deposit.setSecondText("取车: 冻结" + carListItem.getCarDeposit() + "元车辆押金,还车解冻");
            deposit.setThirdText("还车: 冻结" + carListItem.getViolationDeposit() + "元违章押金,无违章30天解冻");
        }
    }


    /**
     * Fetches the logged-in user's ID number and type for display and for the driver editor;
     * guests skip the request. A failure toasts the server message.
     */
    public void getIdentyfyId() {
        if (TextUtils.isEmpty(CPersisData.getAuthorization())) {
            return;
        }
        httpRequstPerecenter.queryWebUserdetail(this, new ViewCallBack<UserDetailRentResponse.Content>() {

            @Override
            public void onSuccess(UserDetailRentResponse.Content response) throws Exception {
                super.onSuccess(response);

                if (null != response) {
                    userdetailIdCode = response.getIdCode();
                    userdetailIdType = response.getIdType();
                    tv_driver_id.setText(userdetailIdCode);
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(OrderConfirmRentCarExemptedActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    /**
     * Fills the car, shop, time and discount rows, and sets totalFee, payLine, payShop and
     * isOnline from the price plan plus the current products. The product event handler calls it
     * before the coupon query, so on the first event no coupon has been applied yet.
     */
    private void setDataInit() {
        // getTotalFee also resets payLine and payShop and can force isOnline to false, so the code
        // below starts from those values.
        totalFee = getTotalFee();
        if (null != serviceIntent) {
            if (null != carListItem) {
                carModuleView.setImgCar(carListItem.getCarImgUrl());
                carModuleView.setTvCarName(carListItem.getCarModelName());
                carModuleView.setType(carListItem.getAuto() + " / " + carListItem.getDisplacement() + " / " + carListItem.getSeats()
                        + " / " + carListItem.getCarModelTypeName());
                // The host badge shows only for a plan whose seqNo is "1".
                if (carListItem.getSeqNo().equals("1")) {
                    carModuleView.setCarHostVisible(View.VISIBLE);
                } else {
                    carModuleView.setCarHostVisible(View.GONE);
                }

            }
            shop1.setshop_name(serviceIntent.getTakeCarLocationName());
            shop1.setShop_add(serviceIntent.getTakeCarLocationAddress());
            shop2.setshop_name(serviceIntent.getReturnCarLocationName());
            shop2.setShop_add(serviceIntent.getReturnCarLocationAddress());
            // When pickup and return are the same location, the page shows a single shop row with
            // a combined title.
            if (serviceIntent.getOfferLocationId().equals(serviceIntent.getReturnLocationId())) {//取还同一地点
                shop1.settitle_shop("取还车点");
                shop2.settitle_shop("");
                shop1.setVisibility(View.VISIBLE);
                shop2.setVisibility(View.GONE);
            } else {
                shop1.settitle_shop("取车点");
                shop2.settitle_shop("还车点");
                shop1.setVisibility(View.VISIBLE);
                shop2.setVisibility(View.VISIBLE);
            }
            //设置 取还车时间
            String returnCarTimeString = serviceIntent.getReturnDate();
            String takeCarTimeString = serviceIntent.getOfferDate();
            long re = 0;
            long ta = 0;
            if (!TextUtils.isEmpty(returnCarTimeString)) {
                // Dates arrive as second counts and are multiplied by 1000 to get milliseconds, so
                // "60" becomes 60000; an empty string leaves the value at 0.
                re = Long.parseLong(returnCarTimeString) * 1000;
            }
            if (!TextUtils.isEmpty(takeCarTimeString)) {
                ta = Long.parseLong(takeCarTimeString) * 1000;
            }
            String takeCarDateString = DateUtil.getDateToString(ta, "MM-dd  EE HH:mm");
            String returnCarDateString = DateUtil.getDateToString(re, "MM-dd  EE HH:mm");
            takeReturnCarTimeView.setTakeCarkTime(takeCarDateString);
            takeReturnCarTimeView.setReturnCarkTime(returnCarDateString);
            // Rental days are shown with a day suffix, and overtime hours are shown as given.
            takeReturnCarTimeView.setDays(serviceIntent.getRentalDay() + "天");
            takeReturnCarTimeView.setHours(serviceIntent.getOverHour());
            //基本服务费
            //线上支付费用
            String prePayAmt = carListItem.getPrePayAmt();
            //门店支付费用
            String payLaterAmt = carListItem.getPayLaterAmt();
            double prePay = 0;
            double payLater = 0;
            if (!TextUtils.isEmpty(prePayAmt)) {
                prePay = Double.parseDouble(prePayAmt);
            }
            if (!TextUtils.isEmpty(payLaterAmt)) {
                payLater = Double.parseDouble(payLaterAmt);
            }
            // With an online price, online payment is the default and payLine takes the online
            // total from getTotalFee. Without one, payLine is 0.
            if (prePay > 0) {
                isOnline = true;//默认选择第一种线上支付
                discount_pay.setYouhuiType(serviceIntent.getPrepayDiscountDescription());
                discount_pay.setDiscountMoney("-¥" + carListItem.getPrepayDiscountAmt());
                payLine = totalFee;
            } else {
                payLine = 0;
            }
            //首日门店总金额<=0，则此处不显示，否则显示：门店支付总金额
            if (payLater > 0) {
                // When there is only an in-store price, that total goes to payShop and the method
                // row becomes a fixed store label without an arrow.
                if (prePay <= 0) {
                    //线上支付没有，门店支付有，则显示门店支付
                    payShop = totalFee;
                    isOnline = false;
                    discount_pay.setYouhuiType("门店支付");
                    //右侧箭头不显示
                    discount_pay.setImgArrowVisible(View.INVISIBLE);
                } else {
                    // When both prices exist, totalFee still holds the online total, so swapping
                    // the online rental price for the in-store one gives the in-store total. For
                    // example, prePay 300, payLater 350 and totalFee 420 give payShop 470.
                    totalFee = totalFee - prePay + payLater;
                    payShop = totalFee;

                }
            } else {
                // With no in-store price, payShop stays at 0 and the method row has no arrow.
                payShop = 0;
                //右侧箭头不显示
                discount_pay.setImgArrowVisible(View.INVISIBLE);
            }
            //显示活动
            if (!TextUtils.isEmpty(carListItem.getPromotionId())) {
                // The promotion discount shown follows the payment method chosen above.
                discount_action.setVisibility(View.VISIBLE);
                discount_action.setYouhuiType(carListItem.getPromotionName());
                if (isOnline) {
                    discount_action.setDiscountMoney("-¥" + carListItem.getPromPrePayDiscountAmt());
                } else {
                    discount_action.setDiscountMoney("-¥" + carListItem.getPromPayLaterDiscountAmt());
                }
            } else {
                discount_action.setVisibility(View.GONE);
            }
            //查询套餐
            if (!TextUtils.isEmpty(carListItem.getPackageId())) {
                discount_meal.setVisibility(View.VISIBLE);
                //套餐
                discount_meal.setYouhuiType(carListItem.getPackageName());
            } else {
                discount_meal.setVisibility(View.GONE);
            }
            // Sets totalFee from payLine or payShop for the chosen method and prints it.
            setPayText();
        }

        //基本服务
        if (null != severBaseProdCounter) {
            // The base-service row is filled only once the base_insurance product has been found
            // in the product event.
            sever_base.setProdname(severBaseProdCounter.getCounterProdName());
            sever_base.setRemark(severBaseProdCounter.getCounterProdRemarks());
            sever_base.setFee("¥" + severBaseProdCounter.getCounterProductAmt());

        }

    }

    /**
     * Applies the current payment method: totalFee becomes payLine when isOnline is true and
     * payShop otherwise, the method and promotion rows switch to matching labels and amounts, and
     * the total text is refreshed. It does not recompute payLine or payShop.
     */
    private void setPayText() {
        if (isOnline) {
            totalFee = payLine;
            if (null != serviceIntent) {
                discount_pay.setYouhuiType(serviceIntent.getPrepayDiscountDescription());
            }
            if (null != carListItem) {
                discount_pay.setDiscountMoney("-¥" + carListItem.getPrepayDiscountAmt());
            }
        } else {
            totalFee = payShop;
            //门店支付
            discount_pay.setYouhuiType("门店支付");
            discount_pay.setDiscountMoney("");
        }
        //显示活动
        if (null != carListItem && !TextUtils.isEmpty(carListItem.getPromotionId())) {
            if (isOnline) {
                discount_action.setDiscountMoney("-¥" + carListItem.getPromPrePayDiscountAmt());
            } else {
                discount_action.setDiscountMoney("-¥" + carListItem.getPromPayLaterDiscountAmt());
            }
            discount_action.setYouhuiType(carListItem.getPromotionName());
        }

        tv_total_money.setText(StringUtils.subZeroAndDot(totalFee + ""));
    }

    //设置选中的优惠券
    private void setAvailCoupon() {
        // Refreshes the method row labels for the current coupon and payment method and prints
        // totalFee as it stands. No amounts are recalculated here, and with no coupon only the
        // total text changes.
        if (mAvailCouponListItem != null) {
            if (isOnline) {
                if (null != serviceIntent) {
                    discount_pay.setYouhuiType(serviceIntent.getPrepayDiscountDescription());
                }
                if (null != carListItem) {
                    discount_pay.setDiscountMoney("-¥" + carListItem.getPrepayDiscountAmt());
                }
            } else {
                discount_pay.setYouhuiType("门店支付");
                discount_pay.setDiscountMoney("");
            }
        }
        tv_total_money.setText(StringUtils.subZeroAndDot(totalFee + ""));
    }


    /**
     * Builds the optional-product adapter. Every checkbox change recomputes totalFee through
     * getTotalFee, which also rebuilds payLine and payShop from scratch including the current
     * coupon, and then rebuilds the price detail.
     */
    private void initAdapter() {
        mAdapter2 = new SelectServiceListExemptedAdapter(OrderConfirmRentCarExemptedActivity.this, R.layout.select_service_item_view,
                new SelectServiceListAdapter.OnCheck() {
                    @Override
                    public void onCheckedChanged(int position, boolean isChecked, ProdCounterListContent data) {
                        //计算总金额
                        totalFee = getTotalFee();
                        tv_total_money.setText(StringUtils.subZeroAndDot(getTotalFee() + ""));
                        //价格明细数据
                        extra = getCostDetailExtra();
                    }
                });
        lv_service2.setAdapter(mAdapter2);
    }

    /**
     * Attaches every click handler on the page. Each logged tap wraps the log call in try/catch,
     * so a logging error only prints a stack trace after the tap's main work has run.
     */
    private void onPress() {
        //协议
        tv_clause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the service clause text held in the clause model class in a dialog, then
                // logs the tap.
                RentDialog dialog = new RentDialog(OrderConfirmRentCarExemptedActivity.this);
                dialog.setHtml(AvisClause.rentalCarService);
                dialog.toggleShow();
                //log
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车确认订单页点击安飞士服务条款")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":setData()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //取车点
        shop1.OnClik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != serviceIntent) {
                    // A blank pickup location id returns before opening the shop detail and before
                    // the log call.
                    if (StringUtils.isBlank(serviceIntent.getOfferLocationId())) return;
                    QueryShopContent shopContent = serviceIntent.getTakeShopContent();
                    // The shop detail opens in order-detail mode, with the stored pickup shop
                    // content passed as a parcelable.
                    Intent intent = new Intent(OrderConfirmRentCarExemptedActivity.this, ShopDetailActivity.class);
                    intent.putExtra("isOrderDetail", true);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("shopContent", shopContent);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                //log
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车订单详情页点击取车门店详情")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //还车点
        shop2.OnClik(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != serviceIntent) {
                    // Same as the pickup row, but using the return location id and the return shop
                    // content.
                    if (StringUtils.isBlank(serviceIntent.getReturnLocationId())) return;
                    QueryShopContent shopContent = serviceIntent.getReturnShopContent();
                    Intent intent = new Intent(OrderConfirmRentCarExemptedActivity.this, ShopDetailActivity.class);
                    intent.putExtra("isOrderDetail", true);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("shopContent", shopContent);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                //log
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车订单详情页点击还车门店详情")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        basicServiceChargeView.setWarnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //基本服务点击事件
        sever_base.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Does nothing until the base_insurance product is known. After that, it shows the
                // product's HTML content in a dialog and logs the tap.
                if (null != severBaseProdCounter) {
                    RentDialog dialog = new RentDialog(OrderConfirmRentCarExemptedActivity.this);
                    dialog.setHtml(severBaseProdCounter.getCounterProdContent());
                    dialog.toggleShow();
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车选择服务点击基本服务的基本责任免除")
                                .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //申请免押金
        depositFreeDepositView.setOnClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                //已秒免押则直接显示免押，否则走申请流程
                String secretFree = CPersisData.getIsSecretFree();
                if (secretFree.equals("1")) {
                    setDespositFreeText();
                } else {
                    secretFreeControll
                            .setSecretFree(new ViewCallBack<String>() {
                                @Override
                                public void onSuccess(String mUrl) throws Exception {
                                    super.onSuccess(mUrl);
                                    urlState = mUrl;
                                }

                                @Override
                                public void onFailed(SimpleMsg simleMsg) {
                                    super.onFailed(simleMsg);
                                    ToastUtil.show(OrderConfirmRentCarExemptedActivity.this, simleMsg.getErrMsg());
                                }
                            });

                }
            }
        });
        //我已阅读
        ll_read.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Toggles the clause checkbox and the pay button background together. payOrder
                // checks only the checkbox, so the grey background is a visual cue and does not
                // block the tap.
                if (cb_clause.isChecked()) {
                    cb_clause.setChecked(false);
                    btn_to_pay.setBackgroundResource(R.drawable.button_color_gray_corner);
                } else {
                    cb_clause.setChecked(true);
                    btn_to_pay.setBackgroundResource(R.drawable.btn_login_bg);
                }
                //log
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车确认订单页点击我已阅读并同意条款")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 支付方式
        discount_pay.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                String prePayAmt = "";
                String payLaterAmt = "";
                if (null != carListItem) {
                    prePayAmt = carListItem.getPrePayAmt();
                    payLaterAmt = carListItem.getPayLaterAmt();
                }
                //线上和门店都可支付时才可选择
                if (TextUtils.isEmpty(prePayAmt) || FormatUtils.strToDouble(prePayAmt) <= 0 || TextUtils.isEmpty(payLaterAmt) || FormatUtils.strToDouble(payLaterAmt) <= 0) {
                    // The method can be switched only when both the online and in-store prices are
                    // present and above 0. For example, prePayAmt "300" with an empty payLaterAmt
                    // returns without showing a dialog.
                    return;
                }
                com.lorviren.rentcar.takecar.dialog.CustomDialog.Buider buider = new com.lorviren.rentcar.takecar.dialog.CustomDialog.Buider(OrderConfirmRentCarExemptedActivity.this);
                // The dialog shows both running totals as raw double strings, such as 420.0.
                buider.setLine_money(payLine + "");
                buider.setStore_money(payShop + "");
                buider.setOnLineClickListener(new DebounceClickListener() {
                    @Override
                    public void performClick(View v) {
                        // Picking a method only flips isOnline and calls setPayText, which moves
                        // totalFee to the matching running total.
                        isOnline = true;
                        setPayText();
                    }
                });
                buider.setOnStoreClickListener(new DebounceClickListener() {
                    @Override
                    public void performClick(View v) {
                        isOnline = false;
                        setPayText();
                    }
                });
                CustomDialog dialog = buider.create();
                dialog.show();
            }
        });
        //优惠券列表
        discount.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The coupon picker gets the current list and the payment method. Its result comes
                // back through onActivityResult, with the chosen item under listItem.
                if (isOnline) {
                    ActivityStartUtils.startSelectDiscountActivity(OrderConfirmRentCarExemptedActivity.this, listItems, true);
                } else {
                    ActivityStartUtils.startSelectDiscountActivity(OrderConfirmRentCarExemptedActivity.this, listItems, false);
                }
                //log
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车确认订单点击优惠卷")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //编辑司机信息
        ll_driver_edit.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The editor is seeded with the displayed name and phone plus the stored ID
                // fields, and is started with request code 1.
                String name = tv_driver.getText().toString();
                String phone = tv_driver_phone.getText().toString();
                PerfectInfoIntent perfectInfoIntent = new PerfectInfoIntent();
                perfectInfoIntent.setPhone(phone);
                perfectInfoIntent.setID(userdetailIdCode);
                perfectInfoIntent.setTypeCode(userdetailIdType);
                perfectInfoIntent.setName(name);
                ActivityStartUtils.startPerfectInformationActivity(OrderConfirmRentCarExemptedActivity.this, perfectInfoIntent, 1);
                //log
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车确认订单点击编辑驾驶员信息")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        //限行政策
        limit.setOnClick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Looks up the city restriction text again at tap time and shows it, or shows an
                // empty dialog when there is none.
                String limitContent = "";
                if (null != serviceIntent) {
                    String cityId = serviceIntent.getTakeCarCityId();
                    CarRentalListCityContent listCityContent = AirportModelPerecenter.getCarRentalCityCodeHostInfo(cityId);
                    if (null != listCityContent) {
                        if (!TextUtils.isEmpty(listCityContent.getCityTips())) {
                            limitContent = listCityContent.getCityTips();
                        }
                    }
                }
                RentDialog dialog = new RentDialog(OrderConfirmRentCarExemptedActivity.this);
                dialog.setContentHeightWrap(limitContent, true);
                dialog.toggleShow();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车确认订单点击限行政策")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //费用明细
        ll_cost.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                //跳转进去
                extra = getCostDetailExtra();
                // getCostDetailExtra always returns a new object, so this branch runs on every
                // tap. It adds the payment method, the confirm-order mode and the current coupon's
                // fields, or empty strings when no coupon is applied.
                if (null != extra) {
                    if (isOnline) {
                        extra.setLine(true);
                    } else {
                        extra.setLine(false);
                    }
                    extra.setConfirmOrder(true);
                    if (null != mAvailCouponListItem) {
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
                ActivityStartUtils.startCostDetailActivityRent(OrderConfirmRentCarExemptedActivity.this, extra);
                //log
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车确认订单点击价格明细")
                            .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":onPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_to_pay.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                payOrder();
            }
        });
    }

    //申免押返回的状态
    private void setDespositFreeText() {
        // Marks the order as deposit-free and replaces both deposit lines with zero-amount text.
        isSecretFree = "1";
        depositFreeDepositView.setCreditText();
        String text = "取车冻结¥0元车押金,还车解冻";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan ss = new ForegroundColorSpan(getResources().getColor(R.color.server_item_text_red_color));
        // The span covers characters 4 to 6 exclusive, which is the "¥0" part of each line, and
        // colours it red.
        spannableString.setSpan(ss, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deposit.setSecondText(spannableString);

        String textThird = "还车冻结¥0元押金";
        SpannableString spannableStringThird = new SpannableString(textThird);
        ForegroundColorSpan ssThird = new ForegroundColorSpan(getResources().getColor(R.color.server_item_text_red_color));
        spannableStringThird.setSpan(ssThird, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        deposit.setThirdText(spannableStringThird);
    }


    //订单提交
    public void payOrder() {

        // Submits the order. It stops with a toast when the displayed driver name or phone is
        // empty or the clause box is unchecked. Otherwise it builds NewOrderCommitInfo from the
        // booking, chosen method, products, promotion, package, coupon and driver data, and sends
        // it through the token request or the guest request.
        String name = tv_driver.getText().toString();
        String phone = tv_driver_phone.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请完善驾驶员信息");
            return;
        }
        if (!cb_clause.isChecked()) {

            ToastUtil.show(this, "请同意安飞士租车条款");
            return;
        }

        NewOrderCommitInfo commitInfo = new NewOrderCommitInfo();
        //秒免押标志
        commitInfo.setIsSecretFree(isSecretFree);
        // Booking fields are copied only when the extra exists; without it, dueAmt and the product
        // totals are not set either.
        if (null != serviceIntent) {
            commitInfo.setOfferCityId(serviceIntent.getTakeCarCityId());
            commitInfo.setOfferDate(serviceIntent.getOfferDate());
            commitInfo.setOfferLocationId(serviceIntent.getOfferLocationId());
            commitInfo.setCarModelId(serviceIntent.getCarModelId());
            commitInfo.setReturnCityId(serviceIntent.getReturnCarCityId());
            commitInfo.setReturnDate(serviceIntent.getReturnDate());
            commitInfo.setReturnLocationId(serviceIntent.getReturnLocationId());
            commitInfo.setOverHour(serviceIntent.getOverHour());
            commitInfo.setRentalDay(serviceIntent.getRentalDay());
            OrderCarListItem serviceListItem = serviceIntent.getOrderCarListItem();
            if (null != serviceListItem) {
                // Rental amounts follow the method. Online sends the prepay unit, total and prepay
                // discount; in-store sends the pay-later unit and total with a prepay discount of
                // "0".
                if (isOnline) {//线上支付
                    commitInfo.setRentalUnitAmt(serviceListItem.getPrePayUnitAmt());
                    commitInfo.setTotalRentalAmt(serviceListItem.getPrePayAmt());
                    //线上支付优惠金额
                    commitInfo.setPrepayDiscountAmt(serviceListItem.getPrepayDiscountAmt());
                } else {//门店支付
                    commitInfo.setRentalUnitAmt(serviceListItem.getPayLaterUnitAmt());
                    commitInfo.setTotalRentalAmt(serviceListItem.getPayLaterAmt());
                    commitInfo.setPrepayDiscountAmt("0");
                }
                commitInfo.setOverHourUnitAmt(serviceListItem.getOverHourUnitAmt());
                commitInfo.setOriginalUnitAmt(serviceListItem.getOriginalUnitAmt());

                //秒免押时押金为0，否则用接口返回的
                if (isSecretFree.equals("1")) {
                    // Deposit-free orders send zero deposits and empty descriptions; other orders
                    // send the plan's values.
                    commitInfo.setCarDeposit("0");
                    commitInfo.setCarDepositDesc("");
                    commitInfo.setViolationDeposit("0");
                    commitInfo.setViolationDepositDesc("");
                } else {
                    commitInfo.setCarDeposit(serviceListItem.getCarDeposit());
                    commitInfo.setCarDepositDesc(serviceListItem.getCarDepositDesc());
                    commitInfo.setViolationDeposit(serviceListItem.getViolationDeposit());
                    commitInfo.setViolationDepositDesc(serviceListItem.getViolationDepositDesc());
                }
            }
            //费用明细
            extra = getCostDetailExtra();
            if (null != extra) {
                // Products from the price detail: all required products plus the checked optional
                // ones.
                List<ProdCounterListContent> content = extra.getContent();
                if (!ListUtils.isEmpty(content)) {
                    //增值服务总额
                    double totalAddServices = 0;
                    String prodCounterCheck = "";//增值服务产品
                    for (int i = 0; i < content.size(); i++) {
                        ProdCounterListContent listContent = content.get(i);
                        if (null != listContent) {
                            if (StringUtils.isNotBlank(listContent.getCounterProdId())) {
                                prodCounterCheck = prodCounterCheck + listContent.getCounterProdId() + ",";
                            }
                            // Required products count chargeFee times counterProdNumber, so "50" ×
                            // "2" adds 100. Optional products count counterProductAmt cut to an
                            // int, so "30.8" adds 30.
                            if (listContent.isMustService()) {
                                totalAddServices = totalAddServices + FormatUtils.strToDouble(listContent.getChargeFee(), 0)
                                        * FormatUtils.strToDouble(listContent.getCounterProdNumber(), 0);
                            } else {
                                int productMoney =(int) FormatUtils.strToDouble(listContent.getCounterProductAmt(), 0);
                                totalAddServices = totalAddServices +productMoney;
                            }
                        }
                    }
                    // The sum is sent without its fractional part by cutting the string at the
                    // last dot, so both 130.0 and 130.9 become "130".
                    String s = totalAddServices + "";
                    if (s.contains(".")) {
                        s = s.substring(0, s.lastIndexOf("."));
                    }
                    commitInfo.setCounterProductAmt(s);
                    if (!TextUtils.isEmpty(prodCounterCheck)) {
                        // Drops the trailing comma from the joined ids, so "a,b," becomes "a,b".
                        // Nothing is set when no id was present.
                        prodCounterCheck = prodCounterCheck.substring(0, prodCounterCheck.lastIndexOf(","));
                        commitInfo.setProdCounterCheck(prodCounterCheck);
                    }


                }
            }
            // dueAmt is totalFee cut the same way, so 399.5 becomes "399".
            String feeLine = totalFee + "";
            if (feeLine.contains(".")) {
                feeLine = feeLine.substring(0, feeLine.lastIndexOf("."));
            }
            commitInfo.setDueAmt(feeLine);

        }
        // The promotion id and the discount for the chosen method are sent only when the plan has
        // a promotion.
        if (null != carListItem && !TextUtils.isEmpty(carListItem.getPromotionId())) {
            //活动id
            commitInfo.setPromotionId(carListItem.getPromotionId());
            //活动优惠金额
            if (isOnline) {
                commitInfo.setPromotionDiscountAmt(carListItem.getPromPrePayDiscountAmt());
            } else {
                commitInfo.setPromotionDiscountAmt(carListItem.getPromPayLaterDiscountAmt());
            }
        }
        //套餐
        if (null != carListItem && !TextUtils.isEmpty(carListItem.getPackageId())) {
            commitInfo.setPackageId(carListItem.getPackageId());
        }
        //线上or线下
        if (isOnline) {
            // prepayFlag is "1" for online payment and "0" for in-store payment.
            commitInfo.setPrepayFlag("1");
        } else {
            commitInfo.setPrepayFlag("0");
        }
        // The coupon amount sent matches the payment method, using prePayCouponAmt when online and
        // payLaterCouponAmt otherwise.
        if (null != mAvailCouponListItem) {
            //优惠券名称
            commitInfo.setCouponName(mAvailCouponListItem.getCouponName());
            //优惠券代码
            commitInfo.setCouponCode(mAvailCouponListItem.getCouponCode());
            //优惠券金额
            if (isOnline) {
                commitInfo.setCouponDiscountAmt(mAvailCouponListItem.getPrePayCouponAmt());
            } else {
                commitInfo.setCouponDiscountAmt(mAvailCouponListItem.getPayLaterCouponAmt());
            }
        }
        //所有增值产品编码
        if (!ListUtils.isEmpty(total_added_products_list)) {
            // Every product id from the full list, checked or not, is joined with commas into
            // prodCounterAll.
            String prodCounterCheck = "";//增值服务产品
            for (int i = 0; i < total_added_products_list.size(); i++) {
                ProdCounterListContent listContent = total_added_products_list.get(i);
                if (null != listContent) {
                    if (StringUtils.isNotBlank(listContent.getCounterProdId())) {
                        prodCounterCheck = prodCounterCheck + listContent.getCounterProdId() + ",";
                    }
                }
            }
            if (!TextUtils.isEmpty(prodCounterCheck)) {
                prodCounterCheck = prodCounterCheck.substring(0, prodCounterCheck.lastIndexOf(","));
                commitInfo.setProdCounterAll(prodCounterCheck);
            }
        }
        // Logged-in path: userDesc is the stored user name. Certificate, driver name and phone are
        // set only when the matching field in the driver editor result is non-empty, so with no
        // such result none of them are sent. The name and phone sent are the displayed values.
        if (!TextUtils.isEmpty(CPersisData.getAuthorization())) {
            commitInfo.setUserDesc(CPersisData.getUserName());
            if (infoIntent != null) {
                if (!TextUtils.isEmpty(infoIntent.getTypeCode())) {
                    commitInfo.setCertificateType(infoIntent.getTypeCode());
                }
                if (!TextUtils.isEmpty(infoIntent.getID())) {
                    commitInfo.setCertificateNumber(infoIntent.getID());
                }
                if (!TextUtils.isEmpty(infoIntent.getName())) {
                    //驾驶员姓名
                    commitInfo.setDriverName(name);
                }
                if (!TextUtils.isEmpty(infoIntent.getPhone())) {
                    commitInfo.setMobile(phone);
                }

            }
            // Both request paths hand the result to commitOrderSussece and toast the server
            // message on failure.
            httpRequstPerecenter.newOrderWithToken(this, commitInfo, new ViewCallBack<NewOrderContent>() {
                @Override
                public void onSuccess(NewOrderContent newOrderContent) throws Exception {
                    super.onSuccess(newOrderContent);
                    commitOrderSussece(newOrderContent);

                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToastUtil.show(OrderConfirmRentCarExemptedActivity.this, simleMsg.getErrMsg());

                }
            }, this);
        } else {
            // Guest path: the name and phone from the screen are always sent. Certificate fields
            // are copied from the editor result whenever one exists, even if they are empty.
            commitInfo.setDriverName(name);
            commitInfo.setMobile(phone);
            commitInfo.setUserDesc(name);
            if (infoIntent != null) {
                commitInfo.setCertificateType(infoIntent.getTypeCode());
                commitInfo.setCertificateNumber(infoIntent.getID());
            }
            httpRequstPerecenter.newOrder(this, commitInfo, new ViewCallBack<NewOrderContent>() {
                @Override
                public void onSuccess(NewOrderContent newOrderContent) throws Exception {
                    super.onSuccess(newOrderContent);
                    commitOrderSussece(newOrderContent);
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    ToastUtil.show(OrderConfirmRentCarExemptedActivity.this, simleMsg.getErrMsg());
                }
            }, this);
        }

        //log
        try {
            // The submit tap is logged after the request has been started, whatever its result.
            AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                    .setUserLogStore()
                    .setLogMessage(OrderConfirmRentCarExemptedActivity.class.getName() + ":租车确认订单点击提交订单")
                    .setMethod(OrderConfirmRentCarExemptedActivity.class.getName() + ":payOrder()")
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves on after a successful submit. Online orders open the payment confirmation screen with
     * the order code, due amount, deposit, car details and deposit-free flag; in-store orders open
     * the order-finished screen. In both cases CommitOrderFinish is posted and this screen closes.
     * A null body does nothing.
     */
    private void commitOrderSussece(NewOrderContent newOrderContent) {
        if (null != newOrderContent) {
            String orderCode = newOrderContent.getOrderCode();
            if (isOnline) {
                if (null != carListItem) {
                    // The due amount is totalFee with the fraction cut off, as in payOrder.
                    String feeLine = totalFee + "";
                    if (!TextUtils.isEmpty(feeLine)) {
                        if (feeLine.contains(".")) {
                            feeLine = feeLine.substring(0, feeLine.lastIndexOf("."));
                        }
                        boolean isLightningCarFlag;
                        String lightningCarFlag = newOrderContent.getLightningCarFlag();
                        // A lightningCarFlag of "1" is passed on as true; any other value is
                        // passed on as false.
                        if (lightningCarFlag.equals("1")) {
                            isLightningCarFlag = true;
                        } else {
                            isLightningCarFlag = false;
                        }
                        PayConfirmRetanlCarIntent confirmRetanlCarIntent = new PayConfirmRetanlCarIntent();
                        confirmRetanlCarIntent.setOrderCode(orderCode);
                        confirmRetanlCarIntent.setDueAmt(feeLine);
                        confirmRetanlCarIntent.setCarDeposit(carListItem.getCarDeposit());
                        confirmRetanlCarIntent.setActivityTag(OrderConfirmRentCarExemptedActivity.class.getName());
                        confirmRetanlCarIntent.setOrderComfig(true);
                        confirmRetanlCarIntent.setLightCar(isLightningCarFlag);
                        confirmRetanlCarIntent.setFreeze(false);
                        confirmRetanlCarIntent.setCarImgUrl(carListItem.getCarImgUrl());
                        confirmRetanlCarIntent.setCarModelName(carListItem.getCarModelName());
                        confirmRetanlCarIntent.setIsSecretFree(isSecretFree);
                        ActivityStartUtils.startPayConfirmRetanlCarctivity(OrderConfirmRentCarExemptedActivity.this, confirmRetanlCarIntent);
                    }
                }
            } else {
                if (null != carListItem) {
                    ActivityStartUtils.startOrderFinishActivity(OrderConfirmRentCarExemptedActivity.this, orderCode, carListItem.getCarModelName(), isSecretFree);
                }

            }
            // Posts CommitOrderFinish on the default EventBus for any subscriber of that event,
            // then finishes this screen.
            EventBus.getDefault().post(new CommitOrderFinish());
            finish();
        }
    }


    //增值产品
    public void onEventMainThread(ProdCounterListEvent e) {
        // Handles the counter product result on the main thread. A failure toasts a non-blank
        // message, an empty list toasts a fixed notice, and a non-empty list becomes the source
        // for all price work.
        if (e.isSuccess()) {
            ArrayList<ProdCounterListContent> content = e.getContent();
            if (!ListUtils.isEmpty(content)) {
                total_added_products_list = content;
                //清空集合操作
                if (!ListUtils.isEmpty(content1)) {
                    // Both lists are emptied before refilling, so a repeated event replaces the
                    // old products rather than appending to them.
                    content1.clear();
                }
                if (!ListUtils.isEmpty(content2)) {
                    content2.clear();
                }
                for (int i = 0; i < content.size(); i++) {
                    // isMustService sends each product either to content1, which is always
                    // charged, or to content2, which is optional; together the two lists hold
                    // every product.
                    if (content.get(i).isMustService()) {
                        content1.add(content.get(i));
                    } else {
                        content2.add(content.get(i));
                    }
                    // The product whose value is "base_insurance" also becomes the base-service
                    // row; if several match, the last one wins.
                    if (content.get(i).getCounterProdValue().equals("base_insurance")) {
                        severBaseProdCounter = content.get(i);
                        sever_base.setVisibility(View.VISIBLE);
                    }
                }
                if (!ListUtils.isEmpty(content2)) {
                    // The adapter gets the optional list and a checkbox array of the same size,
                    // which getTotalFee and getCostDetailExtra index by position.
                    mAdapter2.update(content2);
                    mAdapter2.initmManagerCheckBox(content2.size());

                }
                // Prices must be set before the coupon query, because initCouponList sends payLine
                // and payShop and then subtracts the preselected coupon from them.
                setDataInit();
                //去查询优惠券
                initCouponList();
            } else {
                ToasterManager.showToast("增值产品数据为空");
            }
        } else {
            if (StringUtils.isNotBlank(e.getMsg())) {
                ToasterManager.showToast(e.getMsg());
            }
        }
    }

    //获取价格明细数据
    private CostDetailExtra getCostDetailExtra() {
        // Builds the price detail from all required products, the checked optional products, and
        // the plan's price, overtime, package and promotion fields. It always returns a new
        // object.
        CostDetailExtra extra = new CostDetailExtra();
        ArrayList<ProdCounterListContent> content = new ArrayList<>();

        //必选服务集合
        if (!ListUtils.isEmpty(content1)) {
            for (int i = 0; i < content1.size(); i++) {
                content.add(content1.get(i));
            }
        }
        //增值服务可选部分
        if (!ListUtils.isEmpty(content2)) {
            for (int i = 0; i < content2.size(); i++) {
                // Index i in content2 and index i in the adapter's checkbox array refer to the
                // same product.
                if (mAdapter2.getmManagerCheckBox()[i]) {
                    content.add(content2.get(i));
                }
            }
        }
        extra.setContent(content);
        if (null != serviceIntent) {
            extra.setOverHour(serviceIntent.getOverHour());
            extra.setPrepayDiscountDescription(serviceIntent.getPrepayDiscountDescription());
            extra.setOriginalAmt(serviceIntent.getOrderCarListItem().getOriginalAmt());
            extra.setPrePayAmt(serviceIntent.getOrderCarListItem().getPrePayAmt());
            extra.setPayLaterAmt(serviceIntent.getOrderCarListItem().getPayLaterAmt());
            extra.setOverHourUnitAmt(serviceIntent.getOrderCarListItem().getOverHourUnitAmt());
            extra.setPrepayDiscountAmt(serviceIntent.getOrderCarListItem().getPrepayDiscountAmt());

            //套餐
            extra.setPackageId(serviceIntent.getOrderCarListItem().getPackageId());
            extra.setPackageName(serviceIntent.getOrderCarListItem().getPackageName());

            //活动
            extra.setPromotionId(serviceIntent.getOrderCarListItem().getPromotionId());
            extra.setPromotionName(serviceIntent.getOrderCarListItem().getPromotionName());
            extra.setPromPrePayDiscountAmt(serviceIntent.getOrderCarListItem().getPromPrePayDiscountAmt());
            extra.setPromPayLaterDiscountAmt(serviceIntent.getOrderCarListItem().getPromPayLaterDiscountAmt());
        }
        return extra;
    }

    //计算总金额
    private double getTotalFee() {
        // Computes the total for the current payment method. As a side effect it recomputes
        // payLine and payShop and may force isOnline to false. Each running total gets the plan
        // price, overtime, required products and checked optional products only when its plan
        // price is above 0, and then the current coupon is taken off. For example, prepay 300,
        // pay-later 350, 2 overtime hours at 20, one required product at 50 and one checked
        // optional product at 30.5 give payLine 420 and payShop 470, and the method returns 420
        // when online.
        double total = 0;
        //线上、门店支付各自的总额
        double totalShop = 0;
        double totalLine = 0;
        if (null != serviceIntent && serviceIntent.getOrderCarListItem() != null) {

            String prePayAmt = serviceIntent.getOrderCarListItem().getPrePayAmt();
            String payLaterAmt = serviceIntent.getOrderCarListItem().getPayLaterAmt();
            totalLine = totalLine + FormatUtils.strToDouble(prePayAmt, 0);
            totalShop = totalShop + FormatUtils.strToDouble(payLaterAmt, 0);
            // With no online price but an in-store price, payment switches to in-store. isOnline
            // is never set back to true here.
            if (FormatUtils.strToDouble(prePayAmt) <= 0 && FormatUtils.strToDouble(payLaterAmt) > 0) {
                isOnline = false;//强制显示线下
            }
            if (isOnline) {//线上支付
                total += FormatUtils.strToDouble(prePayAmt, 0);
            } else {
                total += FormatUtils.strToDouble(payLaterAmt, 0);
            }
        }
        //超出小时时间
        if (null != serviceIntent && FormatUtils.strToDouble(serviceIntent.getOverHour(), 0) != 0) {
            // Overtime is hours times overHourUnitAmt. It is added to the returned total and to
            // each running total whose plan price was above 0, so a method without a price stays
            // at 0.
            total += FormatUtils.strToDouble(serviceIntent.getOverHour(), 0) * FormatUtils.strToDouble(serviceIntent.getOrderCarListItem().getOverHourUnitAmt(), 0);
            if (totalLine > 0) {//如果线上支付为0则不需要叠加了
                totalLine += FormatUtils.strToDouble(serviceIntent.getOverHour(), 0) * FormatUtils.strToDouble(serviceIntent.getOrderCarListItem().getOverHourUnitAmt(), 0);
            }
            if (totalShop > 0) {
                totalShop += FormatUtils.strToDouble(serviceIntent.getOverHour(), 0) * FormatUtils.strToDouble(serviceIntent.getOrderCarListItem().getOverHourUnitAmt(), 0);
            }
        }
        //基本服务
        if (!ListUtils.isEmpty(content1)) {
            for (int i = 0; i < content1.size(); i++) {
                // Required product amounts are added as full doubles, unlike the optional amounts
                // below.
                total += FormatUtils.strToDouble(content1.get(i).getCounterProductAmt(), 0);
                if (totalLine > 0) {
                    totalLine += FormatUtils.strToDouble(content1.get(i).getCounterProductAmt(), 0);
                }
                if (totalShop > 0) {
                    totalShop += FormatUtils.strToDouble(content1.get(i).getCounterProductAmt(), 0);
                }
            }
        }
        //增值服务
        if (!ListUtils.isEmpty(content2)) {
            for (int i = 0; i < content2.size(); i++) {
                if (mAdapter2.getmManagerCheckBox()[i]) {
                    // Optional product amounts are cut to an int before adding, so "30.5" adds 30;
                    // payOrder sums them the same way.
                    total += (int)FormatUtils.strToDouble(content2.get(i).getCounterProductAmt(), 0);
                    if (totalLine > 0) {
                        totalLine += (int)FormatUtils.strToDouble(content2.get(i).getCounterProductAmt(), 0);
                    }
                    if (totalShop > 0) {
                        totalShop += (int)FormatUtils.strToDouble(content2.get(i).getCounterProductAmt(), 0);
                    }
                }
            }
        }
        //减去优惠券
        if (mAvailCouponListItem != null) {
            // With a coupon, each non-zero running total has its own coupon amount taken off
            // without clamping, and the return value becomes the total for the current method.
            if (totalLine > 0) {
                payLine = totalLine - FormatUtils.strToDouble(mAvailCouponListItem.getPrePayCouponAmt(), 0);

            }
            if (totalShop > 0) {
                payShop = totalShop - FormatUtils.strToDouble(mAvailCouponListItem.getPayLaterCouponAmt(), 0);

            }
            if (isOnline) {
                total = payLine;
            } else {
                total = payShop;
            }
        } else {
            // Without a coupon, the running totals become payLine and payShop unchanged.
            payLine = totalLine;
            payShop = totalShop;
        }
        return total;
    }


    //车主身份信息、优惠卷相关
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the coupon picker and the driver editor. Any RESULT_OK result with
        // data goes through the coupon branch: a listItem extra applies that coupon, and its
        // absence removes the current one. The driver branch sits in the else of that check, so it
        // runs only when resultCode is not RESULT_OK and requestCode is 10005.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (resultCode == RESULT_OK) {
                // position is the chosen coupon's index in listItems, or -1 when it is not given.
                AvailCouponListItem availCouponListItem = data.getParcelableExtra("listItem");
                int position = data.getIntExtra("position", -1);
                //优惠卷
                if (availCouponListItem != null && discount != null) {
                    //有优惠
                    discount.setYouhuiTypeColor(R.color.car_rental_main_color);

                    String payCouponDiscountAmtLineString = availCouponListItem.getPrePayCouponAmt();
                    String payCouponDiscountAmtShopString = availCouponListItem.getPayLaterCouponAmt();
                    //线上支付优惠券
                    double payCouponDiscountLine = 0;
                    //门店支付优惠券
                    double payCouponDiscountAmtShop = 0;
                    if (!TextUtils.isEmpty(payCouponDiscountAmtLineString)) {
                        payCouponDiscountLine = Double.parseDouble(payCouponDiscountAmtLineString);
                    }
                    if (!TextUtils.isEmpty(payCouponDiscountAmtShopString)) {
                        payCouponDiscountAmtShop = Double.parseDouble(payCouponDiscountAmtShopString);
                    }
                    String name = availCouponListItem.getCouponName();
                    discount.setYouhuiType(name);
                    discount.setYouhuiTypeColor(R.color.car_rental_main_color);
                    //原先选中优惠券的优惠
                    double originalPayCouponDiscountAmtLine = 0;
                    double originalPayCouponDiscountAmtShop = 0;
                    if (mAvailCouponListItem != null) {
                        // The old coupon's amounts are read so that only the difference is applied
                        // below; empty amounts count as 0.
                        if (!TextUtils.isEmpty(mAvailCouponListItem.getPrePayCouponAmt())) {
                            originalPayCouponDiscountAmtLine = Double.parseDouble(mAvailCouponListItem.getPrePayCouponAmt());
                        }
                        if (!TextUtils.isEmpty(mAvailCouponListItem.getPayLaterCouponAmt())) {
                            originalPayCouponDiscountAmtShop = Double.parseDouble(mAvailCouponListItem.getPayLaterCouponAmt());
                        }
                    }

                    // Switching coupons adjusts each non-zero total by the difference between the
                    // new and old amounts, then clamps at 0. For example, payLine 400 with an old
                    // online coupon of 20 and a new one of 50 becomes 370; with no old coupon it
                    // simply drops by 50.
                    if (payShop > 0) {
                        if (mAvailCouponListItem != null) {
                            payShop = payShop - (payCouponDiscountAmtShop - originalPayCouponDiscountAmtShop);
                        } else {
                            payShop = payShop - payCouponDiscountAmtShop;
                        }
                    }

                    if (payShop < 0) {
                        payShop = 0;
                    }
                    if (payLine > 0) {
                        if (mAvailCouponListItem != null) {
                            payLine = payLine - (payCouponDiscountLine - originalPayCouponDiscountAmtLine);
                        } else {
                            payLine = payLine - payCouponDiscountLine;
                        }
                    }
                    if (payLine < 0) {
                        payLine = 0;
                    }

                    if (isOnline) {
                        totalFee = payLine;
                        discount.setDiscountMoney("-¥" + availCouponListItem.getPrePayCouponAmt());
                    } else {

                        totalFee = payShop;
                        discount.setDiscountMoney("-¥" + availCouponListItem.getPayLaterCouponAmt());
                    }

                    discount.setYouhuiType(availCouponListItem.getCouponName());
                    tv_total_money.setText(StringUtils.subZeroAndDot(totalFee + ""));
                    if (!ListUtils.isEmpty(listItems)) {
                        if (null != mAvailCouponListItem) {
                            // The previous coupon is found by indexOf and unmarked, and then the
                            // returned item replaces the entry at position.
                            int lastSelectPosition = listItems.indexOf(mAvailCouponListItem);
                            AvailCouponListItem lastSelectItem = listItems.get(lastSelectPosition);
                            lastSelectItem.setSelect(false);
                            listItems.set(lastSelectPosition, lastSelectItem);
                        }
                        if (position > -1) {
                            listItems.set(position, availCouponListItem);
                        }
                    }
                    // The chosen coupon becomes current, so payOrder, the cost detail and the next
                    // coupon swap use its amounts.
                    mAvailCouponListItem = availCouponListItem;
                }
                //不使用优惠券
                if (availCouponListItem == null) {
                    //加回原优惠券金额
                    double originalPayCouponDiscountAmtLine = 0;
                    double originalPayCouponDiscountAmtShop = 0;
                    if (mAvailCouponListItem != null) {
                        if (!TextUtils.isEmpty(mAvailCouponListItem.getPrePayCouponAmt())) {
                            originalPayCouponDiscountAmtLine = Double.parseDouble(mAvailCouponListItem.getPrePayCouponAmt());
                        }
                        if (!TextUtils.isEmpty(mAvailCouponListItem.getPayLaterCouponAmt())) {
                            originalPayCouponDiscountAmtShop = Double.parseDouble(mAvailCouponListItem.getPayLaterCouponAmt());
                        }
                    }
                    // Removing the coupon adds the old amounts back to each non-zero total and
                    // greys out the coupon row; mAvailCouponListItem then becomes null.
                    if (payShop > 0) {
                        payShop += originalPayCouponDiscountAmtShop;
                    }
                    if (payLine > 0) {
                        payLine += originalPayCouponDiscountAmtLine;
                    }
                    if (isOnline) {
                        totalFee = payLine;
                    } else {
                        totalFee = payShop;
                    }
                    discount.setDiscountMoney("");
                    discount.setYouhuiTypeColor(R.color.car_rental_second_color);
                    discount.setYouhuiType("暂无优惠券");
                    tv_total_money.setText(StringUtils.subZeroAndDot(totalFee + ""));
                    //把上一个取消选择
                    if (mAvailCouponListItem != null && !ListUtils.isEmpty(listItems)) {
                        // Unmarks the dropped coupon in listItems before the current coupon is
                        // cleared.
                        int lastSelectPosition = listItems.indexOf(mAvailCouponListItem);
                        AvailCouponListItem lastSelectItem = listItems.get(lastSelectPosition);
                        lastSelectItem.setSelect(false);
                        listItems.set(lastSelectPosition, lastSelectItem);
                    }
                    mAvailCouponListItem = availCouponListItem;
                }
            } else if (requestCode == 10005) {
                // Takes the edited driver details. Non-empty name, phone and ID replace the
                // displayed values and the driver fields. infoIntent is then rewritten from those
                // fields, so any empty returned field keeps its earlier value.
                PerfectInfoIntent info = data.getParcelableExtra("infoIntent");
                if (null != info) {
                    infoIntent = info;
                    if (!TextUtils.isEmpty(info.getName())) {
                        tv_driver.setText(info.getName());
                        driverName = info.getName();
                    }
                    if (!TextUtils.isEmpty(info.getPhone())) {
                        tv_driver_phone.setText(info.getPhone());
                        driverPhone = info.getPhone();
                    }
                    if (!TextUtils.isEmpty(info.getID())) {
                        tv_driver_id.setText(info.getID());
                        userdetailIdCode = info.getID();
                        userdetailIdType = info.getTypeCode();
                        driverIdCode = info.getID();
                        driverIdType = info.getTypeCode();
                    }

                    infoIntent.setName(driverName);
                    infoIntent.setPhone(driverPhone);
                    infoIntent.setID(driverIdCode);
                    infoIntent.setTypeCode(driverIdType);
                    // The fill-in hint shows only when both the displayed name and phone are
                    // empty.
                    if (TextUtils.isEmpty(tv_driver.getText().toString()) && TextUtils.isEmpty(tv_driver_phone.getText().toString())) {
                        tv_driver_edit_notes.setVisibility(View.VISIBLE);
                    } else {
                        tv_driver_edit_notes.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destroy on the deposit-free controller when the screen is destroyed.
        if (secretFreeControll != null) {
            secretFreeControll.destroy();
        }
    }
}
