/*
 * Shows the value-added products offered for a rental and lets the user pick optional ones while a
 * running total updates. initData reads the SelectServiceIntent extra, initRequests asks
 * OrderLogicRent for the product list, and the ProdCounterListEvent handler splits the reply into
 * mandatory products (content1, first list) and optional ones (content2, second list with
 * checkboxes). getTotalFee and getCostDetailExtra both read content1, content2 and the second
 * adapter's checkbox array, so optional products count only when the checkbox at the same index is
 * set. Both clickable areas turn the current selection into a CostDetailExtra, either to show the
 * price breakdown or to continue to order confirmation.
 */
package com.lorviren.rentcar.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.utils.ActivityStartUtils;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.model.event.ProdCounterListEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.ui.widget.NoScrollListView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.adapter.SelectServiceListAdapter;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.model.event.RefreshCostImageEvent;
import com.lorviren.rentcar.model.extra.CostDetailExtra;
import com.lorviren.rentcar.net.response.ProdCounterListContent;
import com.lorviren.rentcar.takecar.model.SelectServiceIntent;
import com.lorviren.rentcar.takecar.model.event.CommitOrderFinish;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * description 选择服务
 */

public class SelectServiceActivity extends BaseActivity implements View.OnClickListener, SelectServiceListAdapter.OnCheck {

    private BaseTitleLayout title;
    private LinearLayout ll_cost;
    private NoScrollListView lv_service1;
    private NoScrollListView lv_service2;
    private SelectServiceListAdapter mAdapter1;
    private SelectServiceListAdapter mAdapter2;
    private TextView tv_total;
    private Button btn_next;
    private OrderLogicRent orderLogicRent;
    private String tag = getClass().getName();
    private SelectServiceIntent intent;
    private ImageView iv_close;
    /**
     * Mandatory products; all of them always count toward the total and the cost detail.
     */
    private ArrayList<ProdCounterListContent> content1;
    /**
     * Optional products; index i here matches index i of mAdapter2's checkbox array.
     */
    private ArrayList<ProdCounterListContent> content2;
    /**
     * Every product returned by the query, mandatory and optional, kept as received and passed on
     * to order confirmation regardless of what is checked.
     */
    private ArrayList<ProdCounterListContent> total_added_products_list;

    /**
     * Creates the logic object on first use so initData and initRequests share one instance.
     */
    private OrderLogicRent getOrderLogicRent() {
        if (orderLogicRent == null) {
            orderLogicRent = new OrderLogicRent(this);
        }
        return orderLogicRent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_service;
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderLogicRent();
        // May be null if the extra is missing; without it no product query is sent and both lists
        // stay empty.
        intent = getIntent().getParcelableExtra("serviceIntent");
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = (BaseTitleLayout) findViewById(R.id.title);
        title.setTitle("选择服务");
        ll_cost = (LinearLayout) findViewById(R.id.ll_cost);
        ll_cost.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_total = (TextView) findViewById(R.id.tv_total);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        lv_service1 = (NoScrollListView) findViewById(R.id.lv_service1);
        lv_service2 = (NoScrollListView) findViewById(R.id.lv_service2);
        mAdapter1 = new SelectServiceListAdapter(this, R.layout.service_view);
        // Only the optional list gets this activity as its OnCheck listener, so only checkbox
        // changes in the second list reach onCheckedChanged.
        mAdapter2 = new SelectServiceListAdapter(this, R.layout.service_view2, this);
        lv_service1.setAdapter(mAdapter1);
        lv_service2.setAdapter(mAdapter2);
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        if (intent != null) {
            Logger.i("TTT", intent.toString());
            // The answer comes back as a ProdCounterListEvent, handled in onEventMainThread below.
            getOrderLogicRent().queryProdCounterList(intent.getOfferLocationId(), intent.getReturnLocationId(), intent.getCarModelId(),
                    intent.getOfferDate(), intent.getReturnDate());
        }
    }

