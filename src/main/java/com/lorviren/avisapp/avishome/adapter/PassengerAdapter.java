/*
 * Shows passengers with a name line and a contact line. The adapter starts with no data and grows
 * only through appendData, which adds to the base list and redraws.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.PassengerInfo;
import com.lorviren.common.adapter.base.AbsListViewAdapter;

import java.util.List;

public class PassengerAdapter extends AbsListViewAdapter<PassengerInfo> {

    public PassengerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    /**
     * Adds to the end of the existing rows and then notifies, so earlier passengers stay in place;
     * the list passed in must not be null.
     */
    public void appendData(List<PassengerInfo> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void designView(int position, final View convertView, final PassengerInfo data) {
        if (data != null) {
            TextView tv_name = findTextViewById(convertView, R.id.tv_name);
            tv_name.setText(data.getName());
            // A mobile "m" with an email "e" shows "m/e"; with an empty or null email only "m" is
            // shown.
            if(TextUtils.isEmpty(data.getEmail())) {
                setTextViewText(convertView, R.id.tv_phone_emai, data.getMobile());
            }
            else {
                setTextViewText(convertView, R.id.tv_phone_emai, data.getMobile() + "/" + data.getEmail());
            }
        }

    }
}
