/*
 * Binds one invoice-title entry to the row's InvoiceHeadUpView. The constructor finds that view
 * once, and setData writes a fixed label plus the title. The title is shown as is for customer
 * type 840001 and with a personal prefix for any other code.
 */
package com.lorviren.avisapp.common.holder;

import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.common.view.InvoiceHeadUpView;
import com.chad.library.adapter.base.BaseViewHolder;

public class InvoiceHeadUpHolder extends BaseViewHolder {
    private InvoiceHeadUpView invoiceHeadUpView;

    public InvoiceHeadUpHolder(View view) {
        super(view);
        invoiceHeadUpView = (InvoiceHeadUpView) view.findViewById(R.id.invoiceHeadUpView);
    }

    public void setData(InvoiceHeadUpContenItemInfo data) {
        invoiceHeadUpView.setTv_left_content("发票抬头:");
        // getInvoiceCustomerType returns "" instead of null, so equals cannot throw here, and a
        // missing type takes the personal branch.
        if (data.getInvoiceCustomerType().equals("840001")){
            //企业
            invoiceHeadUpView.setTv_content(data.getInvoiceInvoiceTitle());
        }else {
            //个人
            invoiceHeadUpView.setTv_content("个人-"+data.getInvoiceInvoiceTitle());
        }
    }
}
