/*
 * Shows a list of invoice headers and hands the one the user taps back to the caller. The first
 * list comes from the launching Intent and is shown at once. Each onResume reloads the list from
 * the server and redraws it, so a header added from the "新增" screen appears on return. setAdapter
 * switches between the list and an empty-state text. A tap posts a SelectInvoiceHeadEvent on
 * EventBus, carrying the chosen item and the isRent flag, and then closes the screen.
 */
package com.lorviren.avisapp.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.adapter.InvoiceHeadListAdapter;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.model.event.SelectInvoiceHeadEvent;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectInvoiceHeadActivity extends BaseActivity {
    private HttpRequstPerecenter perecenter;
    private ListView lvResult;
    /**
     * Holds the rows the adapter shows; item clicks index into this list, so it must only change
     * together with a call to setAdapter.
     */
    private List<InvoiceHeadUpContenItemInfo> itemInfos;
    private InvoiceHeadListAdapter mAdapter;
    /**
     * Passed back unchanged in the selection event so the receiver can tell which flow opened this
     * screen; defaults to false when the extra is absent.
     */
    private boolean isRent;

    private TextView tv_loadingError;

    private BaseTitleLayout title;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_invoice_head;
    }

    @Override
    protected void initData() {
        super.initData();
        perecenter = new HttpRequstPerecenter(this);
        // May be null if the caller sent no list; setAdapter treats that like an empty list.
        itemInfos = getIntent().getParcelableArrayListExtra("itemInfos");
        isRent = getIntent().getBooleanExtra("isRent",false);
        mAdapter = new InvoiceHeadListAdapter(this, R.layout.activity_invoice_head_up_item);
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        title.setTitle("选择发票抬头");
        title.setRightText("新增");
        // Debounced so a quick double tap opens the add screen only once.
        title.setOnClickRightText(new DebounceClickListener() {
            @Override
            public void performClick(View view) {
                //新增
                ActivityStartUtils.startAddInvoiceActivity(SelectInvoiceHeadActivity.this);
            }
        });
        tv_loadingError = findViewById(R.id.tv_loadingError);
        lvResult = (ListView) findViewById(R.id.lv_content);
        lvResult.setAdapter(mAdapter);
        setAdapter();

        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // 抬头利用eventbus通知出去
                EventBus.getDefault().post(new SelectInvoiceHeadEvent(true,"",itemInfos.get(position),isRent));
                finish();
            }
        });
    }

    /**
     * Empty or missing data hides the ListView and shows tv_loadingError; otherwise the list is
     * shown and the adapter is refilled with itemInfos.
     */
    private void setAdapter(){
        if (ListUtils.isEmpty(itemInfos)) {
            lvResult.setVisibility(View.GONE);
            tv_loadingError.setVisibility(View.VISIBLE);
        } else {
            lvResult.setVisibility(View.VISIBLE);
            tv_loadingError.setVisibility(View.GONE);
            mAdapter.rawUpdate(itemInfos);
        }
    }



    @Override
    protected void initRequests() {
        super.initRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, to pick up headers created elsewhere.
        perecenter.getInvoiceList(this, new ViewCallBack<List<InvoiceHeadUpContenItemInfo>>() {
            @Override
            public void onSuccess(List<InvoiceHeadUpContenItemInfo> invoiceHeadUpContenItemInfos) throws Exception {
                super.onSuccess(invoiceHeadUpContenItemInfos);
                List<InvoiceHeadUpContenItemInfo> list = invoiceHeadUpContenItemInfos;
                // An empty server result keeps the rows already shown instead of clearing them.
                if (!ListUtils.isEmpty(list)) {
                    itemInfos = list;
                    setAdapter();
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                // On failure the current list stays on screen and only the server's error message
                // is shown.
                ToastUtil.show(SelectInvoiceHeadActivity.this,simleMsg.getErrMsg());
            }
        });
    }
}
