/*
 * Lists cost items, showing each item's name and its product amount as "¥" plus the value from
 * StringUtils.subZeroAndDot. appendData adds items to the end and redraws. A binding error is
 * printed and the row is left partly bound.
 */
package com.lorviren.rentcar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.net.response.ProdCounterListContent;

import java.util.List;

public class CostDetailListAdapter extends AbsListViewAdapter<ProdCounterListContent> {

    private Context context;

    public CostDetailListAdapter(Context context, int viewLayoutId) {
        super(context, viewLayoutId);
        this.context = context;
    }

    /**
     * A null list makes addAll throw.
     */
    public void appendData(List<ProdCounterListContent> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void designView(int position, View convertView, final ProdCounterListContent data) {
        if (data == null) {
            return;
        }
        try {

            TextView tv_prodname = findTextViewById(convertView, R.id.tv_prodname);
            TextView tv_total = findTextViewById(convertView, R.id.tv_total);

            tv_prodname.setText(data.getCounterProdName());
            // Mandatory and optional items both get the same amount text from the product amount.
            if (data.isMustService()) {
                tv_total.setText("¥" + StringUtils.subZeroAndDot(data.getCounterProductAmt()));
            } else {
                tv_total.setText("¥" + StringUtils.subZeroAndDot(data.getCounterProductAmt()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
