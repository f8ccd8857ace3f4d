/*
 * A days-and-hours pair of texts, embedded in TakeReturnCarTimeView, which formats the values
 * before passing them in.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;

/**
 * <p>Title: RentalDayTimeView<／p>
 * <p>Description: 租车时长,x天x小时 布局 <p>
 *
 */

public class RentalDayTimeView extends LinearLayout {

    private TextView tv_days;

    private TextView tv_times;

    public RentalDayTimeView(Context context) {
        this(context, null);
    }

    public RentalDayTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentalDayTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.rental_day_time_view, this, true);
        tv_days = view.findViewById(R.id.tv_days);
        tv_times = view.findViewById(R.id.tv_times);
    }

    /**
     * The text is shown exactly as given; no unit is added here.
     */
    public void setTvDays(String content) {
        if (tv_days != null) {
            tv_days.setText(content);
        }
    }

    /**
     * Shown as given. TakeReturnCarTimeView.setHours adds the 小时 suffix and passes "" to clear the
     * text.
     */
    public void setTvTimes(String content) {
        if (tv_times != null) {
            tv_times.setText(content);
        }
    }

}
