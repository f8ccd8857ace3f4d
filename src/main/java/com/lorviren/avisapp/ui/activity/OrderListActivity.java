/*
 * Shows the user's orders in a paged list with four filter tabs, pull-to-refresh and load-more.
 * Each load sends the current orderType and mPage through OrderLogic.requestOrderList. Results
 * come back as an OrderListEvent, whose handler replaces or appends adapter rows and switches
 * between the list and an error/empty panel. Row buttons open the detail, payment, evaluation
 * (after a driver-info request) and invoice screens, or start a cancel that may need a second
 * confirmation. The list reloads page 1 on every onResume, after a successful cancel and on any
 * JpushJsonInfo event.
 */
package com.lorviren.avisapp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.adapter.OrderListAdapter;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.avisapp.avishome.homeinterface.OrderDetailOnclicInteface;
import com.lorviren.avisapp.avishome.homemodel.DriverInfoContent;
import com.lorviren.avisapp.avishome.homemodel.JpushJsonInfo;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.perecenter.OrderConfirmPreceter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.view.HomeTabView;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.avisapp.logic.OrderLogic;
import com.lorviren.avisapp.model.event.CancelOrderEvent;
import com.lorviren.avisapp.model.event.OrderListEvent;
import com.lorviren.avisapp.net.response.MyOrderListResponse;
import com.lorviren.avisapp.net.response.MyOrderListResponse.CustomerOrderInfoList;
import com.lorviren.common.controller.RefreshAndLoadMoreHandler;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.ui.widget.LoadMoreListView;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {
    private ImageView iv_back;
    private HomeTabView homeTabView_order_tab;
    private LoadMoreListView lvResult;
    private SwipeRefreshLayout mRefreshLayout;
    private OrderListAdapter mAdapter;
    private RefreshAndLoadMoreHandler mRlmHandler;
    private OrderLogic mLogic;
    /**
     * Sent with every cancel request and compared against CancelOrderEvent.getTag(), so cancel
     * results carrying another tag are ignored here.
     */
    private String tag = getClass().getName();
    /**
     * One-based page number sent as a string. Tab switches and refreshes reset it to 1, and
     * loadMoreData increments it.
     */
    private int mPage = 1;
    /**
     * Takes "1" to "4" from the four tab listeners in onPress; the default "1" matches the first
     * tab.
     */
    private String orderType = "1";
    LinearLayout ll_loading_error;
    TextView tv_loadingError;
    Button btn_resetLoading;
    private HttpRequstPerecenter httpRequstPerecenter;

    /**
     * Both ids stay empty until a cancel is confirmed, and each confirmed cancel overwrites both.
     */
    private String orderIdToCanCel = "";
    private String supplierIdToCanCel = "";


    @Override
    public int getLayoutResId() {
        return R.layout.activity_orderlist;
    }

    /**
     * Creates the logic object lazily; initData calls this once up front, so later calls reuse
     * that instance.
     */
    private OrderLogic getOrderlogic() {
        if (mLogic == null) {
            mLogic = new OrderLogic(this);
        }
        return mLogic;
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderlogic();
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        // initViews attaches this adapter to the list and sets its click hooks, so it relies on
        // initData having run first.
        mAdapter = new OrderListAdapter(this, R.layout.item_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        homeTabView_order_tab = (HomeTabView) findViewById(R.id.homeTabView_order_tab);

        lvResult = (LoadMoreListView) findViewById(R.id.lv_content);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        ll_loading_error = (LinearLayout) findViewById(R.id.ll_loading_error);
        tv_loadingError = (TextView) findViewById(R.id.tv_loadingError);
        btn_resetLoading = (Button) findViewById(R.id.btn_resetLoading);
        btn_resetLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refreshData();
            }
        });
        // The handler ties the swipe layout to the list; its listener routes a pull to refreshData
        // and a scroll to the end to loadMoreData.
        mRlmHandler = new RefreshAndLoadMoreHandler(mRefreshLayout, lvResult);
        mRlmHandler.setOnRefreshAndLoadMoreListener(mOnRefreshAndLoadMoreListener);
        lvResult.setAdapter(mAdapter);
        mAdapter.setOrderDetailOnclicInteface(new OrderDetailOnclicInteface() {
            @Override
            public void onClick(View v, final int pos, long id) {
                // The item is looked up by the clicked position, and a null item opens nothing.
                MyOrderListResponse.CustomerOrderInfoList  itemDta =mAdapter.getItem(pos);
                if(itemDta != null){
                    startActivityWithData(OrderDetailActivity.class, new InfoExtra(
                            itemDta.getId(), itemDta.getSupplierId()));
                }
            }
        });

        mAdapter.setPayOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                    // The clicked view's tag is expected to hold that row's order; a null tag
                    // makes the click do nothing.
                    CustomerOrderInfoList itemDta = (CustomerOrderInfoList) v.getTag();
                if (itemDta != null) {//去支付

                    ActivityStartUtils.startPayConfirmActivity(OrderListActivity.this, itemDta.getId(), itemDta.getUnPayAmt(),itemDta.getSupplierId());
                }
            }
        });
        mAdapter.setEvaluationOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                final CustomerOrderInfoList itemDta = (CustomerOrderInfoList) v.getTag();
                if (itemDta != null) {//去评论
                    // Driver data is fetched first because the evaluate screen is started with the
                    // driver's name, car series, plate, photo and score. A failed request only
                    // toasts the server message.
                    httpRequstPerecenter.queryDriverInfo(OrderListActivity.this, itemDta.getId(), new ViewCallBack<DriverInfoContent>(){
                        @Override
                        public void onSuccess(DriverInfoContent info)throws Exception {
                            super.onSuccess(info);
                            startActivityWithData(EvaluateActivity.class,new InfoExtra(itemDta.getId(),info.getDriverName(),info.getCarSeries(),info.getPlateNo(),info.getDriverHeadImage(),info.getDriverScore()));
                        }
                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed( simleMsg);
                            ToastUtil.show(OrderListActivity.this,simleMsg.getErrMsg());
                        }
                    });

                }else {
                    // This branch runs when the clicked view carries no order, not when the driver
                    // request fails.
                    ToasterManager.showToast("司机信息为空");
                }
            }
        });
        mAdapter.setInvoiceOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                    CustomerOrderInfoList itemDta = (CustomerOrderInfoList) v.getTag();
                if (itemDta != null) {//申请开发票

                    // Passes the order id and the getPayNowAmtTax amount to the invoice screen.
                    ActivityStartUtils.startInvoiceOpenActivity(OrderListActivity.this, itemDta.getId(), itemDta.getPayNowAmtTax());
                }
            }
        });


        mAdapter.setCannelOnclick(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                    CustomerOrderInfoList itemDta = (CustomerOrderInfoList) v.getTag();
                if (itemDta != null) {//取消订单
                    // The ids read by the follow-up type "1" dialog in the cancel result handler
                    // are saved in cancelOrder once the cancel is confirmed.
                    showCancelDialog("确认取消订单吗？","0",itemDta.getId(),itemDta.getSupplierId());
                }
            }
        });
        // Both calls need the views found above, so they come last.
        initViewData();
        onPress();
    }

    //初始化部分页面配置
    private void initViewData(){
        // The labels are set in the same order as the tabs in onPress, so the label set at index n
        // selects orderType n+1.
        homeTabView_order_tab.setRbPickAirportContent("全部");
        homeTabView_order_tab.setRbSendAirportContent("待支付");
        homeTabView_order_tab.setRbPointToPointContent("待评价");
        homeTabView_order_tab.setRbHarteredContent("未完成");
    }


    private void onPress() {
        homeTabView_order_tab.setPickAirportOnPress(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Each tab moves the indicator to its index, goes back to page 1, sets its
                        // order type and reloads. For example, the second tab loads type "2", page
                        // "1".
                        homeTabView_order_tab.startLineAnimation(0);
                        mPage = 1;
                        orderType = "1";
                        initLoadData();
                    }
                }
        );
        homeTabView_order_tab.setPickSendAirport(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        homeTabView_order_tab.startLineAnimation(1);
                        mPage = 1;
                        orderType = "2";
                        initLoadData();
                    }
                }
        );
        homeTabView_order_tab.setPointToPoint(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        homeTabView_order_tab.startLineAnimation(2);
                        mPage = 1;
                        orderType = "3";
                        initLoadData();
                    }
                }
        );
        homeTabView_order_tab.setHartered(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        homeTabView_order_tab.startLineAnimation(3);
                        mPage = 1;
                        orderType = "4";
                        initLoadData();
                    }
                }
        );

    }


    @Override
    protected void initRequests() {
        super.initRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is the first load. It also reloads the current
        // tab from page 1 after returning from the detail, pay, evaluate or invoice screens.
        refreshData();
    }

    public void initLoadData() {
        // The page is sent as text, so page 3 goes out as "3"; the result comes back later as an
        // OrderListEvent.
        getOrderlogic().requestOrderList(orderType, mPage + "");

    }

    public void loadMoreData() {
        // The page advances before the request is sent, so the request asks for the next page.
        mPage++;
        initLoadData();
    }

    public void refreshData() {
        mPage = 1;
        initLoadData();
    }

    /**
     * Each outcome stops the refresh spinner. A successful empty refresh clears the rows and shows
     * the panel without a retry button. A non-empty refresh replaces the rows, and a non-empty
     * later page appends them. A failure shows the panel with a retry button and toasts the
     * message.
     */
    public void onEventMainThread(OrderListEvent e) {
        if (e.isSuccess()) {
            mRlmHandler.setRefreshing(false);
            ArrayList<CustomerOrderInfoList> data = e.getCustomerOrderInfoList();
            if (ListUtils.isEmpty(data)) {
                // Example: switching to a tab whose first page has no orders hides the list and
                // shows the loadingError2 text without a retry button.
                if (e.isRefresh()) {
                    data = new ArrayList<CustomerOrderInfoList>();
                    mAdapter.rawUpdate(data);
                    mRlmHandler.onLoadFinish(true);
                    mRlmHandler.getLmlv().setShowIsNoData(false);
                    mRefreshLayout.setVisibility(View.GONE);
                    ll_loading_error.setVisibility(View.VISIBLE);
                    btn_resetLoading.setVisibility(View.GONE);
                    tv_loadingError.setText(ResourceUtils.getString(R.string.loadingError2));
                } else {
                    // An empty later page passes false to onLoadFinish where non-empty pages pass
                    // true; the rows already shown stay.
                    mRlmHandler.onLoadFinish(false);
                }
            } else {
                if (e.isRefresh()) {
                    // A fresh first page clears the load-more state, so paging can continue after
                    // earlier pages ran out.
                    mRlmHandler.getLmlv().resetLoadMore();
                    mPage = 1;
                    mAdapter.update(data);
                } else {
                    mAdapter.appendData(data);
                }
                mRlmHandler.onLoadFinish(true);
                mRlmHandler.getLmlv().setShowIsNoData(false);
                ll_loading_error.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mRlmHandler.setRefreshing(false);
            // The failure path shows the retry button; tapping it calls refreshData from page 1.
            mRlmHandler.onLoadFailed();
            mRefreshLayout.setVisibility(View.GONE);
            ll_loading_error.setVisibility(View.VISIBLE);
            tv_loadingError.setText(ResourceUtils.getString(R.string.loadingError));
            btn_resetLoading.setVisibility(View.VISIBLE);
            ToasterManager.showToast(e.getMsg());
        }
    }

    /**
     * Built as a field initializer, so it already exists when initViews registers it with the
     * handler.
     */
    private RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener mOnRefreshAndLoadMoreListener =
            new RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener() {

                @Override
                public void onRefresh() {
                    refreshData();
                }

                @Override
                public void onLoadMore() {
                    loadMoreData();
                }
            };



    // 取消订单提示信息弹出框
    private void showCancelDialog(String info, final String type, final String orderId, final String supplierId) {
        // Only the left button proceeds with the cancel; the right button just leaves the dialog
        // closed.
        OrderConfirmPreceter.showCancelDialog(this, info,
                new AutoDialog.OnBothConfirmListener() {

                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onLeftClick() {
                        cancelOrder(type, orderId, supplierId);
                    }

                });
    }

    // 订单取消
    private void cancelOrder(String type, String orderId, String supplierId) {
        // The ids are stored before the request so the result handler can reuse them for a
        // follow-up step.
        orderIdToCanCel = orderId;
        supplierIdToCanCel = supplierId;
        getOrderlogic().cancelOrder(orderId, type, supplierId,tag);
    }

    /**
     * Only events whose tag equals this class name are handled, so cancel results for other
     * screens are ignored. A type "0" success that carries info is a first step: the info is shown
     * in a second confirm dialog, and accepting it cancels again with type "1" and the ids saved
     * when the cancel was confirmed.
     */
    public void onEventMainThread(CancelOrderEvent e) {
        // Each cancel sent from this class uses tag, so its results match here.
        if (e.getTag().equals(tag)) {
            String type = e.getType();
            if (e.isSuccess()) {
                // A successful type "1" step, or a type "0" step without info, ends the flow with
                // a toast and a page-1 reload.
                if (type.equals("0")) {
                    String info = e.getInfo();
                    if (StringUtils.isNotBlank(info)) {
                        showCancelDialog(info, "1", orderIdToCanCel,supplierIdToCanCel);
                    } else {
                        ToasterManager.showToast("取消订单成功");
                        refreshData();
                    }

                } else {
                    ToasterManager.showToast("取消订单成功");
                    refreshData();
                }
            } else {
                // A failure with a blank message shows nothing and leaves the list as it is.
                if (StringUtils.isNotBlank(e.getMsg())) {
                    ToasterManager.showToast(e.getMsg());
                }
            }
        }
    }

    public void onEventMainThread(JpushJsonInfo e) {
        // Any non-null push event reloads page 1 of the current tab, whatever the event contains.
        if (e != null) {//订单信息推送，更新列表
            refreshData();
        }
    }
}
