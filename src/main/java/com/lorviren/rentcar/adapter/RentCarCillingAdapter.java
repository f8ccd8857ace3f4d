/*
 * Lists orders for invoicing, where each order's invoiceState controls its status text and colour,
 * whether the button area shows, and whether tapping the row reaches OnclicInteface. The row
 * listener is attached first, and the state branch then removes it for state "2" and for an empty
 * state. Taps therefore survive only for "1", "3" and other non-empty values. Rental dates and the
 * spec line are bound as in the rental order list, and the divider is hidden on the last row.
 */
package com.lorviren.rentcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.TimeUtils;
import com.lorviren.rentcar.net.response.OrderListInvocieResponse;

import java.util.List;

public class RentCarCillingAdapter extends AbsListViewAdapter<OrderListInvocieResponse.OrderList> {

    private Context context;
    /**
     * Optional: when null, no row tap listener is attached at all.
     */
    private OnclicInteface onclicInteface;

    public void setOnclicInteface(OnclicInteface onclicInteface) {
        this.onclicInteface = onclicInteface;
    }

    public RentCarCillingAdapter(Context context, int viewLayoutId) {
        super(context, viewLayoutId);
        this.context = context;
    }

    /**
     * Adds orders to the end and redraws. A null list makes addAll throw.
     */
    public void appendData(List<OrderListInvocieResponse.OrderList> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void designView(final int position, final View convertView, final OrderListInvocieResponse.OrderList data) {
        if (data == null) {
            return;
        }
        try {
            LinearLayout ll_root = findLinearLayoutById(convertView, R.id.ll_root);

            // This must run before the state branch below, because that branch clears the listener
            // for some states. Attaching it afterwards would make those rows tappable again.
            if (onclicInteface != null) {
                ll_root.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void performClick(View v) {
                        if (!ListUtils.isEmpty(mDataList)) {
                            // The callback receives the order captured at bind time, not an item
                            // re-read from the list.
                            onclicInteface.onClick(data);
                        }
                    }
                });
            }

            TextView tv_status = findTextViewById(convertView, R.id.tv_status);
            TextView tv_time = findTextViewById(convertView, R.id.tv_time);
            TextView tv_car_model = findTextViewById(convertView, R.id.tv_car_model);
            TextView tv_car_info = findTextViewById(convertView, R.id.tv_car_info);


            LinearLayout ll_btn = findLinearLayoutById(convertView, R.id.ll_btn);
            findTextViewById(convertView, R.id.tv_invoice);

            String invoiceState = data.getInvoiceState();

            // A non-empty state other than "1", "2" or "3" changes none of the status text,
            // colour, button area or listener, so they keep their earlier values.
            if (!TextUtils.isEmpty(invoiceState)) {
                // State "1": no status text, buttons shown, and the row stays tappable.
                if (invoiceState.equals("1")) {
                    tv_status.setText("");
                    ll_btn.setVisibility(View.VISIBLE);
                } else if (invoiceState.equals("2")) {
                    tv_status.setText("开票中");
                    // The colour is resolved through ResourceUtils from the colour resource id.
                    tv_status.setTextColor(ResourceUtils.getColor(R.color.button_color_red));
                    ll_btn.setVisibility(View.GONE);
                    ll_root.setOnClickListener(null);
                } else if (invoiceState.equals("3")) {
                    // State "3" hides the buttons but keeps the row listener attached earlier.
                    tv_status.setText("已开票");
                    tv_status.setTextColor(ResourceUtils.getColor(R.color.button_color_gray));
                    ll_btn.setVisibility(View.GONE);
                }
            } else {//订单无开票状态
                tv_status.setText("");
                ll_btn.setVisibility(View.GONE);
                ll_root.setOnClickListener(null);
            }
            // Same seconds-to-milliseconds conversion as the order list. A parse failure clears the
            // time and the rest of the row is still bound.
            try {
                tv_time.setText(TimeUtils.getFormatDate(Long.parseLong(data.getOfferDate()) * 1000, "MM月dd日 HH:mm") + " 至 " +
                        TimeUtils.getFormatDate(Long.parseLong(data.getReturnDate()) * 1000, "MM月dd日 HH:mm"));
            } catch (NumberFormatException e) {
                tv_time.setText("");
            }
            tv_car_model.setText(data.getCarModelName());
            tv_car_info.setText(data.getGear() + "/" +
                    data.getDisplacement() + "/" + data.getSeats() + "/" + data.getCarriages());

            View view = findViewById(convertView, R.id.view);
            // The divider is hidden only on the last row.
            if (position == mDataList.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen that shows the list. It is called at most once per tap on a
     * tappable row.
     */
    public interface OnclicInteface {
        void onClick(OrderListInvocieResponse.OrderList data);
    }

}
