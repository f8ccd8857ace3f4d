/*
 * Shows a customer's orders as list rows, each with product type, order code, time, state, from
 * and to addresses, contact, and action buttons. Screens supply click handlers through the
 * setters, and designView attaches only those that are non-null when a row is bound. Each button
 * carries its row's order as its tag, and the clickable area carries the row position, so one
 * shared handler can tell which order was tapped. The product-type and state labels come from two
 * string arrays loaded once in the constructor. Any exception while filling a row is printed and
 * logged to the "app-log" store.
 */
package com.lorviren.avisapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homeinterface.OrderDetailOnclicInteface;
import com.lorviren.avisapp.net.response.MyOrderListResponse;
import com.lorviren.avisapp.utils.OrderUIUtil;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.common.utils.TimeUtils;

import java.util.List;

public class OrderListAdapter extends AbsListViewAdapter<MyOrderListResponse.CustomerOrderInfoList> {
    /**
     * These four handlers are shared by every row, and a handler tells rows apart only through the
     * order stored as the button's tag.
     */
    private View.OnClickListener payOnclick;
    private View.OnClickListener cannelOnclick;
    private View.OnClickListener evaluationOnclick;
    private View.OnClickListener invoiceOnclick;

    /**
     * Receives row taps together with the row position. While it is null, designView attaches no
     * tap listener to the row area.
     */
    private OrderDetailOnclicInteface orderDetailOnclicInteface;

    private Context context;
    /**
     * Indexed by product type minus one: type "1" reads index 0 and type "6" reads index 5, so the
     * array needs at least six entries.
     */
    private String[] prodType_array;
    /**
     * Passed whole, along with the order state, to OrderUIUtil to set the state text.
     */
    private String[] orderState_array;

    public void setOrderDetailOnclicInteface(OrderDetailOnclicInteface orderDetailOnclicInteface) {
        this.orderDetailOnclicInteface = orderDetailOnclicInteface;
    }

    public void setPayOnclick(View.OnClickListener payOnclick) {
        this.payOnclick = payOnclick;
    }

    public void setEvaluationOnclick(View.OnClickListener evaluationOnclick) {
        this.evaluationOnclick = evaluationOnclick;
    }

    public void setCannelOnclick(View.OnClickListener cannelOnclick) {
        this.cannelOnclick = cannelOnclick;
    }

    public void setInvoiceOnclick(View.OnClickListener invoiceOnclick) {
        this.invoiceOnclick = invoiceOnclick;
    }


