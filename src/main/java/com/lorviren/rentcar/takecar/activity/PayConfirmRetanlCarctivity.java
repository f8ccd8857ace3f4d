/*
 * Android screen where the user picks how to pay a car-rental order: Alipay, WeChat, or an Alipay
 * fund-freeze option that covers rent plus deposit. initData reads the order from a parcelable
 * extra and from any launching URI, and initViews fills in the amounts and wires the click
 * handlers. Each onResume asks the server for the remaining pay time and runs a one-second
 * countdown through handler and runnable. countdownTime is shared state: it gates both paying and
 * back navigation. Success, whether it comes from a network callback, a PayRetanlCarEvent or the
 * freeze-state query, always goes through setPaySuccessFinish.
 */
package com.lorviren.rentcar.takecar.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.view.PayItemView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.PayController;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.model.event.base.PayRetanlCarEvent;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.takecar.control.LightningRentsPayControl;
import com.lorviren.rentcar.takecar.control.OrderRentCarControl;
import com.lorviren.rentcar.takecar.model.FreezeApplyContent;
import com.lorviren.rentcar.takecar.model.PayConfirmRetanlCarIntent;
import com.lorviren.rentcar.takecar.model.PayRetanlContent;
import com.lorviren.rentcar.takecar.model.PayRetanlContentPayResult;
import com.lorviren.rentcar.takecar.model.PayRetanlWXContent;
import com.lorviren.rentcar.takecar.model.PrepayDeadlineTimeContent;
import com.lorviren.rentcar.takecar.model.QueryOrderCashRecordContent;
import com.lorviren.rentcar.ui.activity.OrderdetailRentExemptedActivity;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * 确认支付方式
 */
public class PayConfirmRetanlCarctivity extends BaseActivity {

    private BaseTitleLayout title;//头部
    /**
     * The three PayItemView options act as one single-choice group; each click handler clears the
     * other two, and saved state records which one is selected.
     */
    private PayItemView aliplay, wxplay, other_play;//支付宝，微信支付...其他支付
    private Button btn_order, btn_requset;//确定支付，重新请求
    private TextView tv_money, tv_time, tv_pay_content, tv_total_money, tv_deposit;//应支付的钱、剩余支付时间、支付状态提示、总金额、押金
    private LinearLayout view_LightCar, linear_recommend, linear_deposit_prompt,layout_requset;//闪电租车布局、闪电租车推荐，闪电租车Tip,重新请求

    private HttpRequstPerecenter httpRequstPerecenter;//网络请求
    private BaseLogic baseLogic;        //dialog框
    private LightningRentsPayControl payControl;//闪电租车支付
    /**
     * Parcelable extra "confirmRetanlCarIntent"; initData copies its values into the fields below
     * and keeps no other use of it.
     */
    private PayConfirmRetanlCarIntent confirmRetanlCarIntent;
    /**
     * Amounts are decimal strings: they are shown through StringUtils.subZeroAndDot and summed
     * through FormatUtils.strToDouble; orderCode can also come from the launching URI's query.
     */
    private String orderCode = "", totalAmount = "", carModelName = "",carDeposit = "",
            activityTag= "";//预约车辆，应支付的总金额，预约车辆名字，押金数值,闪电租车支付标签
    /**
     * isLightCar and isFreeze, with isSecretFree, decide whether the freeze option is shown;
     * isOrderComfig decides whether leaving with time left asks for confirmation.
     */
    private boolean isLightCar = false, isFreeze = false,isOrderComfig = false;//闪电租车，预约用车没有取车冻结状态，确定生成订单
    /**
     * Compared with "1" in setIsLightCarShow, where "1" hides the freeze option, and forwarded to
     * the finish screen.
     */
    private String isSecretFree;

    /**
     * Milliseconds left to pay. It stays 0 until the deadline query succeeds, so until then paying
     * is refused and back simply finishes.
     */
    private long countdownTime;//支付时间
    /**
     * scheme and host come from the launching URI; onResume compares them with string resources to
     * detect a return from the fund-freeze flow.
     */
    private String scheme = "";//判断跳转支付
    private String host = "";//判断跳转支付

