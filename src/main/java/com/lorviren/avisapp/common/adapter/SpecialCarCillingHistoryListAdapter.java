/*
 * A list adapter for the exclusive-car fee history. It binds each item through
 * SpecialCarCillingListHolder.setData and makes the whole row, listItemView, a child click target.
 */
package com.lorviren.avisapp.common.adapter;

import android.content.Context;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.holder.SpecialCarCillingListHolder;
import com.lorviren.avisapp.common.model.SpecialCarCillingListContentInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 专属车费用历史列表
 */

public class SpecialCarCillingHistoryListAdapter extends BaseQuickAdapter<SpecialCarCillingListContentInfo, SpecialCarCillingListHolder> {
    public SpecialCarCillingHistoryListAdapter(Context context){
        super(R.layout.activity_special_car_cilling_list_item);
    }

    @Override
    protected void convert(SpecialCarCillingListHolder helper, SpecialCarCillingListContentInfo item){
        helper.setData(item);
        // The registered id is reported through BaseQuickAdapter's item-child click listener, so
        // callers handle row taps there and not through the item click listener.
        helper.addOnClickListener(R.id.listItemView);
    }
}
