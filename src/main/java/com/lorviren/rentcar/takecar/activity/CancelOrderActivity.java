/*
 * Lets the user cancel a rental order by picking one reason from a server-supplied list and
 * optionally typing extra text. initData takes the order code from the launching intent, and
 * initRequests asks OrderLogicRent for the reasons. The CanCelReasonEvent reply fills the list and
 * records the position of the row named 其他. The adapter's onClik callback then enables the text
 * box only for that row. The button sends the cancel request, and the CancelOrderRentEvent reply
 * decides whether to refresh the order screens and close.
 */
package com.lorviren.rentcar.takecar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lorviren.avisapp.R;
import com.lorviren.common.ui.view.BaseTitleLayout;
import com.lorviren.avisapp.common.view.CornerRedButton;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.config.CConstants;
import com.lorviren.common.model.extra.InfoExtra;
import com.lorviren.common.ui.activity.base.BaseActivity;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.ToasterManager;
import com.lorviren.rentcar.adapter.CancelReasonListAdapter;
import com.lorviren.rentcar.logic.OrderLogicRent;
import com.lorviren.rentcar.model.event.CanCelReasonEvent;
import com.lorviren.rentcar.model.event.CancelOrderRentEvent;
import com.lorviren.rentcar.model.event.RefreshOrderListDetailRentEvent;
import com.lorviren.rentcar.net.response.CancelReasonResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class CancelOrderActivity extends BaseActivity implements
        CancelReasonListAdapter.OnClik {

    private OrderLogicRent orderLogicRent;
    private LinearLayout ll_loading_error;
    private BaseTitleLayout title;
    private ScrollView sl_data;
    private ListView lv_cancel_reason;
    private CornerRedButton btn_commit;
    private CancelReasonListAdapter mAdapter;
    private String orderCode = "";
    private EditText edit_content;
    /**
     * Reason list from the last successful reply, sorted before it is handed to the adapter; the
     * commit handler scans it for the selected row.
     */
    private ArrayList<CancelReasonResponse.Content> content;
    /**
     * Starts at -1 and is set only when a row named 其他 is found, so until then no click enables
     * the text box.
     */
    private int isQita = -1;

    private OrderLogicRent getOrderLogicRent() {
        if (orderLogicRent == null) {
            orderLogicRent = new OrderLogicRent(this);
        }
        return orderLogicRent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initData() {
        super.initData();
        getOrderLogicRent();
        // Only the first element of the InfoExtra array is read as the order code; without the
        // extra the code stays empty and the commit button refuses to send.
        InfoExtra infoExtra = (InfoExtra) getIntentExtra(InfoExtra
                .getExtraName());
        if (infoExtra != null) {
            orderCode = infoExtra.getInfo()[0];
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_loading_error = (LinearLayout) findViewById(R.id.ll_loading_error);
        // Tapping the error panel repeats the reason request; the reply goes through the same
        // CanCelReasonEvent handler, which hides the panel again on success.
        ll_loading_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderLogicRent().getCancelReasonRent();

            }
        });
        sl_data = (ScrollView) findViewById(R.id.sl_data);
        title = (BaseTitleLayout) findViewById(R.id.title);
        edit_content = (EditText) findViewById(R.id.edit_content);
        btn_commit = (CornerRedButton) findViewById(R.id.btn_commit);
        btn_commit.setCanCommitBgColor();
        btn_commit.setContent("提交");
        title.setTitle("取消订单");
        lv_cancel_reason = (ListView) findViewById(R.id.lv_cancel_reason);
        mAdapter = new CancelReasonListAdapter(this,
                R.layout.cancel_order_rent_item, this);
        lv_cancel_reason.setAdapter(mAdapter);
        setOnPress();
    }

    @Override
    protected void initRequests() {
        super.initRequests();
        getOrderLogicRent().getCancelReasonRent();

    }

    private void setOnPress() {
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(orderCode)) {
                    ToasterManager.showToast("订单id为空");
                    return;
                }
                // Takes the name of the first selected reason; if several rows report isSelect,
                // only the earliest in sorted order is sent.
                String cancelReason = "";
                if (!ListUtils.isEmpty(content)) {
                    for (int i = 0; i < content.size(); i++) {
                        if (content.get(i).isSelect()) {
                            cancelReason = content.get(i).getCancelReasonName();
                            break;
                        }
                    }
                }
                if (StringUtils.isBlank(cancelReason)) {
                    ToasterManager.showToast("请选择取消原因");
                    return;
                }
                // The free text is sent whichever reason is chosen; onClik empties the box when
                // any other row is clicked, so it normally carries text only for the 其他 reason.
                String otherReason = edit_content.getText().toString().trim();
                getOrderLogicRent().CancelOrderRent(orderCode, cancelReason, otherReason);
                // The request has already been sent, so a failure while building or writing the
                // log entry is only printed and does not stop the cancel.
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                            .setUserLogStore()
                            .setLogMessage(CancelOrderActivity.class.getName() + ":租车取消订单页点击取消订单")
                            .setMethod(CancelOrderActivity.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onEventMainThread(CanCelReasonEvent event) {
        if (event.isSuccess()) {
            content = event.getContent();
            if (!ListUtils.isEmpty(content)) {
                btn_commit.setVisibility(View.VISIBLE);
                sl_data.setVisibility(View.VISIBLE);
                ll_loading_error.setVisibility(View.GONE);
                // Sorting comes before both the adapter update and the 其他 search, so the stored
                // index matches the row positions shown in the list.
                Collections.sort(content);
                mAdapter.update(content);
                for (int i = 0; i < content.size(); i++) {
                        if (content.get(i).getCancelReasonName().equals("其他")) {
                            isQita = i;
                            break;
                        }
                    }
            } else {
                // An empty list is treated like a failed request: the form is hidden and the retry
                // panel shown.
                btn_commit.setVisibility(View.GONE);
                sl_data.setVisibility(View.GONE);
                ll_loading_error.setVisibility(View.VISIBLE);
            }
        } else {
            btn_commit.setVisibility(View.GONE);
            sl_data.setVisibility(View.GONE);
            ll_loading_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success a RefreshOrderListDetailRentEvent is posted before this screen closes.
     */
    public void onEventMainThread(CancelOrderRentEvent event) {
        if (event.isSuccess()) {
            ToasterManager.showToast("取消成功");
            EventBus.getDefault().post(
                    new RefreshOrderListDetailRentEvent(true, ""));
            finish();
        } else {
            if (StringUtils.isNotBlank(event.getMsg())) {
                ToasterManager.showToast(event.getMsg());
            }
            // A failure whose msgId equals CConstants.ErrorCode.ORDER_ERROR7016 as text is handled
            // like success once its message is shown: the refresh event is posted and the screen
            // closes. Any other failure leaves the form open for another try.
            if (StringUtils.isNotBlank(event.getMsgId()) && event.getMsgId().equals(CConstants.ErrorCode.ORDER_ERROR7016 + "")) {
                EventBus.getDefault().post(
                        new RefreshOrderListDetailRentEvent(true, ""));
                finish();
            }
        }
    }

    @Override
    public void onClik(int position) {
        // While isQita is -1, no position matches, so every click disables and empties the text
        // box.
        if (position == isQita) {
            edit_content.setEnabled(true);
        } else {
            edit_content.setEnabled(false);
            edit_content.setText("");
        }
    }
}
