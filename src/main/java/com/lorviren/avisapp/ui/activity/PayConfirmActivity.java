/*
 * Payment screen for one order: it loads the amount still owed, lets the user pick Alipay or
 * WeChat, starts the payment through PayController, then polls the server until the result is
 * known. initData reads the intent extras and initViews binds the views and shows totalAmount, so
 * it relies on initData having run first. Each onResume calls requstData, which queries the unpaid
 * amount when supplierId is empty and the deadline countdown otherwise. A PayEvent posted on the
 * EventBus starts searchResultStatute, which re-posts itself through handler and runnable and
 * shares the time field as its polling window.
 */
package com.lorviren.avisapp.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homemodel.CommitOrderInfo;
import com.lorviren.avisapp.avishome.homemodel.PayOrderInfoContent;
import com.lorviren.avisapp.avishome.homemodel.QueryOrderUnPayAmtEvent;
import com.lorviren.avisapp.avishome.homemodel.RueryOrderUnPayAmtContent;
import com.lorviren.avisapp.avishome.homemodel.SearchPayInfo;
import com.lorviren.avisapp.avishome.homemodel.SearchPayInfoEvent;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.homemodel.WXPayOrderInfo;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.view.PayItemView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.ui.view.RemainderPaymentTimeView;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.PayController;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.model.event.PayEvent;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.DialogUtils;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.rentcar.takecar.model.PrepayDeadlineTimeContent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * des:支付页面
 */
public class PayConfirmActivity extends BaseActivity implements View.OnClickListener {

    private BaseTitleLayout title;
    private PayItemView aliplay, wxplay;
    private TextView tv_money, tv_discount_forn, tv_discount;
    private Button btn_order, btn_requset;
    private LinearLayout layout_requset;
    private HttpRequstPerecenter httpRequstPerecenter;
    /**
     * Defaults to "" rather than null, so isEmpty checks and the equals in the
     * QueryOrderUnPayAmtEvent handler can be called on it safely.
     */
    private String orderId = "";
    private String totalAmount;
    private String supplierId;
    /**
     * Start of the current polling window in milliseconds; 0 means no window is open, and every
     * exit from polling resets it to 0.
     */
    private long time = 0;
    private CommitOrderInfo commitOrder;
    private BaseLogic baseLogic;
    private RemainderPaymentTimeView remainderPaymentTimeView;

