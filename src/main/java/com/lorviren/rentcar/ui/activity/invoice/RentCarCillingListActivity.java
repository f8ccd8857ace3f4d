/*
 * Shows a paged, pull-to-refresh list of rental-car orders and opens the invoice screen for a
 * tapped order. Refresh, load-more and retry all ask InvoiveLogic for page mPage with this
 * activity's tag. The results arrive later through onEventMainThread, which ignores events
 * carrying another tag and then either fills or appends to the adapter or swaps the list for an
 * error panel. mPage is the shared paging state: refreshData resets it to 1 and loadMoreData
 * increments it before requesting. Returning from any started activity reloads from page 1.
 */
package com.lorviren.rentcar.ui.activity.invoice;

import android.content.Intent;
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
import com.lorviren.common.listener.base.DebounceClickListener;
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
 * description:租车开票
 */
public class RentCarCillingListActivity extends BaseActivity {

    private InvoiveLogic invoiveLogic;
    /**
     * Sent with every request and compared with each response event's tag, so only replies to this
     * activity's requests update its views.
     */
    private String tag = getClass().getName();
    /**
     * One-based number of the most recently requested page.
     */
    private int mPage = 1;
    private SwipeRefreshLayout mRefreshLayout;
    private RentCarCillingAdapter mAdapter;
    private LoadMoreListView lvResult;
    private LinearLayout ll_loading_error;
    private ImageView iv_noresult;
    private TextView tv_loadingError;
    private Button btn_resetLoading;
    private RefreshAndLoadMoreHandler mRlmHandler;
    private BaseTitleLayout title;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rent_car_cilling_list;
    }

    /**
     * Creates the logic object on the first call only; initData makes that first call, so later
     * requests reuse the same instance.
     */
    private InvoiveLogic getInvoiveLogic() {
        if (invoiveLogic == null) {
            invoiveLogic = new InvoiveLogic(this);
        }
        return invoiveLogic;
    }

    @Override
    protected void initData() {
        super.initData();
        getInvoiveLogic();
        // The adapter must exist before initViews runs, because initViews attaches it to the list
        // and sets its click callback, which would throw on null.
        mAdapter = new RentCarCillingAdapter(this, R.layout.car_rental_cilling_list_item);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        title.setTitle("租车开票");
        title.setRightText("开票历史");
        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                quickStartActivity(RentCarCillingHistoryListActivity.class);
            }
        });
        lvResult = (LoadMoreListView) findViewById(R.id.lv_content);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        ll_loading_error = (LinearLayout) findViewById(R.id.ll_loading_error);
        iv_noresult = (ImageView) findViewById(R.id.iv_noresult);
        tv_loadingError = (TextView) findViewById(R.id.tv_loadingError);
        btn_resetLoading = (Button) findViewById(R.id.btn_resetLoading);

        // Retry always reloads from the first page, never the page that failed.
        btn_resetLoading.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refreshData();
            }
        });
        // The handler ties the swipe layout and the list together and forwards pull-down and
        // scroll-to-end gestures to the listener below.
        mRlmHandler = new RefreshAndLoadMoreHandler(mRefreshLayout, lvResult);
        mRlmHandler.setOnRefreshAndLoadMoreListener(mOnRefreshAndLoadMoreListener);

        lvResult.setAdapter(mAdapter);

        mAdapter.setOnclicInteface(new RentCarCillingAdapter.OnclicInteface() {
            @Override
            public void onClick(OrderListInvocieResponse.OrderList data) {
                // A null item skips navigation, but the log entry is still written.
                if (data != null) {
                    ActivityStartUtils.startInvoiceOpenActivityRent(RentCarCillingListActivity.this, data.getOrderId(), data.getDueAmt());
                }
                // Logging errors are caught and printed so a logging failure cannot break the
                // click.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore().setLogMessage(RentCarCillingListActivity.class.getName() + ":租车开票列表点击去开票")
                            .setMethod(RentCarCillingListActivity.class.getName() + ":setOnclicInteface()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // Initial load of page 1.
        refreshData();
    }

    private RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener mOnRefreshAndLoadMoreListener = new RefreshAndLoadMoreHandler.OnRefreshAndLoadMoreListener() {

        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public void onLoadMore() {
            loadMoreData();
        }
    };


    public void refreshData() {
        mPage = 1;
        // The page goes out as a string, so page 1 is sent as "1".
        getInvoiveLogic().queryListRentInvoice("1", mPage + "", tag);
    }

    public void loadMoreData() {
        // Incremented before the request, so the first load-more after a refresh sends "2".
        mPage++;
        getInvoiveLogic().queryListRentInvoice("1", mPage + "", tag);
    }

    public void onEventMainThread(OrderListInvoiceEvent e) {
        // Events tagged by other screens are dropped without touching this list.
        if (e.getTag().equals(tag)) {
            if (e.isSuccess()) {
                mRlmHandler.setRefreshing(false);
                ArrayList<OrderListInvocieResponse.OrderList> data = e.getOrderList();
                // An empty page on refresh clears the adapter and shows the error panel with the
                // no-data text and no retry button. An empty page on load-more only finishes
                // loading with false and leaves the list as it is.
                if (ListUtils.isEmpty(data)) {
                    if (e.isRefresh()) {
                        data = new ArrayList<OrderListInvocieResponse.OrderList>();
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
                } else {
                    if (e.isRefresh()) {
                        mRlmHandler.getLmlv().resetLoadMore();
                        // A successful refresh puts paging back at page 1, so the next load-more
                        // requests page 2.
                        mPage = 1;
                        // On refresh the new rows replace the old ones. On load-more they are
                        // appended below the rows already shown.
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
                // On failure the list is hidden and the error panel is shown with retry, for
                // load-more as well as for refresh, and the event's message is shown as a toast.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
}
