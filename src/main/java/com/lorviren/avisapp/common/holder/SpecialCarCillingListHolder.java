/*
 * Binds one billing-list entry to its SpecialCarCillingListItemView row. The constructor finds
 * that view once, and setData passes it the whole data bean and then a fixed button label.
 */
package com.lorviren.avisapp.common.holder;

import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.model.SpecialCarCillingListContentInfo;
import com.lorviren.avisapp.common.view.SpecialCarCillingListItemView;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpecialCarCillingListHolder extends BaseViewHolder {
    private SpecialCarCillingListItemView listItemView;


    public SpecialCarCillingListHolder(View view) {
        super(view);
        listItemView = (SpecialCarCillingListItemView) view.findViewById(R.id.listItemView);
    }


    public void setData(SpecialCarCillingListContentInfo data) {
        listItemView.setDataBean(data);
        // Set after setDataBean, so this label is the last button text written during binding.
        listItemView.setButtonContent("去开票");
    }
}
