/*
 * Lists rental orders in a pull-to-refresh list filtered by four tabs, and sends row actions to
 * the detail, payment, invoice, review and cancel screens. Each load calls
 * OrderLogicRent.requestOrderListRent with the tab code, page and history flag. The result comes
 * back as an OrderListEventRent handled on the main thread, which replaces the list, appends
 * history orders, or shows the empty or error panel. Cancelling takes two steps: calePenalty asks
 * for a penalty, and the CalePenaltyEvent that follows chooses between a confirmation dialog and
 * going straight to CancelOrderActivity. orderCodeClik carries the chosen order across that
 * asynchronous gap.
 */
package com.lorviren.rentcar.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homeinterface.OrderDetailOnclicInteface;
import com.lorviren.avisapp.avishome.perecenter.OrderConfirmPreceter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.view.HomeTabView;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.adapter.OrderListAdapterRent;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.model.event.CalePenaltyEvent;
import com.lorviren.rentcar.model.event.OrderListEventRent;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.net.response.MyOrderListResponseRent;
import com.lorviren.rentcar.takecar.activity.CancelOrderActivity;
import com.lorviren.rentcar.takecar.model.PayConfirmRetanlCarIntent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的订单列表界面
 */
public class OrderListActivityRent extends BaseActivity {
    /**
     * Sent with penalty requests and outgoing intents. CalePenaltyEvent is acted on only when its
     * tag equals this class name, so replies meant for other screens are ignored.
     */
    private String tag = getClass().getName();
    /**
     * Appended to an empty string for each request, so page 0 is sent as "0".
     */
    private int mPage = 0;
    private HomeTabView homeTabView;
    private ImageView iv_back;
    private ListView lvResult;
    private TextView tv_loadingError;
    private Button btn_resetLoading;
    private OrderListAdapterRent mAdapter;
    private OrderLogicRent mLogic;
    private SwipeRefreshLayout srlContent;
    private LinearLayout ll_loading_error;
    private ImageView iv_noresult;
    private TextView tv_history;
    /**
     * Footer row holding the history link. It is inflated without a parent so showview_ and
     * hideview_ can attach and detach it from lvResult again and again.
     */
    private View view_history;
    /**
     * The tab listeners in onPress set this to the same index they pass to startLineAnimation, and
     * each list request sends it unchanged.
     */
    private String orderType = "0";     //0:全部 1:待支付 2:已确认 3:待点评
    /**
     * Decides how a successful result is applied: "0" replaces the adapter contents and "1"
     * appends to them.
     */
    private String isHistory = "0";      //是否为历史订单：0：否，1：是
    //记录最近点击的订单code
    private String orderCodeClik = "";

    /**
     * Built on first use, so every request from this screen goes through one instance bound to
     * this activity.
     */
    private OrderLogicRent getOrderlogic() {
        if (mLogic == null) {
            mLogic = new OrderLogicRent(this);
        }
        return mLogic;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_car_rental_orderlist;
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here because initViews passes it to lvResult and sets its click callbacks right
        // away; a null adapter at that point would fail on the first setter.
        mAdapter = new OrderListAdapterRent(this, R.layout.car_rental_order_list_item);
    }

