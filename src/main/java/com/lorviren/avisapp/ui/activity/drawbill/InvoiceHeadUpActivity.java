/*
 * Lists the user's saved invoice titles (发票抬头) and lets them add, edit or delete them. Each
 * onResume fetches the list through HttpRequstPerecenter, stores it in itemInfos and hands it to
 * InvoiceHeadUpAdapter. The title bar's 新增 text opens the add screen with no item, and tapping a
 * row opens the same screen with that row's item. A long press asks for confirmation in a dialog.
 * On confirm, deleItem sends the delete request and removes the row from the adapter only after
 * the server succeeds.
 */
package com.lorviren.avisapp.ui.activity.drawbill;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.avishome.wegit.BaseRecylerview;
import com.lorviren.avisapp.common.adapter.InvoiceHeadUpAdapter;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.dialog.AutoDialog;
import com.lorviren.common.utils.DialogUtils;
import com.lorviren.common.utils.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头
 * */
public class InvoiceHeadUpActivity extends BaseActivity {
    //    自定义的头部布局
    private BaseTitleLayout title;
    /**
     * RecyclerView with one row per invoice title; the adapter shows its empty view here when
     * there are no rows.
     */
    private BaseRecylerview receler_list;
    private InvoiceHeadUpAdapter adapter;
    /**
     * Most recent list from the server. Row taps and deletes index into it by adapter position, so
     * it has to match the order of the adapter's data.
     */
    private List<InvoiceHeadUpContenItemInfo> itemInfos;
    private HttpRequstPerecenter perecenter;//请求网络的类

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invoice_head_up;
    }

    @Override
    protected void initData() {
        super.initData();
        perecenter = new HttpRequstPerecenter(this);
        itemInfos = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        receler_list = (BaseRecylerview) findViewById(R.id.receler_list);
        setData();
        initAdapter();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so returning from the add or edit screen reloads
        // the list with the change.
        perecenter.getInvoiceList(this, new ViewCallBack<List<InvoiceHeadUpContenItemInfo>>() {
            @Override
            public void onSuccess(List<InvoiceHeadUpContenItemInfo> invoiceHeadUpContenItemInfos) throws Exception {
                super.onSuccess(invoiceHeadUpContenItemInfos);
                // itemInfos is replaced before the adapter gets the same list, so later click and
                // delete handlers read from this response.
                itemInfos = invoiceHeadUpContenItemInfos;
                adapter.setNewData(itemInfos);
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(InvoiceHeadUpActivity.this,simleMsg.getErrMsg());
            }
        });
    }

    private void setData() {
        title.setTitle("发票抬头");
        title.setRightText("新增");
        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Opens the add screen without an item; a row tap passes the tapped item instead.
                ActivityStartUtils.startAddInvoiceActivity(InvoiceHeadUpActivity.this);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        receler_list.setLayoutManager(linearLayoutManager);
        adapter = new InvoiceHeadUpAdapter(this);
        receler_list.setAdapter(adapter);
        // The layout-id overload of setEmptyView inflates against the bound RecyclerView, so
        // binding must happen first.
        adapter.bindToRecyclerView(receler_list);
        adapter.setEmptyView(R.layout.base_no_data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips navigation while no list has arrived yet.
                if (!ListUtils.isEmpty(itemInfos)) {
                    ActivityStartUtils.startAddInvoiceActivity(InvoiceHeadUpActivity.this,itemInfos.get(position));
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 弹出界面确认删除
                removeShowDialog(position);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }
    /**
     * position is final so the confirm callback can still use it after this method returns. The 取消
     * callback is empty, so cancelling sends no request.
     */
    private void removeShowDialog(final int position){
        DialogUtils.showDialog(InvoiceHeadUpActivity.this, "", "您确定要删除吗？", "取消", "确定", new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                deleItem(position);
            }
        });
    }

    /**
     * 删除
     * */
    private void deleItem(final int position){
        String invoiceTitleID="";
        if(!ListUtils.isEmpty(itemInfos)){
            // The id comes from itemInfos at the position captured when the long press happened.
            invoiceTitleID=itemInfos.get(position).getInvoiceTitleID();
        }
        perecenter.delInvoice(this, invoiceTitleID, new ViewCallBack() {
            @Override
            public void onSuccess(Object o) throws Exception {
                super.onSuccess(o);
                ToastUtil.show(InvoiceHeadUpActivity.this,"删除成功");
                if(adapter!=null){
                    // The row is removed locally only after the server confirms, so a failed
                    // delete leaves the list as it was.
                    adapter.remove(position);
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(InvoiceHeadUpActivity.this,simleMsg.getErrMsg());
            }
        });
    }
}
