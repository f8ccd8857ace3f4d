/*
 * Shows a list of flight-number strings as plain text rows of fixed height. getCount treats a null
 * list as empty. setmList swaps the backing list but does not call notifyDataSetChanged itself, so
 * the caller must trigger the redraw. getView reuses a recycled TextView when it gets one and only
 * builds and styles a new row otherwise.
 */
package com.lorviren.avisapp.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorviren.common.utils.ScreenUtils;

import java.util.List;

/**
 * 航班号历史记录列表，每行一个航班号
 */
public class FlightHistroyListAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> mList;

    public FlightHistroyListAdapter(Activity activity, List<String> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        // Has no bounds or null check, so it relies on the list view asking only for positions
        // below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled row is reused only if it is a TextView. Otherwise a new row is built with a
        // 40dp height, 15dp side padding and 14sp text.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(activity);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(activity, 40)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = ScreenUtils.dpToPx(activity, 15);
            textView.setPadding(padding, 0, padding, 0);
            textView.setTextSize(14);
        }
        // Set on every call, because a recycled row still shows the string of the position it last
        // held.
        textView.setText(getItem(position));
        return textView;
    }
}
