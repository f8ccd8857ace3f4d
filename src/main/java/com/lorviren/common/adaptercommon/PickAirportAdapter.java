/*
 * Wheel adapter that shows a list of strings, each as a centered TextView sized and padded from
 * dimension resources. The constructor and setData keep timeList non-null so getItemsCount and
 * getItem can index it; setData also fires the wheel's data-changed event.
 */
package com.lorviren.common.adaptercommon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.utils.ListUtils;

import java.util.ArrayList;

public class PickAirportAdapter extends AbstractWheelAdapter {
	private Context context;
	private ArrayList<String> timeList;

	public PickAirportAdapter(Context context, ArrayList<String> data) {
		this.context = context;
		this.timeList = data;
		if (ListUtils.isEmpty(timeList)) {
			timeList = new ArrayList<String>();
		}

	}

	/**
	 * Afterward timeList is either a fresh element-by-element copy of mList or an empty list when
	 * ListUtils.isEmpty reports mList empty, so later edits to mList do not reach the wheel.
	 */
	public void setData(ArrayList<String> mList) {
		if (!ListUtils.isEmpty(timeList)) {
			timeList = new ArrayList<String>();
		}
		if (!ListUtils.isEmpty(mList)) {
			this.timeList = new ArrayList<String>();
			for (int i = 0; i < mList.size(); i++) {
				timeList.add(mList.get(i));
			}
		}

		notifyDataChangedEvent();
	}

	@Override
	public int getItemsCount() {
		return timeList.size();
	}

	public ArrayList<String> getTimeList() {
		return timeList;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Views are built only when none is recycled; a reused view is assumed to be a TextView by
		// the cast below.
		if (convertView == null) {
			TextView tv_time = new TextView(this.context);
			tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
					R.dimen.text_size17sp));
			tv_time.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			tv_time.setGravity(Gravity.CENTER);

			// The textsize_timewheel dimension is used as top and bottom padding, truncated to
			// whole pixels.
			float textsize_timewheel = context.getResources().getDimension(
					R.dimen.textsize_timewheel);
			tv_time.setPadding(0, (int) textsize_timewheel, 0,
					(int) textsize_timewheel);
			convertView = tv_time;
		}

		String aiprtTimeString = timeList.get(index);
		((TextView) convertView).setText(aiprtTimeString);

		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// No view is supplied for empty wheel slots.
		return null;
	}

}
