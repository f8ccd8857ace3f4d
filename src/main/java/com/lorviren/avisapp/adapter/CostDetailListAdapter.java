/*
 * Fills one cost-detail row per order fee, showing the fee's name, unit price and amount, and
 * hides the divider under the last row. The adapter keeps the list passed to its constructor. It
 * reads that list on every getCount, getItem and getView call, so changes made to the list show
 * once the list view redraws.
 */
package com.lorviren.avisapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.net.response.MyOrderInfoResponse;

import java.util.List;

public class CostDetailListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater mInflater;
    private List<MyOrderInfoResponse.OrderFeeList> mList;


    /**
     * The list is stored as given and is not copied, and a null list makes getCount throw.
     */
    public CostDetailListAdapter(Activity activity, List<MyOrderInfoResponse.OrderFeeList> list) {
        this.mList = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View convertView = mInflater.inflate(R.layout.item_costdetail_dialog, null);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_Fee = (TextView) convertView.findViewById(R.id.tv_Fee);
        View mView = convertView.findViewById(R.id.view);
        TextView tv_unitPrice = (TextView) convertView.findViewById(R.id.tv_unitPrice);
        //设置属性
        tv_name.setText(mList.get(position).getChineseName());
        // Both price strings swap the full-width ￥ sign for the ordinary ¥ sign. replaceAll is
        // called on the value itself, so a null unit price or amount throws here.
        tv_unitPrice.setText(mList.get(position).getUnitPrice().replaceAll("￥", "¥"));
        tv_Fee.setText("" + mList.get(position).getAmount().replaceAll("￥", "¥"));

        // The divider is hidden only on the last row. For example, with 3 fees, rows 0 and 1 show
        // it and row 2 does not.
        if (position == mList.size() - 1) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

}
