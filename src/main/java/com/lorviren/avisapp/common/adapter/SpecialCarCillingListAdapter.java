/*
 * A list adapter for current exclusive-car fees. It shares the item layout and holder of the
 * history adapter, but its only click target is the pay button.
 */
package com.lorviren.avisapp.common.adapter;

import android.content.Context;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.holder.SpecialCarCillingListHolder;
import com.lorviren.avisapp.common.model.SpecialCarCillingListContentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 专属车费用列表
 */

public class SpecialCarCillingListAdapter extends BaseQuickAdapter<SpecialCarCillingListContentInfo, SpecialCarCillingListHolder> {
    public SpecialCarCillingListAdapter(Context context){
        super(R.layout.activity_special_car_cilling_list_item);
    }

    @Override
    protected void convert(SpecialCarCillingListHolder helper, SpecialCarCillingListContentInfo item){
        helper.setData(item);
        // Only btn_order_pay is registered, so taps elsewhere in the row reach no item-child click
        // listener.
        helper.addOnClickListener(R.id.btn_order_pay);
    }
}