    /**
     * Restores the collapsed icon once the cost detail page reports success; onClick switched it
     * to the open icon when that page was started.
     */
    public void onEventMainThread(RefreshCostImageEvent eventdata) {
        if (eventdata.isSuccess()) {
            if (iv_close != null) {
                iv_close.setImageResource(R.drawable.ico_close);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_cost) {
            CostDetailExtra costDetailExtra = getCostDetailExtra();
            ActivityStartUtils.startCostDetailActivityRent(this, costDetailExtra);
            iv_close.setImageResource(R.drawable.ico_open);
            try {
                // The log call is wrapped so that any exception while building or sending the
                // message is only printed; the cost detail page has already been started by then.
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(SelectServiceActivity.class.getName() + ":租车选择服务点击价格明细").setMethod(SelectServiceActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_next) {
            CostDetailExtra costDetailExtra = getCostDetailExtra();
            // Passes the full product list, not just the checked ones; the checked selection
            // travels inside costDetailExtra, and the total comes from getTotalFee.
            ActivityStartUtils.startOrderConfirmRentCarActivity(this, intent, total_added_products_list, costDetailExtra, getTotalFee());
            try {
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(SelectServiceActivity.class.getName() + ":租车选择服务点击下一步").setMethod(SelectServiceActivity.class.getName() + ":onClick()").build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @NonNull
    private CostDetailExtra getCostDetailExtra() {
        CostDetailExtra costDetailExtra = new CostDetailExtra();
        // Mandatory products first, then checked optional ones in list order.
        ArrayList<ProdCounterListContent> content = new ArrayList<>();
        if (!ListUtils.isEmpty(content1)) {
            for (int i = 0; i < content1.size(); i++) {
                content.add(content1.get(i));
            }
        }
        if (!ListUtils.isEmpty(content2)) {
            for (int i = 0; i < content2.size(); i++) {
                // Relies on the checkbox array having been sized to content2 when the product list
                // arrived.
                if (mAdapter2.getmManagerCheckBox()[i]) {
                    content.add(content2.get(i));
                }
            }
        }
        costDetailExtra.setContent(content);
        // Without an intent the extra carries only the product list and no price fields.
        if (intent != null) {
            costDetailExtra.setOverHour(intent.getOverHour());
            costDetailExtra.setPrepayDiscountDescription(intent.getPrepayDiscountDescription());// 预付折扣说明
            costDetailExtra.setOriginalAmt(intent.getOrderCarListItem().getOriginalAmt());// 原价
            costDetailExtra.setPrePayAmt(intent.getOrderCarListItem().getPrePayAmt());// 预付价格
            costDetailExtra.setPayLaterAmt(intent.getOrderCarListItem().getPayLaterAmt());// 到付价格
            costDetailExtra.setOverHourUnitAmt(intent.getOrderCarListItem().getOverHourUnitAmt());// 超时单价
            costDetailExtra.setPrepayDiscountAmt(intent.getOrderCarListItem().getPrepayDiscountAmt());// 预付折扣费用
            costDetailExtra.setPackageId(intent.getOrderCarListItem().getPackageId());
            costDetailExtra.setPackageName(intent.getOrderCarListItem().getPackageName());
            costDetailExtra.setPromotionId(intent.getOrderCarListItem().getPromotionId());
            costDetailExtra.setPromotionName(intent.getOrderCarListItem().getPromotionName());

            // 促销
            costDetailExtra.setPromPrePayDiscountAmt(intent.getOrderCarListItem().getPromPrePayDiscountAmt());
            costDetailExtra.setPromPayLaterDiscountAmt(intent.getOrderCarListItem().getPromPayLaterDiscountAmt());
        }
        return costDetailExtra;
    }

    public void onEventMainThread(ProdCounterListEvent eventdata) {

        if (eventdata.isSuccess()) {
            ArrayList<ProdCounterListContent> content = eventdata.getContent();
            // An empty or null list leaves the lists and the total untouched and only shows a
            // toast.
            if (!ListUtils.isEmpty(content)) {
                total_added_products_list = content;// 全部增值产品

                // 必须购买
                content1 = new ArrayList<>();
                // 可选
                content2 = new ArrayList<>();
                for (int i = 0; i < content.size(); i++) {
                    // For example, five products with two marked mustService give content1 of size
                    // 2 and content2 of size 3.
                    if (content.get(i).isMustService()) {// 必须购买
                        content1.add(content.get(i));
                    } else {
                        content2.add(content.get(i));
                    }
                }
                mAdapter1.update(content1);
                // When every product is mandatory the second adapter is never updated or sized,
                // and content2 stays empty, so the checkbox array is never read.
                if (!ListUtils.isEmpty(content2)) {
                    mAdapter2.update(content2);
                    // Sizing the checkbox array to content2 keeps its indices aligned with that
                    // list; getTotalFee on the next line already reads it.
                    mAdapter2.initmManagerCheckBox(content2.size());
                }
                // The initial total counts the base price, overtime and mandatory products plus
                // any optional ones the fresh checkbox array marks.
                tv_total.setText("¥" + StringUtils.subZeroAndDot(getTotalFee() + ""));
            } else {
                ToasterManager.showToast("增值产品数据为空");
            }
        } else if (StringUtils.isNotBlank(eventdata.getMsg())) {
            // A failed reply with a blank message shows nothing.
            ToasterManager.showToast(eventdata.getMsg());
        }
    }

    @Override
    public void onCheckedChanged(int postion, boolean isChecked, ProdCounterListContent contentList) {
        // Recomputes the whole total from scratch instead of adding or subtracting the changed
        // product, so position and contentList are not used here.
        tv_total.setText("¥" + StringUtils.subZeroAndDot(getTotalFee() + ""));
    }

    /**
     * Sums the base rental price, overtime, mandatory products and checked optional products,
     * parsing each amount string with 0 as the fallback. Example: prepay "300", overHour "2" at
     * unit "50", one mandatory product at "20" and one checked optional at "15" gives 300 + 100 +
     * 20 + 15 = 435.
     */
    private double getTotalFee() {
        double total = 0;
        if (intent != null && intent.getOrderCarListItem() != null) {
            String prePayAmt = intent.getOrderCarListItem().getPrePayAmt();//预付
            String payLaterAmt = intent.getOrderCarListItem().getPayLaterAmt();//到付
            // The prepaid price is used whenever it parses to a non-zero value; otherwise the
            // pay-later price is used, so a prepay of "0" or an unparsable one falls back to
            // payLaterAmt.
            if (FormatUtils.strToDouble(prePayAmt, 0d) != 0)
                total = total + FormatUtils.strToDouble(prePayAmt, 0d);
            else
                total = total + FormatUtils.strToDouble(payLaterAmt, 0d);
        }
        if (intent != null) {
            // Overtime is hours times the car item's hourly overtime rate; zero hours adds
            // nothing.
            if (FormatUtils.strToDouble(intent.getOverHour(), 0d) != 0)
                total = total + FormatUtils.strToDouble(intent.getOverHour(), 0d) * FormatUtils.strToDouble(intent.getOrderCarListItem().getOverHourUnitAmt(), 0d);
        }
        if (!ListUtils.isEmpty(content1)) {
            for (int i = 0; i < content1.size(); i++) {
                total = total + FormatUtils.strToDouble(content1.get(i).getCounterProductAmt(), 0d);
            }
        }
        if (!ListUtils.isEmpty(content2)) {
            for (int i = 0; i < content2.size(); i++) {
                // Unchecked optional products are skipped.
                if (mAdapter2.getmManagerCheckBox()[i]) {
                    total = total + FormatUtils.strToDouble(content2.get(i).getCounterProductAmt(), 0d);
                }
            }
        }
        return total;
    }

    /**
     * 支付完成后 关闭该界面
     */
    public void onEventMainThread(CommitOrderFinish eventData) {
        finish();
    }
}