    private Handler handler = new Handler();
    /**
     * Re-runs the pay-result query; startRunnable posts it after a delay and removeRunnable
     * cancels it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            searchResultStatute();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from the payment app reloads
        // the amount or the deadline.
        requstData();
    }

    private void requstData() {
        // supplierId selects the mode; TextUtils.isEmpty also covers null, which initData can
        // store when commitOrder has no supplier id.
        if (TextUtils.isEmpty(supplierId)) {
            initQueryOrderUnPayAmt();
        } else {
            initPrepayDeadlineTime();
        }
    }

    /**
     * 尾款 or 分段支付 获取尾款代付时间 - 特殊车型
     */
    private void initPrepayDeadlineTime() {
        // The countdown is shown only in deadline mode and is hidden again in
        // initQueryOrderUnPayAmt.
        remainderPaymentTimeView.setVisibility(View.VISIBLE);
        httpRequstPerecenter.prepayDeadlineTimeSpecial(this, orderId, new ViewCallBack<PrepayDeadlineTimeContent>() {
            @Override
            public void onSuccess(PrepayDeadlineTimeContent prepayDeadlineTimeContent) throws Exception {
                super.onSuccess(prepayDeadlineTimeContent);
                if (prepayDeadlineTimeContent != null) {
                    // A null result leaves the countdown unset, and the view's own deadline is not
                    // touched.
                    remainderPaymentTimeView.setCountdownTime(prepayDeadlineTimeContent.getDeadlineTime());
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                remainderPaymentTimeView.setCountdownTimeFail();
                ToastUtil.show(PayConfirmActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    /**
     * 尾款支付
     */
    private void initQueryOrderUnPayAmt() {
        remainderPaymentTimeView.setVisibility(View.GONE);
        if (httpRequstPerecenter != null) {
            httpRequstPerecenter.queryOrderUnPayAmt(this, orderId, new ViewCallBack<RueryOrderUnPayAmtContent>() {
                @Override
                public void onSuccess(RueryOrderUnPayAmtContent rueryOrderUnPayAmtContent) throws Exception {
                    super.onSuccess(rueryOrderUnPayAmtContent);
                    // The retry panel is hidden on success and shown on failure. btn_requset re-runs
                    // requstData.
                    if (layout_requset != null) {
                        layout_requset.setVisibility(View.GONE);
                    }
                    // tv_money's text is later sent to the pay endpoints as the amount, so this
                    // server value is what gets charged.
                    tv_money.setText(rueryOrderUnPayAmtContent.getUnPayAmt());
                    // Example: with couponAmt "20" and unPayAmtNoCoupon "120", the page shows a
                    // struck-through "120" above "优惠券 -¥20". With an empty coupon both lines are
                    // hidden.
                    if (TextUtils.isEmpty(rueryOrderUnPayAmtContent.getCouponAmt())) {
                        tv_discount_forn.setVisibility(View.GONE);
                        tv_discount.setVisibility(View.GONE);
                    } else {
                        tv_discount_forn.setText(rueryOrderUnPayAmtContent.getUnPayAmtNoCoupon());
                        tv_discount.setText("优惠券 -¥" + rueryOrderUnPayAmtContent.getCouponAmt());
                        tv_discount_forn.setVisibility(View.VISIBLE);
                        tv_discount.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailed(SimpleMsg simleMsg) {
                    super.onFailed(simleMsg);
                    if (layout_requset != null) {
                        layout_requset.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(PayConfirmActivity.this, simleMsg.getErrMsg());
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Clears the flag that the WeChat branch sets before launching the payment, so it is reset
        // when this screen ends.
        CPersisData.setisMyApp_WX(false);
        super.onDestroy();
        // Cancels any pending poll so the runnable never calls back into a destroyed activity.
        removeRunnable();
        dimissDialog();
        if (remainderPaymentTimeView != null) {
            remainderPaymentTimeView.clearRunnable();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_payconfirm;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        baseLogic = new BaseLogic(this);
        // Each extra falls back to "" when missing or empty, so the string fields never start out
        // null.
        orderId = TextUtils.isEmpty(getIntent().getStringExtra("outTradeNo")) ? "" :
                getIntent().getStringExtra("outTradeNo");
        totalAmount = TextUtils.isEmpty(getIntent().getStringExtra("totalAmount")) ? "" :
                getIntent().getStringExtra("totalAmount");
        supplierId = TextUtils.isEmpty(getIntent().getStringExtra("supplierId")) ? "" :
                getIntent().getStringExtra("supplierId");
        commitOrder = getIntent().getParcelableExtra("info");

        // A committed-order parcel overrides the amount and supplier passed as plain extras, and
        // it also turns on the leave-confirmation dialog and the price-validity check.
        if (commitOrder != null) {
            totalAmount = commitOrder.getDisplayAmt();
            supplierId = commitOrder.getSupplierId();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        aliplay = findViewById(R.id.aliplay);
        wxplay = findViewById(R.id.wxplay);
        tv_money = findViewById(R.id.tv_money);
        tv_discount_forn = findViewById(R.id.tv_discount_forn);
        tv_discount = findViewById(R.id.tv_discount);
        btn_order = findViewById(R.id.btn_order);
        layout_requset = findViewById(R.id.layout_requset);
        btn_requset = findViewById(R.id.btn_requset);
        remainderPaymentTimeView = findViewById(R.id.remainderPaymentTimeView);

        title.setTitle("支付方式");
        tv_money.setText(totalAmount);
        aliplay.setImg_icon(R.drawable.icon_alipay);
        aliplay.setTv_name("支付宝");
        aliplay.setSelect(true);

        wxplay.setImg_icon(R.drawable.icon_wechat);
        wxplay.setTv_name("微信");
        wxplay.setSelect(false);

        // OR-ing keeps the paint's existing flags and only adds strike-through for the pre-coupon
        // amount.
        tv_discount_forn.getPaint().setFlags(tv_discount_forn.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        setPress();
    }

    private void setPress() {

        title.setOnClickReturn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onKeyDown: a committed order or a missing orderId asks for
                // confirmation, and any other case leaves at once.
                if (commitOrder != null || TextUtils.isEmpty(orderId)) {
                    returnShowDialog(false);
                } else {
                    finish();
                }
            }
        });

        // These callbacks only recolour the button. It stays clickable after overtime, which is
        // why the order button checks the countdown itself.
        remainderPaymentTimeView.setTimeRemainder(new RemainderPaymentTimeView.TimeRemainder() {
            @Override
            public void getTimeRemainder() {
                btn_order.setBackground(getResources().getDrawable(R.drawable.btn_login_bg));
            }

            @Override
            public void getOvertime() {
                btn_order.setBackground(getResources().getDrawable(R.drawable.btn_pay_gray_bg));
            }

            @Override
            public void getSuccess() {
                tv_money.setText("0");
                btn_order.setBackground(getResources().getDrawable(R.drawable.btn_pay_gray_bg));
            }
        });
        // Selecting one channel clears the other, so payAliWXpay's isSelect check decides which
        // endpoint is used.
        aliplay.setOnselect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxplay.setSelect(false);
            }
        });
        wxplay.setOnselect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliplay.setSelect(false);
            }
        });

        btn_order.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The timeout check runs first and only in deadline mode. The price-validity check
                // applies only to committed orders, and any other case pays directly.
                if (!TextUtils.isEmpty(supplierId) && remainderPaymentTimeView != null
                        && remainderPaymentTimeView.getCountdownTime() <= 0) {
                    ToastUtil.show(PayConfirmActivity.this, "支付超时");
                } else if (commitOrder != null) {

                    // 创建订单返回有效期统一转成毫秒值与当前系统时间戳毫秒值比较
                    Long validDate = FormatUtils.strToLong(commitOrder.getValidDate(), 0L) * 1000L;
                    Long currentTime = System.currentTimeMillis();
                    if (validDate > 0 && validDate < currentTime) {
                        ToastUtil.show(PayConfirmActivity.this, "价格已失效");
                    } else {
                        payAliWXpay();
                    }
                } else {
                    payAliWXpay();
                }
            }
        });

        btn_requset.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                requstData();
            }
        });
    }

    private void payAliWXpay() {
        // Alipay is passed to PayController as type "1" with the server's pay string. WeChat is
        // type "2" with the whole WXPayOrderInfo serialized by Gson. Both charge the amount
        // currently shown in tv_money.
        if (aliplay.isSelect() == true) {
            httpRequstPerecenter.payAlplayOrder(this, orderId, tv_money.getText().toString(), (supplierId),
                    new ViewCallBack<PayOrderInfoContent>() {
                        @Override
                        public void onSuccess(PayOrderInfoContent payOrderInfoContent) throws Exception {
                            super.onSuccess(payOrderInfoContent);
                            if (payOrderInfoContent != null) {
                                String paramaters = payOrderInfoContent.getPayResult();
                                PayController.payRequest(PayConfirmActivity.this, "1", paramaters);
                            }
                        }

                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed(simleMsg);
                            // Error code 9010 first reloads the amount or deadline, then the
                            // message is shown like any other failure.
                            if (simleMsg != null && simleMsg.getErrCode() == 9010) {
                                requstData();
                            }
                            ToastUtil.show(PayConfirmActivity.this, simleMsg.getErrMsg());
                        }
                    });
        } else {
            httpRequstPerecenter.payWXOrder(this, orderId, tv_money.getText().toString(), (supplierId),
                    new ViewCallBack<WXPayOrderInfo>() {
                        @Override
                        public void onSuccess(WXPayOrderInfo wxPayOrderInfo) throws Exception {
                            super.onSuccess(wxPayOrderInfo);
                            // The flag is set even if the response body is null, and onDestroy
                            // clears it.
                            CPersisData.setisMyApp_WX(true);
                            if (wxPayOrderInfo != null) {
                                String paramaters = new Gson().toJson(wxPayOrderInfo);
                                PayController.payRequest(PayConfirmActivity.this, "2", paramaters);
                            }
                        }

                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed(simleMsg);
                            if (simleMsg != null && simleMsg.getErrCode() == 9010) {
                                requstData();
                            }
                            ToastUtil.show(PayConfirmActivity.this, simleMsg.getErrMsg());
                        }
                    });
        }
    }


    /**
     * Both pay types lead to the same server query; an unsuccessful PayEvent is ignored here and
     * starts no polling.
     */
    public void onEventMainThread(PayEvent payEvent) {
        if (payEvent.isSuccess()) {
            if (payEvent.getPayType().equals("1")) { // 支付宝支付        [状态/1 = 支付宝]
                searchResultStatute();
            } else if (payEvent.getPayType().equals("2")) { // 微信支付  [状态/2 = 微信]
                searchResultStatute();
            }
        }
    }

    public void onEventMainThread(QueryOrderUnPayAmtEvent e) {
        if (e != null) {
            // The local orderId shadows the field, hence this.orderId. Only events for this order
            // trigger a reload.
            String orderId = e.getOrderId();
            if (orderId.equals(this.orderId)) {
                requstData();
            }
        }
    }

    /**
     * Pay state "2" finishes, "3" reloads the amount, and any other state keeps polling. Every
     * finishing branch closes the progress dialog, resets time and cancels the runnable, so the
     * next payment opens a fresh window.
     */
    private void searchResultStatute() {
        httpRequstPerecenter.searchPayResult(this, orderId, (supplierId), new ViewCallBack<SearchPayInfo>() {
            @Override
            public void onSuccess(SearchPayInfo searchPayInfo) throws Exception {
                super.onSuccess(searchPayInfo);
                if (searchPayInfo.getPayState().equals("2")) { //  2已支付
                    dimissDialog();
                    time = 0;
                    removeRunnable();
                    remainderPaymentTimeView.setSuccess();
                    ToastUtil.show(PayConfirmActivity.this, "支付成功");
                    EventBus.getDefault().post(new SearchPayInfoEvent(orderId));
                    if (commitOrder != null) {
                        // A committed order shows the success dialog instead of closing, letting
                        // the user open the order details or leave.
                        returnShowDialog(true);
                    } else {
                        finish();
                    }
                } else if (searchPayInfo.getPayState().equals("3")) { //  3部分支付
                    // After a partial payment polling stops and the remaining amount is reloaded,
                    // so the next attempt charges the new figure. In deadline mode requstData
                    // reloads only the deadline, so the amount is queried first.
                    ToastUtil.show(PayConfirmActivity.this, "部分支付成功");
                    EventBus.getDefault().post(new SearchPayInfoEvent(orderId));
                    dimissDialog();
                    time = 0;
                    removeRunnable();
                    if (!TextUtils.isEmpty(supplierId)) {
                        initQueryOrderUnPayAmt();
                    }
                    requstData();
                } else {
                    // The first pending result opens the window and shows progress. Later results
                    // re-post the query 3 s later while under 30 s have passed. Example: results
                    // at 0 s, about 3 s, … about 27 s keep polling, and one arriving at 30 s or
                    // later ends with "支付失败". Network time counts toward the 30 s.
                    if (time == 0) {
                        showDialog();
                        time = new Date().getTime();
                    }
                    long currentTime = new Date().getTime();
                    if (currentTime - time < 30 * 1000) {
                        startRunnable();
                    } else {
                        dimissDialog();
                        time = 0;
                        removeRunnable();
                        ToastUtil.show(PayConfirmActivity.this, "支付失败");
                    }

                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                dimissDialog();
                // A request failure ends polling at once; it does not retry.
                time = 0;
                removeRunnable();
                ToastUtil.show(PayConfirmActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    private void removeRunnable() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void startRunnable() {
        if (handler != null && runnable != null) {
            // Posts the runnable once with a 3000 ms delay; each poll result decides whether to
            // post it again.
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    @Override
    public void onClick(View v) {

    }

    public void showDialog() {
        // baseLogic is null until initData runs, and onDestroy calls dimissDialog, hence these
        // null checks.
        if (baseLogic != null) {
            baseLogic.showOriginalProgress();
        }
    }

    public void dimissDialog() {
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
        }
    }

    /**
     * 是否返回显示Dialog
     *
     * @param isPaySucess
     */
    private void returnShowDialog(boolean isPaySucess) {
        String okContent;
        String cannelContent;
        String title;
        // Three variants: success; leaving after the countdown ran out; and leaving before paying,
        // where the right button reads "继续支付".
        if (isPaySucess) {
            okContent = "查看详情";
            cannelContent = "返回首页";
            title = "支付成功";
        } else {
            if (remainderPaymentTimeView != null && remainderPaymentTimeView.getCountdownTime() <= 0) {
                title = "支付超时";
                okContent = "查看详情";
                cannelContent = "返回首页";
            } else {
                okContent = "查看详情";
                cannelContent = "继续支付";
                title = "确认暂不支付？";
            }
        }
        DialogUtils.showCantCancelDialog(this, "", title, okContent, cannelContent,
                new AutoDialog.OnBothConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        // The details screen gets orderId and supplierId and opens after a 300 ms
                        // delay on btn_order's queue; with no orderId the screen simply closes.
                        if (!TextUtils.isEmpty(orderId)) {
                            btn_order.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityWithData(OrderDetailActivity.class,
                                            new InfoExtra(new String[]{orderId, supplierId}));
                                    finish();
                                }
                            }, 300);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        // On success or timeout the right button closes the screen. In the "继续支付"
                        // case nothing happens here, so the user stays on the page.
                        if (isPaySucess) {
                            finish();
                        } else {
                            if (remainderPaymentTimeView != null && remainderPaymentTimeView.getCountdownTime() <= 0) {
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the dialog is shown, the back key is consumed by returning true. Otherwise finish
        // runs and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commitOrder != null || TextUtils.isEmpty(orderId)) {
                returnShowDialog(false);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
