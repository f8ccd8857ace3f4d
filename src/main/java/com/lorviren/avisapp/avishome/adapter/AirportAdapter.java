/*
 * Binds each airport item's name into its row and forwards taps on that name to the
 * SetOnItemClickListener given to the constructor, passing the row position, the row view and the
 * item.
 */
package com.lorviren.avisapp.avishome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.adapter.base.AbsListViewAdapter;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.event.SetOnItemClickListener;

import java.util.List;

//机场列表
public class AirportAdapter extends AbsListViewAdapter<ListAirportItemInfo> {
    SetOnItemClickListener setOnItemClickListener;
    public AirportAdapter(Context context, int layoutId, List<ListAirportItemInfo> dataList, SetOnItemClickListener setOnItemClickListener) {
        super(context, layoutId, dataList);
        this.setOnItemClickListener = setOnItemClickListener;

    }

    @Override
    public void designView(final int position, final View convertView, final ListAirportItemInfo data) {
        // The name is taken from mDataList at position, while the click below passes the data
        // argument.
        ListAirportItemInfo listAirportItemInfo = mDataList.get(position);
        setTextViewText(convertView,R.id.tv_airport_name,listAirportItemInfo.getAirPortName());
        TextView textView = findTextViewById(convertView,R.id.tv_airport_name);
        // The position is stored on the view so the click handler reads it back at tap time; a tag
        // of 3 leads to onItemClick(3, convertView, data).
        textView.setTag(position);

        textView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                int newPosition = Integer.parseInt(v.getTag().toString());
                //加入点击事件-----------------------
                setOnItemClickListener.onItemClick(newPosition,convertView,data);
            }
        });
    }
}
