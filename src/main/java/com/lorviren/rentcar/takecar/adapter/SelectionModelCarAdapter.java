/*
 * Shows SelectionModleMulty items in one of two layouts chosen by item type and hands each item to
 * SelectionModelCarHolder for binding. Type 1 uses the car layout and also gets the two strings
 * captured in the constructor. Type 2 uses the no-car layout and gets only the context and the
 * item.
 */
package com.lorviren.rentcar.takecar.adapter;

import android.content.Context;

import com.lorviren.avisapp.R;
import com.lorviren.rentcar.takecar.holder.SelectionModelCarHolder;
import com.lorviren.rentcar.takecar.model.SelectionModleMulty;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

public class SelectionModelCarAdapter extends BaseMultiItemQuickAdapter<SelectionModleMulty, SelectionModelCarHolder> {

    private String selectcar_view_type="";
    private String secretFreeFlag_takecar="";

    public SelectionModelCarAdapter(Context context,String selectcar_view_type,String secretFreeFlag_takecar) {
        // Starts with no data; items arrive later through the base adapter. mContext is set by
        // hand because no context is passed to super.
        super(null);
        mContext = context;
        this.selectcar_view_type =selectcar_view_type;
        this.secretFreeFlag_takecar =secretFreeFlag_takecar;
        addItemType(1, R.layout.selection_model_car_item);
        addItemType(2, R.layout.selection_model_car_item_no_car);
    }


    @Override
    protected void convert(SelectionModelCarHolder helper, SelectionModleMulty item) {
        // Any item type other than 1 or 2 binds nothing.
        switch (item.getItemType()) {
            case 1:
                helper.bindData(mContext, item,selectcar_view_type,secretFreeFlag_takecar);
                break;
            case 2:
                helper.bindDataNoCar(mContext, item);
                break;
        }
    }
}
