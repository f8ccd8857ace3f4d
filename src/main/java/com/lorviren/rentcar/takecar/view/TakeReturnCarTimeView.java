/*
 * Shows the pickup and return times, plus the rental length through an embedded RentalDayTimeView.
 * The day and time parts live in fields, and each setter stores its part and rebuilds its line
 * through dayAndTime. Setting a day and a time in either order therefore gives the same text. The
 * getters return the stored parts, not the displayed text.
 */
package com.lorviren.rentcar.takecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.common.utils.FormatUtils;

/**
 * <p>Title: TakeReturnCarTimeView<／p>
 * <p>Description: 取还车时间显示 <p>
 *
 */

public class TakeReturnCarTimeView extends LinearLayout {

    private TextView tv_take_cark_time;

    private TextView tv_return_cark_time;

    private RentalDayTimeView rentalDayTimeView;

    // Day ("MM月dd日") and time parts shown for taking and returning; a set day stands before its
    // time in the same line.
    private String takeCarkDay = "", takeCarkTime = "", returnCarkDay = "", returnCarkTime = "";

    public TakeReturnCarTimeView(Context context) {
        this(context, null);

    }

    public TakeReturnCarTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeReturnCarTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.take_return_car_time_view, this, true);
        // The casts match the inflated layout's types; the RentalDayTimeView cast assumes that id
        // is a RentalDayTimeView in the layout.
        tv_take_cark_time = (TextView) view.findViewById(R.id.tv_take_cark_time);
        tv_return_cark_time = (TextView) view.findViewById(R.id.tv_return_cark_time);
        rentalDayTimeView = (RentalDayTimeView) view.findViewById(R.id.rentalDayTimeView);
    }

    public void setTakeCarkTime(String content) {
        // null is stored as "", so dayAndTime never joins the string "null".
        takeCarkTime = content == null ? "" : content;
        if (tv_take_cark_time != null) {
            tv_take_cark_time.setText(dayAndTime(takeCarkDay, takeCarkTime));
        }
    }

    public void setReturnCarkTime(String content) {
        returnCarkTime = content == null ? "" : content;
        if (tv_return_cark_time != null) {
            tv_return_cark_time.setText(dayAndTime(returnCarkDay, returnCarkTime));
        }
    }

    public void setTakeCarkDay(String day) {
        takeCarkDay = day == null ? "" : day;
        // Re-renders with the stored time. For example, setTakeCarkTime("10:00") shows "10:00",
        // and then setTakeCarkDay("05月01日") shows "05月01日  10:00".
        setTakeCarkTime(takeCarkTime);
    }

    public void setReturnCarkDay(String day) {
        returnCarkDay = day == null ? "" : day;
        // Same as setTakeCarkDay, but for the return line.
        setReturnCarkTime(returnCarkTime);
    }

    public String getTakeCarkDay() {
        return takeCarkDay;
    }

    public String getTakeCarkTime() {
        return takeCarkTime;
    }

    public String getReturnCarkDay() {
        return returnCarkDay;
    }

    public String getReturnCarkTime() {
        return returnCarkTime;
    }

    /**
     * An empty day gives the time alone. A day with an empty time still gives the day followed by
     * two trailing spaces.
     */
    private static String dayAndTime(String day, String time) {
        return TextUtils.isEmpty(day) ? time : day + "  " + time;
    }

    /**
     * The text is passed through unchanged; callers add any unit.
     */
    public void setDays(String days) {
        if (rentalDayTimeView != null) {
            rentalDayTimeView.setTvDays(days);
        }
    }

    public void setHours(String hours) {
        if (rentalDayTimeView != null) {
            // "3" becomes "3小时", while "" or "0" clears the text, so a whole-day rental shows no
            // hours part.
            if (!TextUtils.isEmpty(hours) && FormatUtils.strToDouble(hours) > 0.0) {
                rentalDayTimeView.setTvTimes(hours + "小时");
            } else {
                rentalDayTimeView.setTvTimes("");
            }
        }
    }
}
