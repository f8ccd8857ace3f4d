/*
 * Lists the user's rental-car invoice history page by page, with refresh and load-more. Requests
 * go out through InvoiveLogic tagged with this class's name, and results arrive as
 * OrderListInvoiceEvent objects in onEventMainThread, which ignores events carrying other tags.
 * mPage holds the last requested page: refreshData resets it to 1 and loadMoreData increments it
 * before asking. The event handler then replaces or appends items, or shows the empty or error
 * panel. Tapping an item opens the detail screen only for issued invoices.
 */
package com.lorviren.rentcar.ui.activity.invoice;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.logic.InvoiveLogic;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.controller.RefreshAndLoadMoreHandler;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.LoadMoreListView;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.adapter.RentCarCillingAdapter;
import com.lorviren.rentcar.model.event.OrderListInvoiceEvent;
import com.lorviren.rentcar.net.response.OrderListInvocieResponse;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 租车开票列表
 */

public class RentCarCillingHistoryListActivity extends BaseActivity {
    private BaseTitleLayout title;
    private LoadMoreListView lvResult;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout ll_loading_error;
    private ImageView iv_noresult;
    private TextView tv_loadingError;
    private Button btn_resetLoading;
    private RentCarCillingAdapter mAdapter;
    /**
     * Sent with each request and compared in onEventMainThread, so that only replies to this
     * screen's requests are handled.
     */
    private String tag = getClass().getName();
    /**
     * Page number of the last request; starts at 1.
     */
    private int mPage = 1;
    private RefreshAndLoadMoreHandler mRlmHandler;
    private InvoiveLogic invoiveLogic;
    /**
     * Routes the handler's refresh and load-more callbacks to refreshData and loadMoreData.
     */
    private RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener mOnRefreshAndLoadMoreListener = new RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener() {
        public void onRefresh() {
            refreshData();
        }

        public void onLoadMore() {
            loadMoreData();
        }

    };

    /**
     * Creates the logic object on first use and reuses it afterwards, so every request goes
     * through the same instance.
     */
    private InvoiveLogic getInvoiveLogic() {
        if (invoiveLogic == null) {
            invoiveLogic = new InvoiveLogic(this);
        }
        return invoiveLogic;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_rent_car_cilling_history_list;
    }

    @Override
    protected void initData() {
        super.initData();
        getInvoiveLogic();
        mAdapter = new RentCarCillingAdapter(RentCarCillingHistoryListActivity.this, R.layout.car_rental_cilling_list_item);

    }

    @Override
    protected void initViews() {
        super.initViews();

        title = ((BaseTitleLayout) findViewById(R.id.title));
        title.setTitle("开票历史");
        lvResult = ((LoadMoreListView) findViewById(R.id.lv_content));
        mRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.srl_content));
        ll_loading_error = ((LinearLayout) findViewById(R.id.ll_loading_error));
        iv_noresult = ((ImageView) findViewById(R.id.iv_noresult));
        tv_loadingError = ((TextView) findViewById(R.id.tv_loadingError));
        btn_resetLoading = ((Button) findViewById(R.id.btn_resetLoading));
        btn_resetLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retry starts again from page 1.
                refreshData();
            }
        });
        mRlmHandler = new RefreshAndLoadMoreHandler(mRefreshLayout, lvResult);
        mRlmHandler.setOnRefreshAndLoadMoreListener(mOnRefreshAndLoadMoreListener);
        lvResult.setAdapter(mAdapter);
        mAdapter.setOnclicInteface(new RentCarCillingAdapter.OnclicInteface() {
            @Override
            public void onClick(OrderListInvocieResponse.OrderList data) {
                // Only items in state "3" open the detail screen, passing the order id; taps in
                // other states are only logged.
                if(data.getInvoiceState().equals("3")){
                    ActivityStartUtils.startRentCarCillingDetailActivity(RentCarCillingHistoryListActivity.this,data.getOrderId());
                }
                // The log call is wrapped so that a logging failure cannot break the click.
                try{
                    //阿里云日志,租车开票历史点击查看发票
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(RentCarCillingHistoryListActivity.class.getName()+":租车开票历史列表点击查看发票")
                            .setMethod(RentCarCillingHistoryListActivity.class.getName() + ":setOnclicInteface()")
                            .build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        refreshData();
    }
    /**
     * Always asks for page 1; the first argument "2" is passed unchanged by both this method and
     * loadMoreData.
     */
    public void refreshData() {
        mPage = 1;
        getInvoiveLogic().queryListRentInvoice("2",String.valueOf(mPage),tag);

    }
    public void loadMoreData() {
        // Incremented before the request, so after a refresh two load-mores ask for pages "2" and
        // "3".
        mPage++;
        getInvoiveLogic().queryListRentInvoice("2",String.valueOf(mPage),tag);

    }
    public void onEventMainThread(OrderListInvoiceEvent e){
        // Events for other tags are dropped without touching the views.
        if (e.getTag().equals(tag)) {
            if (e.isSuccess()) {
                mRlmHandler.setRefreshing(false);
                ArrayList<OrderListInvocieResponse.OrderList> data = e.getOrderList();
                if(ListUtils.isEmpty(data)){
                    // An empty refresh means there are no invoices at all, so the list is cleared
                    // and the empty panel is shown without a retry button. An empty load-more only
                    // reports to the handler that loading finished, passing false.
                    if (e.isRefresh()) {
                        data = new ArrayList<>();
                        mAdapter.rawUpdate(data);
                        mRlmHandler.onLoadFinish(true);
                        mRlmHandler.getLmlv().setShowIsNoData(false);
                        mRefreshLayout.setVisibility(View.GONE);
                        ll_loading_error.setVisibility(View.VISIBLE);
                        btn_resetLoading.setVisibility(View.GONE);
                        tv_loadingError.setText(ResourceUtils.getString(R.string.loadingError4));
                    } else {
                        mRlmHandler.onLoadFinish(false);
                    }
                }else{
                    if (e.isRefresh()) {
                        // A non-empty refresh resets the load-more state and mPage before
                        // replacing the items; a load-more appends them instead.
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
                 // A failed request of either kind hides the list, shows the error panel with its
                 // retry button and toasts the server message.
                 mRlmHandler.setRefreshing(false);
                 mRlmHandler.onLoadFailed();
                 mRefreshLayout.setVisibility(View.GONE);
                 ll_loading_error.setVisibility(View.VISIBLE);
                 tv_loadingError.setText(ResourceUtils.getString(R.string.loadingError));
                 btn_resetLoading.setVisibility(View.VISIBLE);
                 ToasterManager.showToast(e.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
