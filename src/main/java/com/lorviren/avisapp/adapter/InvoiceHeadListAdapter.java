/*
 * Lists invoice titles, drawing each row through an InvoiceHeadUpView that pairs a fixed label
 * with the title text. appendData adds more items to the base adapter's list and redraws.
 * designView fills one row and picks the title text by the item's customer type. A failure while
 * filling a row is printed and logged to the "app-log" store instead of being thrown.
 */
package com.lorviren.avisapp.adapter;

import android.content.Context;
import android.view.View;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.avisapp.common.view.InvoiceHeadUpView;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.Logger;

import java.util.List;

public class InvoiceHeadListAdapter extends AbsListViewAdapter<InvoiceHeadUpContenItemInfo> {

    private Context context;

    public InvoiceHeadListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    /**
     * The items go after the existing ones, with nothing removed or deduplicated. A null list
     * throws from addAll.
     */
    public void appendData(List<InvoiceHeadUpContenItemInfo> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void designView(int position, View convertView, InvoiceHeadUpContenItemInfo data) {
        if (data != null) {
            try {
                // The row layout must hold an InvoiceHeadUpView under this id. Otherwise the cast
                // or the following call throws, and the catch below logs it.
                InvoiceHeadUpView invoiceHeadUpView = (InvoiceHeadUpView) findViewById(convertView, R.id.invoiceHeadUpView);
                invoiceHeadUpView.setTv_left_content("发票抬头：");
                // Customer type "840001" (company) shows the title as is. Any other value adds the
                // "个人-" prefix. A null type throws and is caught below, so the row is left unset.
                if (data.getInvoiceCustomerType().equals("840001")) {
                    invoiceHeadUpView.setTv_content(data.getInvoiceInvoiceTitle());
                } else {
                    invoiceHeadUpView.setTv_content("个人-" + data.getInvoiceInvoiceTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                        .setLogMessage(Logger.getExceptionString(e))
                        .setMethod(InvoiceHeadListAdapter.class.getName() + ":designView")
                        .setLogStore("app-log").build());
            }
        }
    }


}
