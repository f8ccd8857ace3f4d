/*
 * Lists special-car orders open for invoicing, fetched page by page through
 * queryOrderInvoiceStateList with type code "1", and starts the invoice form when a row's child
 * view is tapped. Paging works the same way as on the history screen: requstList's callback uses
 * the shared pageIndex and isRefresh fields either to replace the adapter data with
 * listContentInfos or to append one page. The title's right-hand text opens the history screen.
 * Returning from any started activity reloads page 1 behind the progress dialog.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.adapter.SpecialCarCillingListAdapter;
import com.lorviren.avisapp.common.model.OrderInvoiceStateListContent;
import com.lorviren.avisapp.common.model.SpecialCarCillingListContentInfo;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.logic.base.BaseLogic;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecialCarCillingListActivity extends BaseActivity {
    private BaseTitleLayout title;
    /**
     * Page to request next; it starts at 1, goes up on each success and is set back to 1 by
     * refresh and by onActivityResult.
     */
    private int pageIndex=1;
    private int MaxPage=0;
    /**
     * Chooses, at the time of the response, between clearing and replacing the list and appending
     * to it; load-more sets it to false, while refresh and onActivityResult set it to true.
     */
    private boolean isRefresh=true;
    private RefreshLoadMoreView refresh_loadmore;
    private SpecialCarCillingListAdapter adapter;
    private BaseLogic baseLogic;
    /**
     * Mirrors the adapter's items in order so a child-click position maps to its record.
     */
    private List<SpecialCarCillingListContentInfo> listContentInfos;
    HttpRequstPerecenter perecenter;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_special_car_cilling_list;
    }

    @Override
    protected void initData() {
        super.initData();
        baseLogic=new BaseLogic(this);
        perecenter=new HttpRequstPerecenter(this);
        listContentInfos=new ArrayList<>();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title=(BaseTitleLayout) findViewById(R.id.title);
        refresh_loadmore=(RefreshLoadMoreView)findViewById(R.id.refresh_loadmore);
        setData();
        initAdapter();
        // initAdapter must run before loadMore, because loadMore calls
        // adapter.disableLoadMoreIfNotFullPage and adapter stays null until initAdapter sets it.
        refresh();
        loadMore();
        setOpress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        showDialog();
        // Initial request for page 1 as a refresh, because the field defaults are pageIndex 1 and
        // isRefresh true.
        requstList();
    }

    private void requstList() {
        perecenter.queryOrderInvoiceStateList(this, pageIndex+"", "1", new ViewCallBack<OrderInvoiceStateListContent>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the refresh and load-more indicators and hides the dialog shown by
                // initRequests or onActivityResult.
                refresh_loadmore.compelet();
                dissmissDialog();

            }

            @Override
            public void onSuccess(OrderInvoiceStateListContent orderInvoiceStateListContent) throws Exception {
                super.onSuccess(orderInvoiceStateListContent);
                if(isRefresh){
                    listContentInfos.clear();
                }
                // After a page 1 response pageIndex becomes 2, so the next load-more fetches page
                // 2.
                pageIndex++;
                List<SpecialCarCillingListContentInfo> list=new ArrayList<>();
                if(orderInvoiceStateListContent!=null) {
                    // An empty hasNext becomes "0"; otherwise the string is parsed as an integer.
                    MaxPage=Integer.parseInt(TextUtils.isEmpty(orderInvoiceStateListContent.getHasNext())?"0":orderInvoiceStateListContent.getHasNext());
                    list = orderInvoiceStateListContent.getCustomerOrderInfoListAMT();
                    if(!ListUtils.isEmpty(list)){
                        for(int i=0;i<list.size();i++){
                            listContentInfos.add(list.get(i));
                        }
                    }
                }
                if(isRefresh)
                {
                    // Refresh replaces the adapter contents with a copy of the accumulated list
                    // and disables load-more when the first page does not fill the screen.
                    adapter.setNewData(new ArrayList<>(listContentInfos));
                    refresh_loadmore.setDisableLoadMoreIfNotFullPage();
                }
                else
                {
                    // Only the new page's items go to the adapter here; the full list was already
                    // extended above.
                    adapter.addData(list);
                    refresh_loadmore.compelet();
                    // A 0 from hasNext ends load-more and undoes the increment, so a page 4
                    // response leaves pageIndex at 4.
                    if(MaxPage==0){
                        refresh_loadmore.setLoadMoreEnd();
                        pageIndex--;
                    }
                }

            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(SpecialCarCillingListActivity.this, simleMsg.getErrMsg());

            }
        });
    }

    private void setData() {
        title.setTitle("专车开票");
        title.setRightText("开票历史");

    }

    private void initAdapter() {
        adapter=new SpecialCarCillingListAdapter(this);
        refresh_loadmore.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listContentInfos, kept in step with the adapter, and the
                // record's id and payNowAmtTax are passed to the invoice form.
                if(!ListUtils.isEmpty(listContentInfos)){
                    SpecialCarCillingListContentInfo specialCarCillingListContentInfo=listContentInfos.get(position);
                    ActivityStartUtils.startInvoiceOpenActivity(SpecialCarCillingListActivity.this,specialCarCillingListContentInfo.getId(),specialCarCillingListContentInfo.getPayNowAmtTax());

                }
            }
        });

    }

    private void setOpress() {
        // Tapping the title's right text opens SpecialCarCillingHistoryListActivity.
        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                ActivityStartUtils.startSpecialCarCillingHistoryListActivity(SpecialCarCillingListActivity.this);

            }
        });
    }

    //加载更多数据
    public void loadMore(){
        refresh_loadmore.setLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh=false;
                requstList();
            }
        });
        // Uses the adapter created in initAdapter, which is why initViews calls initAdapter first.
        adapter.disableLoadMoreIfNotFullPage();
    }

    //刷新列表数据
    public void refresh(){
        refresh_loadmore.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                pageIndex=1;
                requstList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, so any return from a started activity shows the
        // dialog and reloads from page 1 as a refresh.
        showDialog();
        isRefresh=true;
        pageIndex=1;
        requstList();

    }

    private void showDialog(){
        if(baseLogic!=null){
            baseLogic.showOriginalProgress();
        }
    }
    private void dissmissDialog(){
        if(baseLogic!=null){
            baseLogic.dismissOriginalProgress();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if the screen is destroyed while it is still showing.
        dissmissDialog();
    }
}
