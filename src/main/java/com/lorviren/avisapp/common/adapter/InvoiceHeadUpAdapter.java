/*
 * A list adapter that uses one item layout and passes all binding of each invoice-header item to
 * InvoiceHeadUpHolder.setData.
 */
package com.lorviren.avisapp.common.adapter;

import android.content.Context;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.holder.InvoiceHeadUpHolder;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class InvoiceHeadUpAdapter extends BaseQuickAdapter<InvoiceHeadUpContenItemInfo, InvoiceHeadUpHolder> {
    private Context context;
    public InvoiceHeadUpAdapter(Context context){
        super(R.layout.activity_invoice_head_up_item);
        this.context=context;
    }

    @Override
    protected void convert(InvoiceHeadUpHolder helper,final InvoiceHeadUpContenItemInfo item){
        helper.setData(item);
    }
}
