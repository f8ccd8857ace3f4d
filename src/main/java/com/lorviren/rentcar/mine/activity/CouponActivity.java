/*
 * Shows the user's coupon list and lets them redeem a code typed into a text field. The presenter
 * loads the list once in initRequests, and each returned coupon is turned into a header entry
 * (item type 0) that holds one child entry (item type 1) with the same data. These entries fill
 * the shared items list that backs the adapter, and the title shows the count as "我的优惠券(n)". A
 * successful redemption appends one more entry built the same way. A failed redemption reopens the
 * keyboard on the code field.
 */
package com.lorviren.rentcar.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.avisapp.avishome.perecenter.HttpRequstPerecenter;
import com.lorviren.avisapp.avishome.utils.InputMethodManagerUtils;
import com.lorviren.avisapp.common.utils.ToastUtil;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.RefreshLoadMoreView;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.rentcar.mine.adapter.CouponAdapter;
import com.lorviren.rentcar.mine.model.CouponMultiItem;
import com.lorviren.rentcar.mine.model.QueryCouponListContent;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/*************************************************
 *
 * 我的优惠券
 * 下面可添加优惠券编码，会新增优惠券
 *
 *************************************************/
public class CouponActivity extends BaseActivity {

    /**
     * Created in initData and shared by both the list request and the redemption request, so it
     * must exist before either runs.
     */
    private HttpRequstPerecenter httpRequstPerecenter;
    private BaseTitleLayout title;
    private EditText edit_code;
    private TextView tv_content;
    private ImageView img_delet;
    /**
     * Top-level header entries only; each child entry hangs under its header, so items.size()
     * equals the coupon count shown in the title.
     */
    private List<CouponMultiItem> items;
    private RefreshLoadMoreView refreshLoadMoreView;
    private CouponAdapter adapter;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    protected void initData() {
        super.initData();
        httpRequstPerecenter = new HttpRequstPerecenter(this);
        // initViews reads items.size() for the first title, so this list has to be created before
        // the views are set up.
        items = new ArrayList<>();
        adapter = new CouponAdapter(this);
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        // The result callback writes into title, so this relies on initViews having already bound
        // the title view.
        httpRequstPerecenter.queryCouponList(this, "2", new ViewCallBack<List<QueryCouponListContent>>() {
            @Override
            public void onSuccess(List<QueryCouponListContent> s) throws Exception {
                super.onSuccess(s);
                // Empties the list first so a reload replaces the previous entries instead of
                // adding to them.
                if (!ListUtils.isEmpty(items)) {
                    items.clear();
                }
                if (!ListUtils.isEmpty(s)) {
                    for (int i = 0; i < s.size(); i++) {
                        QueryCouponListContent data = s.get(i);

                        // Each coupon yields two entries with the same data: a type-0 header and a
                        // type-1 child under it. For example, three coupons give three top-level
                        // entries, each with one child.
                        CouponMultiItem hscouponMultiItem = new CouponMultiItem();
                        hscouponMultiItem.setItemType(0);
                        hscouponMultiItem.setData(data);

                        CouponMultiItem scouponMultiItem = new CouponMultiItem();
                        scouponMultiItem.setItemType(1);
                        scouponMultiItem.setData(data);
                        hscouponMultiItem.addSubItem(scouponMultiItem);

                        items.add(hscouponMultiItem);

                    }
                }
                // This runs even for an empty response, so the adapter is reset to an empty list
                // and the title reads "我的优惠券(0)".
                adapter.setNewData(items);
                title.setTitle("我的优惠券(" + items.size() + ")");
            }

            @Override
            public void onFailed(SimpleMsg simleMsg) {
                super.onFailed(simleMsg);
                ToastUtil.show(CouponActivity.this, simleMsg.getErrMsg());
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        title = findViewById(R.id.title);
        edit_code = findViewById(R.id.edit_code);
        tv_content = findViewById(R.id.tv_content);
        img_delet = findViewById(R.id.img_delet);
        refreshLoadMoreView = findViewById(R.id.refreshLoadMoreView);
        // Refresh and load-more are both switched off, so the list comes only from the single
        // request in initRequests.
        refreshLoadMoreView.setCanLoadMore(false);
        refreshLoadMoreView.setCanRefresh(false);
        // Sets the title before any data arrives; items is still empty here, so it shows a count
        // of 0.
        title.setTitle("我的优惠券(" + items.size() + ")");
        initAdapter();
        setOnPress();
    }

    /**
     *设置适配器
     */
    private void initAdapter() {
        refreshLoadMoreView.setAdapter(adapter);
    }

    /**
     *按压事件设置
     */
    private void setOnPress() {
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field holds text; an empty field hides
                // it.
                if (TextUtils.isEmpty(editable.toString())) {
                    img_delet.setVisibility(View.GONE);
                } else {
                    img_delet.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_content.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Reads the current redemption code from the field through the analytics agent
                // wrapper.
                String s = VdsAgent.trackEditTextSilent(edit_code).toString();
                if (TextUtils.isEmpty(s)) {
                    // An empty code shows a prompt and sends no request and no log.
                    ToastUtil.show(CouponActivity.this, "请输入兑换码");
                } else {
                    // The code string is sent as typed, without trimming.
                    httpRequstPerecenter.couponExchange(CouponActivity.this, s, new ViewCallBack<QueryCouponListContent>() {
                        @Override
                        public void onSuccess(QueryCouponListContent queryCouponListContent) throws Exception {
                            super.onSuccess(queryCouponListContent);
                            ToastUtil.show(CouponActivity.this, "兑换成功");
                            // A null result still shows the success toast, but no entry is added.
                            if (queryCouponListContent != null) {
                                CouponMultiItem hscouponMultiItem = new CouponMultiItem();
                                hscouponMultiItem.setItemType(0);
                                hscouponMultiItem.setData(queryCouponListContent);

                                CouponMultiItem scouponMultiItem = new CouponMultiItem();
                                scouponMultiItem.setItemType(1);
                                scouponMultiItem.setData(queryCouponListContent);
                                hscouponMultiItem.addSubItem(scouponMultiItem);

                                // Rebinds the adapter to items and then appends the new header,
                                // which carries one child like the entries built from the list
                                // request.
                                adapter.setNewData(items);
                                adapter.addData(hscouponMultiItem);
                            }
                            // The count is read from items again after the append, so it depends
                            // on the adapter's appended data ending up in that list.
                            title.setTitle("我的优惠券(" + items.size() + ")");
                        }

                        @Override
                        public void onFailed(SimpleMsg simleMsg) {
                            super.onFailed(simleMsg);
                            // Posting defers showing the keyboard until the field's queued UI work
                            // has run, and then focuses the field again so the user can fix the
                            // code.
                            edit_code.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManagerUtils.showInputMethod(CouponActivity.this, edit_code);
                                }
                            });
                            ToastUtil.show(CouponActivity.this, simleMsg.getErrMsg());
                        }
                    });
                    // The log is sent as soon as the request is issued, whatever its result; any
                    // exception from logging is caught so the click handler still finishes.
                    try {
                        AliLog.getAliLog().setLogMessage(new LogMessage
                                .LogMessageBuilder()
                                .setUserLogStore()
                                .setLogMessage(CouponActivity.class.getName() + ":" + "我的优惠卷列表页面点击优惠卷兑换")
                                .setMethod(CouponActivity.class.getName() + ":" + "setOnPress()")
                                .build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        img_delet.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                // Setting the text to empty fires afterTextChanged above, which hides this clear
                // icon.
                edit_code.setText("");
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage
                            .LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(CouponActivity.class.getName() + ":" + "我的优惠卷列表页面清空优惠卷兑换码")
                            .setMethod(CouponActivity.class.getName() + ":" + "setOnPress()")
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