    @Override
    public int getLayoutResId() {
        return R.layout.activity_payconfirm_retanl_car;
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs before the extra is read, so when the extra is present its orderCode replaces any
        // orderCode taken from the URI.
        getPayLightningRentsIntent(getIntent());
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        baseLogic = new BaseLogic(this);
        payControl = new LightningRentsPayControl(this);
        confirmRetanlCarIntent = getIntent().getParcelableExtra("confirmRetanlCarIntent");
        // Without the extra, the fields keep their defaults ("" and false) and isSecretFree stays
        // unset.
        if (confirmRetanlCarIntent != null) {
            orderCode = confirmRetanlCarIntent.getOrderCode();
            totalAmount = confirmRetanlCarIntent.getDueAmt();
            carDeposit = confirmRetanlCarIntent.getCarDeposit();
            isLightCar = confirmRetanlCarIntent.isLightCar();
            isFreeze = confirmRetanlCarIntent.isFreeze();
            isOrderComfig = confirmRetanlCarIntent.isOrderComfig();
            activityTag = confirmRetanlCarIntent.getActivityTag();
            carModelName = confirmRetanlCarIntent.getCarModelName();
            isSecretFree = confirmRetanlCarIntent.getIsSecretFree();
        }
    }

    /**
     * Relies on initData having run: totalAmount and carDeposit fill the texts, and onPress
     * registers a listener on payControl.
     */
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        aliplay = (PayItemView) findViewById(R.id.aliplay);
        wxplay = (PayItemView) findViewById(R.id.wxplay);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_deposit = (TextView) findViewById(R.id.tv_deposit);
        view_LightCar = (LinearLayout) findViewById(R.id.linear_light_car);
        linear_recommend = (LinearLayout)findViewById(R.id.linear_recommend);
        linear_deposit_prompt = (LinearLayout)findViewById(R.id.linear_deposit_prompt);

        other_play = (PayItemView) findViewById(R.id.other_play);
        // The third option reuses the Alipay icon; it is the fund-freeze choice whose button text
        // includes the deposit.
        other_play.setImg_icon(R.drawable.icon_alipay);
        other_play.setTv_name("支付宝(冻结花呗/余额宝额度)");

