/*
 * Feeds a wheel picker with pickup and return time strings, each shown as a centred TextView.
 * getItem styles a view only when it creates one, but sets its text on every call. For type "0"
 * entries are dates: today's and tomorrow's entries have their weekday replaced by words for today
 * and tomorrow, and every date drops its year. Other types show entries unchanged. setTimeList
 * swaps list and type together and notifies the wheel.
 */
package com.lorviren.rentcar.takecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 取还车时间
 */

public class TakeReturnCarTimeAdapter extends AbstractWheelAdapter {

    private Context mContext;
    private ArrayList<String> timeList;

    /**
     * "0" selects the date rendering in getItem; any other value shows entries as given.
     */
    private String type;

    public TakeReturnCarTimeAdapter(Context context, ArrayList<String> timelists, String type) {
        this.mContext = context;
        this.timeList = timelists;
        this.type = type;
    }


    @Override
    public int getItemsCount() {
        // timeList must be non-null, since its size is read directly.
        return timeList.size();
    }

    public void setTimeList(ArrayList<String> timelists, String type) {
        this.type = type;
        this.timeList = timelists;
        notifyDataChangedEvent();
    }

    public ArrayList<String> getTimeList() {
        return timeList;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TextView(mContext);
            TextView tv_time = (TextView) convertView;
            tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.text_size15sp));
            tv_time.setTextColor(mContext.getResources().getColor(com.lorviren.avisapp.R.color.car_rental_second_color));
            tv_time.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_time.setGravity(Gravity.CENTER);
            int padding_17 = (int) mContext.getResources().getDimension(com.lorviren.avisapp.R.dimen.textsize_timewheel);
            tv_time.setPadding(0, padding_17, 0, padding_17);
        }

        if ("0".equals(type)) { /** 今天、明天的日期把星期换成文字显示 */
            // Entries must use this same pattern to match today or tomorrow; the weekday text
            // follows the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE");
            Date date = new Date();
            String yearMothDay = sdf.format(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 1);
            String yearMothNextDay = sdf.format(calendar.getTime());
            if (!TextUtils.isEmpty(yearMothNextDay)) {
                if (yearMothDay.equals(timeList.get(index))) {
                    // Dropping the first five characters removes the four-digit year and 年,
                    // leaving "MM月dd日 EE"; index 7 starts the weekday after the six-character
                    // month-day part and the space, so that weekday becomes 今天.
                    yearMothDay = yearMothDay.substring(5);
                    ((TextView) convertView).setText(yearMothDay.replace(yearMothDay.substring(7, yearMothDay.length()),"今天"));
                } else if (yearMothNextDay.equals(timeList.get(index))) {
                    yearMothNextDay = yearMothNextDay.substring(5);
                    ((TextView) convertView).setText(yearMothNextDay.replace(yearMothNextDay.substring(7, yearMothNextDay.length()),"明天"));
                } else {
                    ((TextView) convertView).setText(timeList.get(index).substring(5));
                }
            } else {
                ((TextView) convertView).setText("");
            }
        } else if ("1".equals(type)) {
            ((TextView) convertView).setText(timeList.get(index));
        } else {
            ((TextView) convertView).setText(timeList.get(index));
        }

        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No placeholder view is supplied for empty positions.
        return null;
    }
}