    @Override
    protected void initViews() {
        super.initViews();
        view_history = View.inflate(this, R.layout.footview_orderlist, null);
        tv_history = (TextView) view_history.findViewById(R.id.tv_history);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeTabView = (HomeTabView) findViewById(R.id.homeTabView_order_tab);
        // Tab positions 0 to 3 (all, awaiting payment, confirmed, awaiting review) line up with
        // the orderType codes used in onPress.
        homeTabView.setRbPickAirportContent("全部");
        homeTabView.setRbSendAirportContent("待支付");
        homeTabView.setRbPointToPointContent("已确认");
        homeTabView.setRbHarteredContent("待点评");

        lvResult = (ListView) findViewById(R.id.lv_content);
        srlContent = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        srlContent.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color5);
        // A pull always goes through refreshData, so it reloads current orders and drops any
        // appended history.
        srlContent.setOnRefreshListener(refreshListener);
        ll_loading_error = (LinearLayout) findViewById(R.id.ll_loading_error);
        iv_noresult = (ImageView) findViewById(R.id.iv_noresult);
        tv_loadingError = (TextView) findViewById(R.id.tv_loadingError);
        btn_resetLoading = (Button) findViewById(R.id.btn_resetLoading);
        // The retry button appears only on the failure panel and reloads current orders for the
        // active tab.
        btn_resetLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        lvResult.setAdapter(mAdapter);
        mAdapter.setOrderDetailOnclicInteface(new OrderDetailOnclicInteface() {
            @Override
            public void onClick(View view, int position, long id) {
                // Looks up the row in the adapter. A null item skips navigation, but the click is
                // still logged.
                MyOrderListResponseRent.Content mItemDta = mAdapter.getItem(position);
                if (mItemDta != null) {
                    // Stored so that later actions and events for this order can still find its
                    // code.
                    orderCodeClik = mItemDta.getOrderCode();
                    startActivityWithData(OrderdetailRentExemptedActivity.class,
                            new InfoExtra(mItemDta.getOrderCode(), OrderListActivityRent.this.tag));
                }
                //阿里云日志
                try {
                    // The log upload sits in its own try/catch so that a logging failure cannot
                    // undo or interrupt the navigation started above.
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击item查看订单详情")
                            .setMethod(OrderListActivityRent.class.getName() + ":initViews()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        mAdapter.setPayOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // The row's order object travels as the button's view tag. A missing tag leaves
                // data null, so the payment screen does not open.
                MyOrderListResponseRent.Content data = null;
                if (v.getTag() != null) {
                    data = (MyOrderListResponseRent.Content) v.getTag();
                }
                if (data != null) {
                    boolean lightCar = data.IsLightCar();
                    boolean isFreeze = data.IsFreeze();
                    String secretFree = data.getSecretFree();
                    PayConfirmRetanlCarIntent intentdata = new PayConfirmRetanlCarIntent();
                    intentdata.setOrderCode(data.getOrderCode());
                    // The order's due amount is passed as the amount due on the payment screen.
                    intentdata.setDueAmt(data.getDueAmt());
                    intentdata.setCarDeposit(data.getCarDeposit());
                    // Passes this screen's class name to the payment intent, the same value used
                    // to filter penalty events here.
                    intentdata.setActivityTag(tag);
                    intentdata.setOrderComfig(false);
                    intentdata.setLightCar(lightCar);
                    intentdata.setFreeze(isFreeze);
                    intentdata.setCarModelName(data.getCarModelName());
                    intentdata.setIsSecretFree(secretFree);
                    ActivityStartUtils.startPayConfirmRetanlCarctivity(OrderListActivityRent.this, intentdata);
                }
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击去支付")
                            .setMethod(OrderListActivityRent.class.getName() + ":initViews()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        mAdapter.setInvoiceOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Cast straight from the tag. A null tag casts to null and skips the invoice
                // screen.
                MyOrderListResponseRent.Content data = (MyOrderListResponseRent.Content) v.getTag();
                if (data != null) {
                    ActivityStartUtils.startInvoiceOpenActivityRent(OrderListActivityRent.this,
                            data.getOrderId(),
                            data.getDueAmt());
                }
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车列表点击去开票")
                            .setMethod(OrderListActivityRent.class.getName() + ":setInvoiceOnclick()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        mAdapter.setEvaluationOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                MyOrderListResponseRent.Content data = (MyOrderListResponseRent.Content) v.getTag();
                if (data != null) {
                    orderCodeClik = data.getOrderCode();
                    // The third extra joins the car specs with slashes; for example gear "AT",
                    // displacement "1.6", seats "5" and carriages "3" give "AT/1.6/5/3".
                    startActivityWithData(EvaluateForRentActivity.class,
                            new InfoExtra(data.getOrderCode(), data.getCarModelName(), data.getGear() + "/"
                                    + data.getDisplacement() + "/" + data.getSeats() + "/" + data.getCarriages()));
                }
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击去评价")
                            .setMethod(OrderListActivityRent.class.getName() + ":initViews()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        mAdapter.setCannelOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                MyOrderListResponseRent.Content data = (MyOrderListResponseRent.Content) v.getTag();
                if (data != null) {
                    orderCodeClik = data.getOrderCode();
                    // Only asks for the cancellation penalty. The cancel screen or dialog follows
                    // when the matching CalePenaltyEvent arrives.
                    getOrderlogic().calePenalty(orderCodeClik, tag);
                }
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击取消订单")
                            .setMethod(OrderListActivityRent.class.getName() + ":initViews()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        onPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // First load of current orders, using the default tab "0".
        refreshData();
    }

    private void onPress() {
        // Each tab handler runs in the same order: move the indicator, set orderType, detach the
        // history footer, then reload. This way the footer never shows under a list that is still
        // loading for the new tab.
        homeTabView.setPickAirportOnPress(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeTabView.startLineAnimation(0);
                orderType = "0";
                hideview_();
                refreshData();
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击头部全部订单")
                            .setMethod(OrderListActivityRent.class.getName() + ":onPress()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        homeTabView.setPickSendAirport(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeTabView.startLineAnimation(1);
                orderType = "1";
                hideview_();
                refreshData();
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击头部待支付订单")
                            .setMethod(OrderListActivityRent.class.getName() + ":onPress()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        homeTabView.setPointToPoint(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeTabView.startLineAnimation(2);
                orderType = "2";
                hideview_();
                refreshData();
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击头部已确认订单")
                            .setMethod(OrderListActivityRent.class.getName() + ":onPress()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        homeTabView.setHartered(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeTabView.startLineAnimation(3);
                orderType = "3";
                hideview_();
                refreshData();
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击头部待点评订单")
                            .setMethod(OrderListActivityRent.class.getName() + ":onPress()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
        // Hides the footer first, so it cannot be tapped again while the history request is
        // pending. The next non-empty current-order load adds it back.
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideview_();

                // Set before the request so the result handler appends history rows to the current
                // list. orderType keeps the active tab's filter.
                isHistory = "1";
                initLoadData();
                //阿里云日志
                try {
                    AliLog.getAliLog().setLogMessage(new
                            LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(OrderListActivityRent.class.getName() + ":租车订单列表点击历史订单")
                            .setMethod(OrderListActivityRent.class.getName() + ":onPress()")
                            .build());

                } catch (Exception e) {
                    //阿里云上传日志异常处理
                    e.printStackTrace();
                }
            }
        });
    }

    public void initLoadData() {
        // Sends filter, page and history flag as strings. The reply is handled in
        // onEventMainThread(OrderListEventRent), which EventBus calls on the main thread by naming
        // convention.
        getOrderlogic().requestOrderListRent(orderType, mPage + "", isHistory);

    }

    public void refreshData() {
        // Resetting the flag makes the next successful result replace the list, so appended
        // history rows are dropped.
        isHistory = "0";
        initLoadData();
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    public void onEventMainThread(CalePenaltyEvent event) {
        // Other screens also request penalties, so only events carrying this class name are acted
        // on.
        if (event.getTag().equals(tag)) {
            if (event.isSuccess()) {
                // A fee that converts to nonzero needs confirmation. For example "15.00" gives
                // 15.0 and opens the dialog. A fee that converts to 0 goes straight to the cancel
                // screen for orderCodeClik.
                if (FormatUtils.strToDouble(event.getContent().getPenaltyFee(), 0) != 0) {
                    showCancelDialog(event.getContent().getPenaltyFee(), event.getContent().getPenaltyDesc(), "1");
                } else {
                    startActivityWithData(CancelOrderActivity.class, new InfoExtra(orderCodeClik));
                }
            } else {
                if (StringUtils.isNotBlank(event.getMsg())) {
                    // The server message is shown only if it is not blank.
                    ToasterManager.showToast(event.getMsg());
                }
                //错误码7016时需要刷新界面
                if (StringUtils.isNotBlank(event.getMsgId()) && event.getMsgId().equals(CConstants.ErrorCode.ORDER_ERROR7016 + "")) {
                    // This event reaches the RefreshOrderListDetailRentEvent handler at the end of
                    // this class, which reloads current orders. It also reaches any other
                    // subscriber.
                    EventBus.getDefault().post(new RefreshOrderListDetailRentEvent(true, ""));
                }
            }
        }
    }

    public void onEventMainThread(OrderListEventRent event) {
        if (event.isSuccess()) {
            // The refresh spinner is stopped in this success branch.
            srlContent.setRefreshing(false);
            ArrayList<MyOrderListResponseRent.Content> mOrderInfoList = event.getOrderInfoList();
            if (ListUtils.isEmpty(mOrderInfoList)) {
                // An empty current-order result shows the no-result panel. An empty history result
                // only shows a "no history orders" toast and leaves the current rows in place.
                if (!isHistory.equals("1")) {
                    mOrderInfoList = new ArrayList<MyOrderListResponseRent.Content>();
                    // Clearing the adapter stops rows from the previous tab from lingering behind
                    // the empty panel.
                    mAdapter.rawUpdate(mOrderInfoList);
                    srlContent.setVisibility(View.GONE);
                    ll_loading_error.setVisibility(View.VISIBLE);
                    // The retry button stays hidden because an empty list is a valid answer, not a
                    // failure.
                    btn_resetLoading.setVisibility(View.GONE);
                    iv_noresult.setVisibility(View.VISIBLE);
                    tv_loadingError.setText(ResourceUtils.getString(R.string.loadingError3));
                } else {
                    ToasterManager.showToast("无历史订单");
                }

            } else {
                if (!isHistory.equals("1")) {
                    // Current orders replace the adapter contents, and the history footer is
                    // attached again below them.
                    mAdapter.update(mOrderInfoList);
                    showview_();
                } else {
                    // History rows are added after the current ones. The footer stays detached, so
                    // history loads once for each refresh.
                    mAdapter.appendData(mOrderInfoList);
                }
                ll_loading_error.setVisibility(View.GONE);
                srlContent.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the list is swapped for the error panel with a retry button, and the
            // server message is toasted if present.
            srlContent.setVisibility(View.GONE);
            ll_loading_error.setVisibility(View.VISIBLE);
            tv_loadingError.setText(ResourceUtils.getString(R.string.loadingError));
            btn_resetLoading.setVisibility(View.VISIBLE);
            iv_noresult.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(event.getMsg())) {
                ToasterManager.showToast(event.getMsg());
            }
        }

    }

    private void showview_() {
        // Removed before adding, so repeated loads never stack several copies of the footer on the
        // list.
        lvResult.removeFooterView(view_history);
        lvResult.addFooterView(view_history);
        view_history.setVisibility(View.VISIBLE);
    }

    private void hideview_() {
        // Detaching the footer keeps the history link out of the list while a new load is pending.
        lvResult.removeFooterView(view_history);
        view_history.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeTabView != null) {
            // Clears any running indicator animation on the tab view as the activity is destroyed.
            homeTabView.clearAnimation();
        }
    }

    private void showCancelDialog(final String penaltyFee, String info, final String type) {
        // The title joins the fee and unit, so "15.00" becomes "违约金15.00元". Only the left button
        // goes on with cancelling; the right button runs no code here.
        OrderConfirmPreceter.showCancelDialog(this, "违约金" + penaltyFee + "元", info, new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                // 取消订单
                cancelOrder(type);
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void cancelOrder(String type) {
        // "0" asks for the penalty again, "1" opens the cancel screen for the remembered order,
        // and any other value does nothing.
        if (type.equals("0")) {
            getOrderlogic().calePenalty(orderCodeClik, tag);
        } else if (type.equals("1")) {
            startActivityWithData(CancelOrderActivity.class, new InfoExtra(orderCodeClik));
        }
    }

    /**
     * 刷新订单列表
     */
    public void onEventMainThread(RefreshOrderListDetailRentEvent event) {
        // A successful event reloads current orders for the active tab. This handler also receives
        // the event this class posts on error code 7016.
        if (event.isSuccess()) {
            refreshData();
        }
    }
}
