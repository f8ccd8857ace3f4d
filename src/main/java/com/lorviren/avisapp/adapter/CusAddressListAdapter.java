/*
 * Lists a customer's saved addresses, filling each row with the address and its detail line and
 * wiring the row's delete text to the listener given at construction. designView fills the text
 * and then calls processContent, which binds the delete click to that row's data item. An
 * exception while filling a row is printed and sent to the "app-log" store together with the
 * method name, so a failing row stays partly filled instead of crashing the list.
 */
package com.lorviren.avisapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CusAddressListAdapter extends AbsListViewAdapter<CusAddressListResponse.Content> {

    /**
     * The listener is never null-checked, so with a null listener a delete tap throws inside the
     * click handler.
     */
    private onDeleteInfoListener mListener;

    public CusAddressListAdapter(Context context, int layoutId, onDeleteInfoListener listener) {
        super(context, layoutId);
        mListener = listener;
    }

    /**
     * The new page is added after the rows already shown, and nothing is removed or deduplicated.
     * Appending the same page twice therefore shows its addresses twice.
     */
    public void appendData(List<CusAddressListResponse.Content> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void designView(int position, View convertView, final CusAddressListResponse.Content data) {
        if (data != null) {
            try {
                TextView tv_cityName = findTextViewById(convertView, R.id.tv_cityName);
                TextView tv_address = findTextViewById(convertView, R.id.tv_address);
                tv_cityName.setText(data.getAddress());
                tv_address.setText(data.getAddressDtl());
                findTextViewById(convertView, R.id.tv_1);
                findTextViewById(convertView, R.id.tv_2);
                //内容

                processContent(position, convertView, data);


            } catch (Exception e) {
                e.printStackTrace();
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder()
                        .setLogMessage(Logger.getExceptionString(e))
                        .setMethod(CusAddressListAdapter.class.getName() + ":designView")
                        .setLogStore("app-log").build());
            }
        }
    }

    private void processContent(int position, View convertView, final CusAddressListResponse.Content data) {

        // The click handler captures this row's data item, so a tap reports the address the row
        // showed when it was bound. Binding the row again sets a new handler in place of the old
        // one.
        TextView tv_delete = findTextViewById(convertView, R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // VdsAgent is handed the click before the listener is called.
                VdsAgent.onClick(this, view);
                mListener.onDeleteInfoClick(data);
            }
        });
    }


    /**
     * 地址条目点击与删除的回调接口
     */
    public interface onDeleteInfoListener {
        void onItemClick(CusAddressListResponse.Content data);

        void onDeleteInfoClick(CusAddressListResponse.Content data);
    }
}