        tv_total_money.setText("¥"+ StringUtils.subZeroAndDot(totalAmount));
        tv_deposit.setText(StringUtils.subZeroAndDot(carDeposit));

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pay_content = (TextView) findViewById(R.id.tv_pay_content);
        btn_order = (Button) findViewById(R.id.btn_order);
        layout_requset = (LinearLayout)findViewById(R.id.layout_requset);
        btn_requset = (Button) findViewById(R.id.btn_requset);
        title.setTitle("支付方式");
        tv_money.setText(StringUtils.subZeroAndDot(totalAmount));
        aliplay.setImg_icon(R.drawable.icon_alipay);
        aliplay.setTv_name("支付宝");
        wxplay.setImg_icon(R.drawable.icon_wechat);
        wxplay.setTv_name("微信");
        // Alipay is preselected, so ComitButtonChange first shows the plain rent amount.
        aliplay.setSelect(true);
        wxplay.setSelect(false);
        other_play.setSelect(false);
        ComitButtonChange();
        setIsLightCarShow();
        onPress();

    }

    /**
     * Only scheme, host and orderCode are refreshed from the new intent; the parcelable extra is
     * not read again. The onResume that follows sees the new scheme and host.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPayLightningRentsIntent(intent);
    }

    private void getPayLightningRentsIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();//得到Uri对象
            if (uri != null) {
                // Missing parts are stored as "" so the equals checks in onResume always have a
                // value to compare.
                scheme = TextUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme();
                host = TextUtils.isEmpty(uri.getHost()) ? "" : uri.getHost();
                // orderCode is replaced only when the query parameter is present and non-empty.
                if (!TextUtils.isEmpty(uri.getQueryParameter("orderCode"))) {
                    orderCode = uri.getQueryParameter("orderCode");
                }
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each string field falls back to "" when the saved value is missing or empty, which
        // mirrors the keys written in onSaveInstanceState.
        orderCode = TextUtils.isEmpty(savedInstanceState.getString("orderCode"))?"":savedInstanceState.getString("orderCode");
        totalAmount = TextUtils.isEmpty(savedInstanceState.getString("totalAmount"))?"":savedInstanceState.getString("totalAmount");
        carDeposit =  TextUtils.isEmpty(savedInstanceState.getString("carDeposit"))?"":savedInstanceState.getString("carDeposit");
        carModelName =  TextUtils.isEmpty(savedInstanceState.getString("carModelName"))?"":savedInstanceState.getString("carModelName");
        isSecretFree = TextUtils.isEmpty(savedInstanceState.getString("isSecretFree"))?"":savedInstanceState.getString("isSecretFree");
        isLightCar = savedInstanceState.getBoolean("isLightCar",false);
        isOrderComfig = savedInstanceState.getBoolean("isOrderComfig",false);
        isFreeze = savedInstanceState.getBoolean("isFreeze",false);
        activityTag = TextUtils.isEmpty(savedInstanceState.getString("activityTag"))?"":savedInstanceState.getString("activityTag");
        // A missing paySelect becomes "", which matches no branch and leaves the current selection
        // unchanged; for example, a saved "wxplay" selects WeChat and clears the other two.
        String paySelect = TextUtils.isEmpty(savedInstanceState.getString("paySelect"))?"":savedInstanceState.getString("paySelect");
        if (paySelect.equals("aliplay")) {
            if (aliplay!=null){
                aliplay.setSelect(true);
                wxplay.setSelect(false);
                other_play.setSelect(false);
            }
        } else if (paySelect.equals("wxplay")) {
            if (wxplay!=null){
                wxplay.setSelect(true);
                aliplay.setSelect(false);
                other_play.setSelect(false);
            }
        }else if (paySelect.equals("other_play")) {
            if (other_play!=null) {
                other_play.setSelect(true);
                aliplay.setSelect(false);
                wxplay.setSelect(false);
            }
        }
        // Reapplied because the restored isLightCar, isFreeze and isSecretFree may differ from the
        // values used in initViews.
        setIsLightCarShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume zeroes the countdown and fetches the deadline again, so time spent in a
        // payment app is accounted for.
        initPrepayDeadlineTime();
        // A match means the screen was reopened through the freeze-pay return link. It shows
        // progress and queries the deposit freeze record, and it repeats this on each resume while
        // scheme and host keep those values.
        if (scheme.equals(getResources().getString(R.string.ratanl_car_pay_scheme)) &&
                host.equals(getResources().getString(R.string.ratanl_car_pay_host))) {
            //从资金冻结支付跳转返回
            if (payControl!=null){
                payControl.setTime(0);
            }
            showDialog();
            initOrderLightState();
        }
    }

    /*查询闪电租车押金冻结信息*/
    private void initOrderLightState() {
        // On success it hides progress, shows a confirmation toast and takes the success route. On
        // failure it hides progress and shows the server message, so the user stays on this
        // screen.
        payControl.initOrderLightState(orderCode, new ViewCallBack<QueryOrderCashRecordContent>() {
            @Override
            public void onSuccess(QueryOrderCashRecordContent queryOrderCashRecordContent) throws Exception {
                super.onSuccess(queryOrderCashRecordContent);
                dimissDialog();
                ToastUtil.show(PayConfirmRetanlCarctivity.this, "资金冻结成功");
                setPaySuccessFinish();
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                dimissDialog();
                ToastUtil.show(PayConfirmRetanlCarctivity.this, simleMsg.getErrMsg());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderCode", orderCode);
        outState.putString("totalAmount", totalAmount);
        outState.putString("carDeposit", carDeposit);
        outState.putString("carModelName", carModelName);
        outState.putString("isSecretFree", isSecretFree);
        outState.putString("activityTag", activityTag);
        outState.putBoolean("isLightCar", isLightCar);
        outState.putBoolean("isOrderComfig", isOrderComfig);
        outState.putBoolean("isFreeze", isFreeze);
        // The three checks run in order, so if several options were selected the last one wins. If
        // none is selected the key is absent and restore keeps the default selection.
        if (aliplay!=null && aliplay.isSelect()){
            outState.putString("paySelect", "aliplay");
        }
        if (wxplay!=null && wxplay.isSelect()) {
            outState.putString("paySelect", "wxplay");
        }
        if (other_play!=null && other_play.isSelect()) {
            outState.putString("paySelect", "other_play");
        }
    }

    @Override
    protected void onDestroy() {
        // The same WeChat flag is also cleared just before WeChat pay is launched in
        // orderPayMethod.
        CPersisData.setisMyApp_WX(false);
        super.onDestroy();
        if (httpRequstPerecenter != null) {
            httpRequstPerecenter = null;
        }
        if (payControl != null) {
            payControl.destroy();
            payControl = null;
        }
        // Removing the pending tick stops the countdown from touching views after destroy.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        // Progress is dismissed before baseLogic is nulled, because showDialog and dimissDialog do
        // nothing once it is null.
        dimissDialog();
        if (baseLogic != null) {
            baseLogic = null;
        }
    }

    private void onPress() {
        //点击返回键
        title.setOnClickReturn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownTime > 0) {
                    if (isOrderComfig) {
                        returnShowDialog();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        // 选择支付宝支付
        aliplay.setOnselect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxplay.setSelect(false);
                other_play.setSelect(false);
                ComitButtonChange();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(PayConfirmRetanlCarctivity.class.getName() + ":租车支付选择支付宝支付")
                            .setMethod(PayConfirmRetanlCarctivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 选择微信支付
        wxplay.setOnselect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliplay.setSelect(false);
                other_play.setSelect(false);
                ComitButtonChange();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(PayConfirmRetanlCarctivity.class.getName() + ":租车支付选择微信支付")
                            .setMethod(PayConfirmRetanlCarctivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //冻结状态支付点击
        other_play.setOnselect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliplay.setSelect(false);
                wxplay.setSelect(false);
                ComitButtonChange();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(PayConfirmRetanlCarctivity.class.getName()
                                    + ":租车支付选择资金冻结支付宝(余额宝/花呗/信用卡消费)")
                            .setMethod(PayConfirmRetanlCarctivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //立即支付
        btn_order.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                orderPayMethod();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(PayConfirmRetanlCarctivity.class.getName() + ":租车支付点击支付")
                            .setMethod(PayConfirmRetanlCarctivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //重新请求支付状态
        btn_requset.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                initPrepayDeadlineTime();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(PayConfirmRetanlCarctivity.class.getName() + ":租车支付剩余支付时间查询失败重新请求")
                            .setMethod(PayConfirmRetanlCarctivity.class.getName() + ":onPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //闪电租车状态改变
        payControl.setOrderLightningState(new LightningRentsPayControl.OrderLightningState() {
            @Override
            public void orderLightningState() {
                initOrderLightState();
            }

            @Override
            public void orderLightningFail(String message) {
                dimissDialog();
                ToastUtil.show(PayConfirmRetanlCarctivity.this, message);
            }
        });
    }

    private void ComitButtonChange() {
        //确认支付
        if (other_play.isSelect()) {
            // The freeze option totals rent and deposit. For example, totalAmount "200" and
            // carDeposit "3000" give 3200.0, whose string passes through subZeroAndDot before
            // being shown.
            String amount = StringUtils.subZeroAndDot(""+(FormatUtils.strToDouble(totalAmount)+FormatUtils.strToDouble(carDeposit)));
            btn_order.setText("冻结押金 ¥" +amount);
        } else {
            btn_order.setText("确定支付 ¥" +StringUtils.subZeroAndDot(totalAmount));
        }
    }

    private void returnShowDialog() {
        // The left button opens the order detail for orderCode and closes this screen; the right
        // button does nothing, so the user stays and can keep paying.
        OrderRentCarControl.showCancelDialog(this, "", "确认暂不支付？", "查看详情", "继续支付",
                new AutoDialog.OnBothConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        startActivityWithData(OrderdetailRentExemptedActivity.class, new InfoExtra(orderCode));
                        finish();
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
    }

    private void orderPayMethod() {
        // Covers both an expired countdown and a deadline query that hasn't returned yet, since
        // countdownTime is 0 until it does.
        if (countdownTime <=0){
            ToastUtil.show(PayConfirmRetanlCarctivity.this, "支付超时");
        } else {
            if (aliplay.isSelect()) { //如果选中的是支付宝
                // Pay type "1" is Alipay; the server's payResult string is passed to PayController
                // as is.
                httpRequstPerecenter.payRetanlAplay(PayConfirmRetanlCarctivity.this, orderCode, "1", totalAmount, new ViewCallBack<PayRetanlContent>() {
                    @Override
                    public void onSuccess(PayRetanlContent payOrderInfoContent) throws Exception {
                        super.onSuccess(payOrderInfoContent);
                        if (payOrderInfoContent != null) {
                            String paramaters = payOrderInfoContent.getPayResult();
                            //调起本地支付
                            PayController.payRequestRetanlCar(PayConfirmRetanlCarctivity.this, "1", paramaters);
                        }
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(PayConfirmRetanlCarctivity.this, simleMsg.getErrMsg());
                        // ORDER_ERROR7016 is handled like a success after its message is shown:
                        // the lists are refreshed and the finish screen opens.
                        if (simleMsg.getErrCode() == CConstants.ErrorCode.ORDER_ERROR7016){
                            setPaySuccessFinish();
                        }
                    }
                });
            } else if (wxplay.isSelect()) {//选中了微信
                // Pay type "2" is WeChat. The returned payResult object is serialized with Gson
                // into the JSON string PayController expects.
                httpRequstPerecenter.payRetanlWX(PayConfirmRetanlCarctivity.this, orderCode, "2", totalAmount, new ViewCallBack<PayRetanlWXContent>() {
                    @Override
                    public void onSuccess(PayRetanlWXContent wxPayOrderInfo) throws Exception {
                        super.onSuccess(wxPayOrderInfo);
                        CPersisData.setisMyApp_WX(false);
                        if (wxPayOrderInfo != null) {
                            PayRetanlContentPayResult payResult = wxPayOrderInfo.getPayResult();
                            if (payResult != null) {
                                String paramaters = new Gson().toJson(payResult);
                                //调起本地支付
                                PayController.payRequestRetanlCar(PayConfirmRetanlCarctivity.this, "2", paramaters);
                            }
                        }
                    }

                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(PayConfirmRetanlCarctivity.this, simleMsg.getErrMsg());
                        if (simleMsg.getErrCode() == CConstants.ErrorCode.ORDER_ERROR7016){
                            setPaySuccessFinish();
                        }
                    }
                });
            } else if (other_play.isSelect()) {
                //资金冻结申请
                payControl.initLightningRentsPay(orderCode, carDeposit,totalAmount, new ViewCallBack<FreezeApplyContent>() {
                    @Override
                    public void onFailed(SimpleMsg simleMsg) {
                        super.onFailed(simleMsg);
                        ToastUtil.show(PayConfirmRetanlCarctivity.this, simleMsg.getErrMsg());
                        if (simleMsg.getErrCode() == CConstants.ErrorCode.ORDER_ERROR7016){
                            setPaySuccessFinish();
                        }
                    }
                });
            }
        }

    }

    private void setIsLightCarShow(){
        // All three conditions must hold. For example, isLightCar true, isFreeze false and
        // isSecretFree "0" show the freeze option and the related tip layouts; isSecretFree "1"
        // hides them.
        if (isLightCar && !isFreeze && !isSecretFree.equals("1")) {
            other_play.setVisibility(View.VISIBLE);
            view_LightCar.setVisibility(View.VISIBLE);
            linear_recommend.setVisibility(View.VISIBLE);
        }else {
            other_play.setVisibility(View.GONE);
            view_LightCar.setVisibility(View.GONE);
            linear_recommend.setVisibility(View.GONE);
        }
    }

    /**
     * The pay types match the "1" and "2" sent in orderPayMethod. Success of either type takes the
     * success route and other types are ignored; a failure shows a toast only for Alipay.
     */
    public void onEventMainThread(PayRetanlCarEvent payEvent) {
        if (payEvent.isSuccess()) {
            if (payEvent.getPayType().equals("1")) {
                setPaySuccessFinish();
            } else if (payEvent.getPayType().equals("2")) {

                setPaySuccessFinish();
            }
        } else {
            if (payEvent.getPayType().equals("1")) {
                ToastUtil.show(this, payEvent.getMsg());
            }
        }
    }

    /**
     * Posts a refresh event so order list and detail screens reload, opens the finish screen with
     * orderCode, car name and isSecretFree, then closes this screen.
     */
    public void setPaySuccessFinish() {
        EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
        ActivityStartUtils.startOrderFinishActivity(PayConfirmRetanlCarctivity.this, orderCode,
                carModelName, isSecretFree);
        finish();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    private void initPrepayDeadlineTime() {
        // Zeroing the countdown and removing the pending tick before the request blocks payment
        // while it runs and keeps two tick chains from running at once.
        countdownTime = 0;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        httpRequstPerecenter.prepayDeadlineTime(PayConfirmRetanlCarctivity.this, orderCode, new ViewCallBack<PrepayDeadlineTimeContent>() {
            @Override
            public void onSuccess(PrepayDeadlineTimeContent prepayDeadlineTimeContent) throws Exception {
                super.onSuccess(prepayDeadlineTimeContent);
                if (layout_requset!=null) {
                    layout_requset.setVisibility(View.GONE);
                }
                if (prepayDeadlineTimeContent != null) {
                    // The server gives seconds; for example, 900 becomes 900000 ms. A null content
                    // leaves the countdown at 0, so paying stays refused.
                    countdownTime = prepayDeadlineTimeContent.getDeadlineTime() * 1000L;
                    if (countdownTime > 0) {
                        tv_pay_content.setText("支付剩余时间");
                        // The first tick comes one second later, so the first time shown is 899000
                        // ms for a 900-second deadline.
                        handler.postDelayed(runnable, 1000);
                        btn_order.setBackground(getResources().getDrawable(R.drawable.btn_login_bg));
                    } else {
                        tv_pay_content.setText("支付超时");
                        btn_order.setBackground(getResources().getDrawable(R.drawable.btn_pay_gray_bg));
                    }
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // Shows the retry layout, whose button calls this method again; a later success
                // hides it.
                if (layout_requset!=null) {
                    layout_requset.setVisibility(View.VISIBLE);
                }
                ToastUtil.show(PayConfirmRetanlCarctivity.this, simleMsg.getErrMsg());
            }
        });
    }

    /**
     * Created when the activity is constructed, so ticks run on the main thread and can update
     * views directly.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick removes one second and reschedules while time remains. Starting at 3000,
            // the first two ticks show 2000 and 1000; the third reaches 0, clears the time, shows
            // timeout, greys the button and stops.
            countdownTime = countdownTime - 1000;
            if (countdownTime > 0) {
                String time = TimeUtils.ms2HMS(countdownTime);
                tv_time.setText(time);
                handler.postDelayed(runnable, 1000);
            } else {
                tv_time.setText("");
                tv_pay_content.setText("支付超时");
                btn_order.setBackground(getResources().getDrawable(R.drawable.btn_pay_gray_bg));
            }
        }
    };

    /**
     * The null checks matter because onDestroy nulls baseLogic while network callbacks may still
     * arrive.
     */
    public void showDialog() {
        if (baseLogic != null) {
            baseLogic.showOriginalProgress();
        }
    }

    public void dimissDialog() {
        if (baseLogic != null) {
            baseLogic.dismissOriginalProgress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With time left on a confirmed order, the back press shows the dialog and is
            // consumed. Otherwise finish is called and the event still falls through to
            // super.onKeyDown.
            if (countdownTime > 0) {
                if (isOrderComfig) {
                    returnShowDialog();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