    public OrderListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
        // Both arrays are loaded once here and reused for every row.
        prodType_array = ResourceUtils.getStringArray(R.array.prodType_array);
        orderState_array = ResourceUtils.getStringArray(R.array.orderState_array);
    }

    public void appendData(List<MyOrderListResponse.CustomerOrderInfoList> dataList) {
        // The new orders are added after those already shown, with nothing removed or
        // deduplicated. A null list throws from addAll.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void designView(int position, final View convertView, final MyOrderListResponse.CustomerOrderInfoList data) {
        if (data != null) {
            try {
                LinearLayout layou_click = findLinearLayoutById(convertView, R.id.layou_click);//入口

                //订单的按钮
                Button btn_order_pay = (Button) findTextViewById(convertView, R.id.btn_order_pay);//去支付
                Button btn_order_evaluation = (Button) findTextViewById(convertView, R.id.btn_order_evaluation);//去评价
                Button btn_order_cancel = (Button) findTextViewById(convertView, R.id.btn_order_cancel);//取消订单
                Button btn_order_invoice = (Button) findTextViewById(convertView, R.id.btn_order_invoice);//发票

                // Tagging each button with its order lets a shared handler read the tapped order
                // back with getTag.
                btn_order_pay.setTag(data);//去支付
                btn_order_evaluation.setTag(data);
                btn_order_cancel.setTag(data);
                btn_order_invoice.setTag(data);

                //评价 1能
                boolean canEvaluation = false;
                // Only the exact string "1" allows evaluation; a null flag does not.
                if ("1".equals(data.getCanEvaluation())) {
                    canEvaluation = true;
                } else {
                    canEvaluation = false;
                }

                //发票 1能
                boolean isCanInvoice = false;
                // As with evaluation, only the exact string "1" enables invoicing, and null or any
                // other value disables it.
                if ("1".equals(data.getIsCanInvoice())) {
                    isCanInvoice = true;
                } else {
                    isCanInvoice = false;
                }
                //发票申请状态
                String invoiceState = data.getInvoiceState();
                //是否显示按钮
                OrderUIUtil.Setbtn_order(btn_order_evaluation, btn_order_cancel, data.getOrderState(), canEvaluation, data.getSupplierId(), btn_order_invoice, isCanInvoice, invoiceState);


                // A handler that is still null is simply not attached, and any listener the button
                // already has is not cleared.
                if (payOnclick != null) {
                    btn_order_pay.setOnClickListener(payOnclick);
                }
                if (evaluationOnclick != null) {
                    btn_order_evaluation.setOnClickListener(evaluationOnclick);
                }
                if (cannelOnclick != null) {
                    btn_order_cancel.setOnClickListener(cannelOnclick);
                }
                if (invoiceOnclick != null) {
                    btn_order_invoice.setOnClickListener(invoiceOnclick);
                }

                // The position is stored as a tag and read back at click time, so the callback
                // receives the position from the latest bind of this view.
                layou_click.setTag(position);//点击跳转到详情页
                if (orderDetailOnclicInteface != null) {
                    layou_click.setOnClickListener(new DebounceClickListener() {
                        @Override
                        public void performClick(View v) {
                            // The tag is parsed back to an int. The callback receives the whole
                            // row view, that position, and the id of the tapped layout.
                            orderDetailOnclicInteface.onClick(convertView, Integer.parseInt(v.getTag().toString()), v.getId());
                        }
                    });

                }


                TextView tv_prodType = findTextViewById(convertView, R.id.tv_prodType);//订单类型
                ImageView iv_prodType = findImageViewById(convertView, R.id.iv_prodType);//图片
                // A product type outside "1" to "6" matches no case and leaves the text, color and
                // icon as they were. A null type makes the switch throw, which the catch below
                // handles.
                switch (data.getProdType()) {
                    case "1":
                        // Types 1 and 2 share one color and icon, 3 and 4 share another, and 5 and
                        // 6 a third. Within each pair only the label text differs.
                        tv_prodType.setText(prodType_array[0]);
                        tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color2));
                        iv_prodType.setImageResource(R.drawable.icon_diandaodian);

                        break;
                    case "2":
                        tv_prodType.setText(prodType_array[1]);
                        tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color2));
                        iv_prodType.setImageResource(R.drawable.icon_diandaodian);

                        break;
                    case "3":
                        tv_prodType.setText(prodType_array[2]);
                        tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color));
                        iv_prodType.setImageResource(R.drawable.icon_plane);
                        break;
                    case "4":
                        tv_prodType.setText(prodType_array[3]);
                        tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color));
                        iv_prodType.setImageResource(R.drawable.icon_plane);

                        break;
                    case "5":
                        tv_prodType.setText(prodType_array[4]);
                        tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color3));
                        iv_prodType.setImageResource(R.drawable.icon_baoche);

                        break;
                    case "6":
                        tv_prodType.setText(prodType_array[5]);
                        tv_prodType.setTextColor(ResourceUtils.getColor(R.color.order_plane_color3));
                        iv_prodType.setImageResource(R.drawable.icon_baoche);

                        break;
                }
                //订单号
                TextView tv_orderCode = findTextViewById(convertView, R.id.tv_orderCode);
                tv_orderCode.setText(data.getOrderCode());
                //订单时间
                TextView tv_orderDate = findTextViewById(convertView, R.id.tv_orderDate);
                // orderDate is in seconds and is multiplied by 1000 for milliseconds, e.g.
                // 1700000000 becomes 1700000000000. A non-numeric date leaves the date blank.
                try {
                    tv_orderDate.setText(TimeUtils.getFormatDate(Long.parseLong(data.getOrderDate()) * 1000, "MM月dd日 HH:mm"));
                } catch (NumberFormatException e) {
                    // Long.parseLong also throws NumberFormatException for null, so a missing date
                    // leaves the field blank as well.
                    tv_orderDate.setText("");
                }
                //订单状态
                TextView tv_orderState = findTextViewById(convertView, R.id.tv_orderState);
                // The state text set here is replaced below when an unpaid amount is positive.
                OrderUIUtil.initTextVieworderState_array(data.getOrderState(), tv_orderState, orderState_array);
                //待付款
                if (!TextUtils.isEmpty(data.getUnPayAmt())) {
                    if (Double.parseDouble(data.getUnPayAmt()) > 0) {
                        tv_orderState.setText("待支付");

                        btn_order_pay.setVisibility(View.VISIBLE);
                    } else {

                        btn_order_pay.setVisibility(View.GONE);
                    }

                } else {
                    btn_order_pay.setVisibility(View.GONE);
                }


                TextView tv_from = findTextViewById(convertView, R.id.tv_from);
                String fromAddress = "";
                // For order states of 9 or above, the real address is used when it is not blank,
                // otherwise the planned one. For example, state "10" with a blank real
                // from-address shows the planned from-address, and state "3" always shows the
                // planned one.
                if (FormatUtils.strToDouble(data.getOrderState(), 0) >= 9) {
                    if (StringUtils.isNotBlank(data.getRealFromAddress())) {
                        fromAddress = data.getRealFromAddress();

                    } else {
                        fromAddress = data.getFromAddress();
                    }
                } else {
                    fromAddress = data.getFromAddress();
                }
                tv_from.setText(fromAddress);
                TextView tv_to = findTextViewById(convertView, R.id.tv_to);
                String toAddress = "";
                if (FormatUtils.strToDouble(data.getOrderState(), 0) >= 9) {
                    if (StringUtils.isNotBlank(data.getRealToAddress())) {
                        toAddress = data.getRealToAddress();

                    } else {
                        toAddress = data.getToAddress();
                    }
                } else {
                    toAddress = data.getToAddress();
                }
                // Only the destination has a placeholder: a blank to-address shows "以实际行程为准",
                // while a blank from-address is shown as it is.
                if (StringUtils.isBlank(toAddress)) {
                    tv_to.setText("以实际行程为准");
                } else {
                    tv_to.setText(toAddress);
                }

                //联系人
                TextView tv_custName = findTextViewById(convertView, R.id.tv_custName);
                TextView tv_mobile = findTextViewById(convertView, R.id.tv_mobile);
                tv_custName.setText(data.getCustName());
                tv_mobile.setText(data.getMobile());

                View  view  = findViewById(convertView, R.id.view);
                // The divider is hidden only under the last order in mDataList. With 10 orders,
                // position 9 hides it and positions 0 to 8 show it.
                if (position == mDataList.size() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);

                }

            } catch (Exception e) {
                // The try covers the whole row, so after a failure the fields that come after the
                // failing step keep whatever the view held before.
                e.printStackTrace();
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                        .setLogMessage(Logger.getExceptionString(e))
                        .setMethod(OrderListAdapter.class.getName() + ":designView")
                        .setLogStore("app-log").build());
            }
        }
    }
}
