/*
 * Shows the user's 畅行币 balance, a fixed list of three redeemable coupon options, and a footer with
 * redemption instructions. The balance starts from the "freeCoins" intent extra, and the
 * instructions are loaded as HTML into the footer once the views are built. Tapping an option's
 * child view sends its 1-based position as the coupon template id. On success the balance is
 * updated from the response and a LoginInOrderConfirmEvent is posted on the default EventBus.
 * onDestroy releases the presenter and the option list.
 */
package com.lorviren.rentcar.mine.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.lorviren.avisapp.model.event.LoginInOrderConfirmEvent;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.mine.adapter.FreeCurrencyAdapter;
import com.lorviren.rentcar.mine.model.ExchangeCXBContent;
import com.lorviren.rentcar.mine.model.ExchangeCXBRItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**************************************
 *
 * 畅行币兑换页面
 * 显示当前有多少畅行币
 * 底下则是：兑换说明
 *
 *****************************************/

public class FreeCurrencyActivity extends BaseActivity {

    private BaseTitleLayout title;
    private TextView tv_size;
    private TextView tv_instructions;
    private HttpRequstPerecenter httpRequstPerecenter;
    private RefreshLoadMoreView refreshLoadMoreView;
    private FreeCurrencyAdapter adapter;
    private List<ExchangeCXBRItem> contentList;
    /**
     * Holds the balance as text exactly as received; it is never parsed as a number here.
     */
    private String freeCoins = "";
    private View foot_view;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_free_currency;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing or empty extra gives "0", so the balance view never starts out blank.
        freeCoins = TextUtils.isEmpty(getIntent().getStringExtra("freeCoins")) ? "0" : getIntent().getStringExtra("freeCoins");
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        // The option list must be built here, before initViews, because initAdapter hands
        // contentList to the adapter.
        initListData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        tv_size = findViewById(R.id.tv_size);
        // The footer is inflated without a parent; tv_instructions is looked up inside it before
        // the adapter attaches it.
        foot_view = LayoutInflater.from(this).inflate(R.layout.instructions_view,null);
        tv_instructions = foot_view.findViewById(R.id.tv_instructions);
        refreshLoadMoreView = (RefreshLoadMoreView) findViewById(R.id.refreshLoadMoreView);
        refreshLoadMoreView.setCanRefresh(false);
        refreshLoadMoreView.setCanLoadMore(false);
        title.setTitle("畅行币兑换");
        tv_size.setText(freeCoins);
        initAdapter();
        // Runs after initAdapter, so the footer and tv_instructions already exist when the
        // instructions arrive.
        initCouponExchangeInstructions();
    }

    /**
     * 获取兑换说明接口
     */
    public void initCouponExchangeInstructions() {
        httpRequstPerecenter.getCouponExchangeInstructions(FreeCurrencyActivity.this, new ViewCallBack<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                super.onSuccess(s);
                // Guards against the footer text view being unset when the response arrives.
                if(tv_instructions!=null){
                    // The response is treated as HTML, so its markup is rendered as styled text
                    // instead of shown literally.
                    tv_instructions.setText(Html.fromHtml(s));
                }
            }
            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(FreeCurrencyActivity.this, simleMsg.getErrMsg());
            }
        });
    }
    /**
     * 可兑换项列表：租赁期、有效期、
     * 是否可与促销活动叠加和所需畅行币
     */
    private void initListData() {
        // The three options are built locally rather than loaded from the server. Their order
        // matters, because list position becomes the template id.
        ExchangeCXBRItem exchangeCXBRItem1 = new ExchangeCXBRItem("10","租赁期1-365天", "有效期60天","可与促销活动叠加","50畅行币兑换");
        ExchangeCXBRItem exchangeCXBRItem2 = new ExchangeCXBRItem("30","租赁期1-365天", "有效期60天","可与促销活动叠加","150畅行币兑换");
        ExchangeCXBRItem exchangeCXBRItem3 = new ExchangeCXBRItem("50","租赁期1-365天", "有效期60天","不可与促销活动叠加","250畅行币兑换");
        contentList = new ArrayList<>();
        contentList.add(exchangeCXBRItem1);
        contentList.add(exchangeCXBRItem2);
        contentList.add(exchangeCXBRItem3);
    }

    private void initAdapter() {
        adapter = new FreeCurrencyAdapter();
        // The footer is added before the list is set, so the instructions always appear below the
        // three options.
        adapter.addFooterView(foot_view);
        refreshLoadMoreView.setAdapter(adapter);
        adapter.setNewData(contentList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(!ListUtils.isEmpty(contentList)){
                    // The position is made 1-based: the first option (position 0) sends template
                    // id "1" and the third sends "3".
                    setExchangeCXB(position+1);
                }
                // The click is logged even when contentList is empty and no request is sent;
                // logging errors are caught so the handler still completes.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage
                            .LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(FreeCurrencyActivity.class.getName() + ":" + "畅行币兑换页面点击畅行币兑换")
                            .setMethod(FreeCurrencyActivity.class.getName() + ":" + "initAdapter()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 畅行币兑换接口
     */
    public void setExchangeCXB(int couponTempletId) {
        httpRequstPerecenter.setExchangeCXB(FreeCurrencyActivity.this,couponTempletId+"", new ViewCallBack<ExchangeCXBContent>() {

            @Override
            public void onSuccess(ExchangeCXBContent o) throws Exception {
                super.onSuccess(o);
                // The event is posted before the balance is checked, so listeners are notified
                // even when the response body is null.
                EventBus.getDefault().post(new LoginInOrderConfirmEvent(true,"",""));
                ToastUtil.show(FreeCurrencyActivity.this, "兑换成功");
                // A null response keeps the old balance on screen even though the success toast
                // has already been shown.
                if (o != null) {
                    freeCoins = o.getFreeCoins();
                    tv_size.setText(freeCoins);
                }
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(FreeCurrencyActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter and clears the option list when the activity is destroyed.
        if(httpRequstPerecenter!=null){
            httpRequstPerecenter = null;
        }
        if(contentList!=null){
            contentList.clear();
            contentList = null;
        }
    }
}
