/*
 * Binds one rental order per row: status, rental period, car model, a spec line, and action
 * buttons whose visibility OrderRentUIUtil.initBtnByStateInList decides from the order state,
 * evaluation flag and invoice fields. The pay, evaluation, cancel and invoice handlers are single
 * shared listeners set through the setters. Each bind tags those buttons with the row's order, so
 * one listener can serve every row by reading the tag. A row tap is routed through a debounced
 * listener to OrderDetailOnclicInteface, using the position stored in the row's tag. The setters
 * take effect only for rows bound after they are called.
 */
package com.lorviren.rentcar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homeinterface.OrderDetailOnclicInteface;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.rentcar.net.response.MyOrderListResponseRent;
import com.lorviren.rentcar.utils.OrderRentUIUtil;

import java.util.List;

public class OrderListAdapterRent extends AbsListViewAdapter<MyOrderListResponseRent.Content> {


    private Context context;
    private OrderDetailOnclicInteface orderDetailOnclicInteface;
    /**
     * Shared across all rows. The order for the clicked button is on its tag, not in the listener.
     */
    private View.OnClickListener payOnclick;
    private View.OnClickListener evaluationOnclick;
    private View.OnClickListener cannelOnclick;
    private View.OnClickListener invoiceOnclick;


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

    public OrderListAdapterRent(Context context, int viewLayoutId) {
        super(context, viewLayoutId);
        this.context = context;
    }

    /**
     * Adds orders to the end and redraws. A null list makes addAll throw.
     */
    public void appendData(List<MyOrderListResponseRent.Content> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void designView(final int position, final View convertView, MyOrderListResponseRent.Content data) {
        if (data == null) {
            return;
        }
        try {

            LinearLayout ll_root = findLinearLayoutById(convertView, R.id.ll_root);

            TextView tv_status = findTextViewById(convertView, R.id.tv_status);
            TextView tv_time = findTextViewById(convertView, R.id.tv_time);
            TextView tv_car_model = findTextViewById(convertView, R.id.tv_car_model);
            TextView tv_car_info = findTextViewById(convertView, R.id.tv_car_info);

            // The utility receives the status name together with the view and sets the text
            // itself.
            OrderRentUIUtil.initTextVieworderStateName(data.getOrderStateName(), tv_status);

            // Offer and return dates arrive as epoch-second strings and are multiplied by 1000 for
            // milliseconds, e.g. "1700000000" becomes 1700000000000. A null or non-numeric value
            // leaves the time blank and the rest of the row is still bound.
            try {
                tv_time.setText(TimeUtils.getFormatDate(Long.parseLong(data.getOfferDate()) * 1000, "MM月dd日 HH:mm") + " 至 " +
                        TimeUtils.getFormatDate(Long.parseLong(data.getReturnDate()) * 1000, "MM月dd日 HH:mm"));
            } catch (NumberFormatException e) {
                tv_time.setText("");
            }
            tv_car_model.setText(data.getCarModelName());
            // Joins four fields with "/", e.g. AT, 1.6L, 5 and 3 give "AT/1.6L/5/3". A null field
            // is written as "null" by string concatenation.
            tv_car_info.setText(data.getGear() + "/" +
                    data.getDisplacement() + "/" + data.getSeats() + "/" + data.getCarriages());


            LinearLayout ll_btnUI = findLinearLayoutById(convertView, R.id.ll_btnUI);
            Button btn_order_pay = findButtonById(convertView, R.id.btn_order_pay);
            LinearLayout ll_order_evaluation = findLinearLayoutById(convertView, R.id.ll_order_evaluation);
            Button btn_order_cancel = findButtonById(convertView, R.id.btn_order_cancel);
            Button btn_order_invoice = findButtonById(convertView, R.id.btn_order_invoice);

            // Invoicing is enabled only when the flag is exactly "1". A null flag leaves it
            // disabled.
            boolean IsCanInvoice = false;
            if ("1".equals(data.getIsCanInvoice())) {
                IsCanInvoice = true;
            }

            // Passed on unchanged and may be null.
            String invoiceState = data.getInvoiceState();
            // isEvaluation starts true and becomes false only for a flag of exactly "1". A null or
            // any other value leaves it true.
            boolean isEvaluation = true;
            if ("1".equals(data.getIsEvaluation())) {
                isEvaluation = false;
            }

            OrderRentUIUtil.initBtnByStateInList(ll_btnUI, data.getOrderState(), btn_order_pay, ll_order_evaluation,
                    btn_order_cancel, isEvaluation, btn_order_invoice, IsCanInvoice, invoiceState);

            // 给他设置data数据
            btn_order_pay.setTag(data);
            // Tags are reset on every bind, so a recycled view never carries the previous row's
            // order into a shared listener.
            ll_order_evaluation.setTag(data);
            btn_order_cancel.setTag(data);
            btn_order_invoice.setTag(data);

            // A null listener leaves whatever listener the button already had in place, rather
            // than clearing it.
            if (payOnclick != null) {
                btn_order_pay.setOnClickListener(payOnclick);
            }

            if (evaluationOnclick != null) {
                ll_order_evaluation.setOnClickListener(evaluationOnclick);
            }

            if (cannelOnclick != null) {
                btn_order_cancel.setOnClickListener(cannelOnclick);
            }

            if (invoiceOnclick != null) {
                btn_order_invoice.setOnClickListener(invoiceOnclick);
            }

            //设置tag 为当前position
            ll_root.setTag(position);
            // A new debounced listener is created on each bind, and only when the detail callback
            // is set.
            if (orderDetailOnclicInteface != null) {
                ll_root.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void performClick(View v) {
                        if (!ListUtils.isEmpty(mDataList)) {
                            // The position is read back from the row's tag instead of the captured
                            // parameter. The callback receives the row view, that position and the
                            // id of ll_root. An emptied list skips the callback.
                            orderDetailOnclicInteface.onClick(convertView, Integer.parseInt(v.getTag().toString()), v.getId());
                        }
                    }
                });
            }

            View view = findViewById(convertView, R.id.view);
            // The divider is hidden only on the last row. With 5 orders, position 4 hides it.
            if (position == mDataList.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
