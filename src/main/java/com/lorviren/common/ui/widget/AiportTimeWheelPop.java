/*
 * Bottom popup with three wheels for year, month and day that lets the user pick a date and hands
 * it back as milliseconds. The full constructor starts from yesterday, computes afterTime from
 * that day and num, and calls initView. initView fills the year, date, month and day lists from
 * TimeSeletData, applies the preset time through setSelectTime and binds adapters to the wheels.
 * Scroll listeners keep selectYear, selectMon and selectDay in step with the wheels: a year change
 * rebuilds months and days, and a month change rebuilds days. The OK button joins the three
 * strings, parses them and passes the time to the listener.
 */
package com.lorviren.common.ui.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.controller.TimeSeletData;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 年月日选择滚轮pop
 */
public class AiportTimeWheelPop {
    private PopupWindow mPop;
    private Activity activity;
    private View mParent;
    private WheelView wheel_mon;
    private WheelView wheel_day;
    private WheelView wheel_year;
    private TextView tv_title;
    private TextView time_wheel_ok;
    private TextView plate_wheel_close;
    private TimeAdapter wheel_DayAdapter;
    private TimeAdapter wheel_monAdapter;
    private TimeAdapter wheel_YearAdapter;
    private static final String hour = "24";
    private static final String MON = "mon";
    private static final String DAY = "day";
    private static final String YEAR = "year";
    /**
     * The lists hold the strings the wheels show, and the select fields hold the entries currently
     * chosen, which the OK button joins.
     */
    ArrayList<String> yearList = new ArrayList<String>();
    ArrayList<String> mMonthList;
    ArrayList<String> dayList;
    String selectMon;
    String selectDay;
    String selectYear;
    /**
     * dates is read with the year wheel's index, so it lines up entry for entry with yearList.
     */
    private List<Date> dates = new ArrayList<Date>();
    private int initDexYear = 0;
    private int initDexMonth = 0;
    private int initDexDay = 0;
    private Date date;
    private int number;
    /**
     * afterTime is passed to every getMoths and getDays call.
     */
    private long afterTime;

    /**
     * Only stores the activity and an afterTime computed from today with 30. It builds no views,
     * so the wheels, tv_title and mPop stay unset until initView runs, and initView would then use
     * a number of 0.
     */
    public AiportTimeWheelPop(Activity activity) {
        this.activity = activity;
        date = new Date();
        afterTime = TimeSeletData.afterTime(date, 30);
    }


    /**
     * The Calendar moves back one day, so the lists start from yesterday, and the whole pop is
     * built at once. A setSelectTime of 0 or less leaves every wheel at its first entry.
     */
    public AiportTimeWheelPop(Activity activity, View parent, int num, long setSelectTime, TimeWheelPop.OnCompleteListener onCompletel) {
        this.activity = activity;
        this.mParent = parent;
        this.number = num;
        Calendar currCal = Calendar.getInstance();
        currCal.setTime(new Date());
        currCal.add(Calendar.DATE, -1);
        date = currCal.getTime();
        afterTime = TimeSeletData.afterTime(date, num);
        initView(onCompletel, setSelectTime);
    }

    /**
     * Formats the preset time as year, month and day strings and looks for equal entries, storing
     * indices and selections for initView to apply. The month list is rebuilt for the matched year
     * and the day list for the matched month, so each search runs on the list the step before
     * chose. Matches are recorded only once the wheels exist, and a later duplicate wins because
     * the loops do not break.
     */
    public void setSelectTime(long setSelectTime) {

        SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfmonth = new SimpleDateFormat("MM月");
        SimpleDateFormat sdfday = new SimpleDateFormat("dd日EE");
        String stringYear = sdfyear.format(new Date(setSelectTime));
        String stringMonth = sdfmonth.format(new Date(setSelectTime));
        String stringDay = sdfday.format(new Date(setSelectTime));
        // Only the year index is reset; the month and day indices keep their earlier values when
        // nothing matches.
        initDexYear = 0;
        if (setSelectTime > 0) {
            if (!ListUtils.isEmpty(yearList)) {
                for (int i = 0; i < yearList.size(); i++) {
                    if (stringYear.equals(yearList.get(i))) {
                        if (wheel_year != null) {
                            initDexYear = i;
                            selectYear = yearList.get(i);
                        }
                    }
                }
            }
            if (!ListUtils.isEmpty(dates)) {
                // The matched year's position picks its Date from dates, and the month list is
                // rebuilt for that Date.
                mMonthList = TimeSeletData.getMoths(dates.get(initDexYear), initDexYear, afterTime);
            }
            if (!ListUtils.isEmpty(mMonthList)) {
                for (int i = 0; i < mMonthList.size(); i++) {
                    if (stringMonth.equals(mMonthList.get(i))) {
                        if (wheel_mon != null) {
                            initDexMonth = i;
                            selectMon = mMonthList.get(i);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(selectMon) && !ListUtils.isEmpty(dates)) {
                // Dropping the last character removes the month suffix: an entry such as 03月
                // becomes 03 and parses to 3.
                String stringCurrentMoth = selectMon.substring(0, selectMon.length() - 1);
                int currentMonth = Integer.parseInt(stringCurrentMoth);
                dayList = TimeSeletData.getDays(dates.get(initDexYear), currentMonth, afterTime);
            }
            if (!ListUtils.isEmpty(dayList)) {
                for (int i = 0; i < dayList.size(); i++) {
                    if (stringDay.equals(dayList.get(i))) {
                        if (wheel_day != null) {
                            initDexDay = i;
                            selectDay = dayList.get(i);
                        }

                    }
                }
            }
        }


    }


    public void setYearList(ArrayList<String> yearList) {
        this.yearList = yearList;
    }


    public void setmMonthList(ArrayList<String> mMonthList) {
        this.mMonthList = mMonthList;
    }


    public void setDayList(ArrayList<String> dayList) {
        this.dayList = dayList;
    }


    public void initView(final TimeWheelPop.OnCompleteListener onCompletel, long setSelectTime) {
        // dates and yearList come from the same date and number and are read with the same wheel
        // index throughout.
        dates = TimeSeletData.getDates(date, number);
        // The first months and days belong to year index 0 and to the start date's month, which is
        // formatted as two digits and parsed to an int.
        mMonthList = TimeSeletData.getMoths(date, 0, afterTime);
        SimpleDateFormat sdfmonth = new SimpleDateFormat("MM");
        dayList = TimeSeletData.getDays(date, Integer.parseInt(sdfmonth.format(date)), afterTime);
        yearList = TimeSeletData.getYears(date, number);
        View view = LayoutInflater.from(activity).inflate(R.layout.wheelpop_airport_time, null);
        wheel_mon = (WheelView) view.findViewById(R.id.wheel_mon);
        // The day wheel is bound to the view with id wheel_hours, and the year wheel to the view
        // with id wheel_mins.
        wheel_day = (WheelView) view.findViewById(R.id.wheel_hours);
        wheel_year = (WheelView) view.findViewById(R.id.wheel_mins);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        time_wheel_ok = (TextView) view.findViewById(R.id.time_wheel_ok);
        plate_wheel_close = (TextView) view.findViewById(R.id.plate_wheel_close);
        plate_wheel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPop.dismiss();
            }
        });
        time_wheel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The pieces are joined as year, 年, month entry and day entry so the string fits
                // yyyy年MM月dd日EE. If a selection is still null or the text does not parse, the
                // exception is printed, the listener is not called and the pop still closes.
                if (onCompletel != null) {
                    Logger.i("TTT", selectMon + "," + selectDay + "," + selectYear);
                    String dstr = selectYear + "年" + selectMon + selectDay;
                    Logger.i("TTT", dstr);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE");
                    try {
                        Date date = sdf.parse(dstr);
                        Logger.i("TTT", "date.getTime():" + date.getTime());
                        onCompletel.OnCompleteListener(date.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                mPop.dismiss();
            }
        });
        // Must run after the wheels are found, because setSelectTime records matches only for
        // non-null wheels, and before the adapters are built from the lists it may replace.
        setSelectTime(setSelectTime);
        wheel_monAdapter = new TimeAdapter(mMonthList, MON);
        wheel_mon.setViewAdapter(wheel_monAdapter, MON);
        // Positions come from the init indices recorded by setSelectTime.
        wheel_mon.setCurrentItem(initDexMonth);
        // selectMon is set from the wheel's list, so it holds a value even when the preset time
        // found no match.
        if (!ListUtils.isEmpty(mMonthList)) {
            selectMon = mMonthList.get(initDexMonth);
        }
        wheel_DayAdapter = new TimeAdapter(dayList, DAY);
        wheel_day.setViewAdapter(wheel_DayAdapter, DAY);
        wheel_day.setCurrentItem(initDexDay);
        if (!ListUtils.isEmpty(dayList)) {
            selectDay = dayList.get(initDexDay);
        }
        wheel_YearAdapter = new TimeAdapter(yearList, YEAR);
        wheel_year.setViewAdapter(wheel_YearAdapter, YEAR);
        wheel_year.setCurrentItem(initDexYear);
        if (!ListUtils.isEmpty(yearList)) {
            selectYear = yearList.get(initDexYear);
        }

        // 点击月份 刷新日期
        wheel_mon.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // With fewer than two months the wheel cannot change value, so nothing is rebuilt.
                if (mMonthList.size() >= 2) {
                    selectMon = mMonthList.get(wheel_mon.getCurrentItem());
                    String stringCurrentMoth = selectMon.substring(0, selectMon.length() - 1);
                    int currentMonth = Integer.parseInt(stringCurrentMoth);

                    // Days are rebuilt for the Date at the year wheel's position and for the newly
                    // chosen month number.
                    dayList = TimeSeletData.getDays(dates.get(wheel_year.getCurrentItem()), currentMonth, afterTime);
                    // All three branches do the same work. Each builds a new day adapter over the
                    // new list, then calls GoDay to keep the chosen day if the new month has it,
                    // or else to take the first day.
                    if (wheel_mon.getCurrentItem() == 0 && wheel_year.getCurrentItem() == 0) {
                        wheel_DayAdapter = new TimeAdapter(dayList, DAY);
                        wheel_day.setViewAdapter(wheel_DayAdapter, DAY);
                        GoDay();
                    } else if (wheel_mon.getCurrentItem() == mMonthList.size() - 1 && wheel_year.getCurrentItem() == yearList.size() - 1) {
                        wheel_DayAdapter = new TimeAdapter(dayList, DAY);
                        wheel_day.setViewAdapter(wheel_DayAdapter, DAY);
                        GoDay();
                    } else {
                        wheel_DayAdapter = new TimeAdapter(dayList, DAY);
                        wheel_day.setViewAdapter(wheel_DayAdapter, DAY);
                        GoDay();
                    }
                }
            }
        });

        wheel_day.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reads the day wheel directly, so dayList must be the list that the current day
                // adapter shows.
                selectDay = dayList.get(wheel_day.getCurrentItem());
            }
        });
        wheel_year.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (yearList.size() >= 2) {

                    selectYear = yearList.get(wheel_year.getCurrentItem());
                    // Changing the year rebuilds the months for that year and builds the days from
                    // the month that stays selected, or its first month.
                    mMonthList = TimeSeletData.getMoths(dates.get(wheel_year.getCurrentItem()), wheel_year.getCurrentItem(), afterTime);
                    // If the old month is not offered in the new year, days are built from that
                    // year's first month. GoMonth falls back to the same entry, so the two wheels
                    // stay consistent.
                    String motnthString = mMonthList.contains(selectMon) ? selectMon : mMonthList.get(0);
                    int motnthIntenger = Integer.parseInt(motnthString.substring(0, motnthString.length() - 1));
                    dayList = TimeSeletData.getDays(dates.get(wheel_year.getCurrentItem()), motnthIntenger, afterTime);
                    // Each branch builds days before the month adapter is swapped. GoMonth then
                    // places the month wheel on selectMon if it is present, or else on the first
                    // entry; the first-year branch also moves to index 0 beforehand.
                    if (wheel_year.getCurrentItem() == 0) {
                        wheel_DayAdapter = new TimeAdapter(dayList, DAY);
                        wheel_day.setViewAdapter(wheel_DayAdapter, DAY);
                        GoDay();
                        wheel_monAdapter = new TimeAdapter(mMonthList, MON);
                        wheel_mon.setViewAdapter(wheel_monAdapter, MON);

                        //判断个月 选中的
                        wheel_mon.setCurrentItem(0);
                        GoMonth();
                    } else if (wheel_year.getCurrentItem() == yearList.size() - 1) {
                        wheel_DayAdapter = new TimeAdapter(dayList, DAY);
                        wheel_day.setViewAdapter(wheel_DayAdapter, DAY);
                        GoDay();
                        wheel_monAdapter = new TimeAdapter(mMonthList, MON);
                        wheel_mon.setViewAdapter(wheel_monAdapter, MON);
                        GoMonth();
                    } else {
                        wheel_DayAdapter = new TimeAdapter(dayList, DAY);
                        wheel_day.setViewAdapter(wheel_DayAdapter, DAY);
                        GoDay();
                        wheel_monAdapter = new TimeAdapter(mMonthList, MON);
                        wheel_mon.setViewAdapter(wheel_monAdapter, MON);
                        GoMonth();
                    }
                }
            }
        });

        //获取屏幕的高和宽
        WindowManager wm = (WindowManager) this.activity.getSystemService(activity.WINDOW_SERVICE);
        // The pop takes the full screen width and 40% of the height: a 1920 px screen gives 768
        // px.
        int scr_height = wm.getDefaultDisplay().getHeight();//主控高度
        int scr_width = wm.getDefaultDisplay().getWidth();//主控宽度
        int height = (int) (scr_height * 0.4);
        int width = scr_width * 1;
        mPop = new PopupWindow(width, height);

        view.setFocusable(true);
        mPop.setContentView(view);
        // 让popwindow消失时屏幕变为不透明
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming set by showPop whenever the pop closes, whether through
                // either button or an outside touch.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        // 解决点击屏幕popwindow不会消失
        mPop.setBackgroundDrawable(new BitmapDrawable());
        //点击空白处时，隐藏掉pop窗口
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        // Making the pop focusable lets it take key input such as back, which closes it.
        mPop.setFocusable(true);
        view.requestFocus();
    }

    public void showPop() {
        // The instanceof test holds for any non-null mPop, so the pop is shown at the bottom of
        // mParent through VdsAgent. This needs initView to have run and mParent from the full
        // constructor.
        if (mPop instanceof PopupWindow) {
            VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);
        } else {
            mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        }
        // The activity window stays dimmed to 0.7 alpha until the dismiss listener restores it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
    }

    public void dismissPop() {
        mPop.dismiss();
    }

    /**
     * Keeps the month wheel on selectMon at its first position in the new list, or moves to index
     * 0 and takes that entry. The list must not be empty, since the fallback reads index 0.
     */
    private void GoMonth() {
        if (mMonthList.contains(selectMon)) {
            int item = 0;
            for (int i = 0; i < mMonthList.size(); i++) {
                if (mMonthList.get(i).equals(selectMon)) {
                    item = i;
                    break;
                }
            }
            wheel_mon.setCurrentItem(item);
            selectMon = mMonthList.get(item);
        } else {
            wheel_mon.setCurrentItem(0);
            selectMon = mMonthList.get(0);
        }
    }

    /**
     * Same rule as GoMonth, applied to the day wheel and selectDay.
     */
    private void GoDay() {
        if (dayList.contains(selectDay)) {
            int item = 0;
            for (int i = 0; i < dayList.size(); i++) {
                if (dayList.get(i).equals(selectDay)) {
                    item = i;
                    break;
                }
            }
            wheel_day.setCurrentItem(item);
            selectDay = dayList.get(item);
        } else {
            wheel_day.setCurrentItem(0);
            selectDay = dayList.get(0);
        }
    }

    /**
     * Adapter over one list of display strings; type changes the rendering only for the first DAY
     * entry.
     */
    class TimeAdapter extends AbstractWheelAdapter {
        private ArrayList<String> timeList;
        private String type;

        public TimeAdapter(ArrayList<String> timeList, String type) {
            this.timeList = timeList;
            this.type = type;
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
            // A TextView is built only when no view is given for reuse. Reused views keep their
            // size and padding and only get new text.
            if (convertView == null) {
                // 解决宽度自适应 满屏显示
                TextView tv_time = new TextView(activity);
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size17sp));
                tv_time.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                tv_time.setGravity(Gravity.CENTER);
                float textsize_timewheel = activity.getResources().getDimension(R.dimen.textsize_timewheel);
                // Vertical padding equals the textsize_timewheel dimension in pixels, which sets
                // the height of each row.
                tv_time.setPadding(0, (int) textsize_timewheel, 0, (int) textsize_timewheel);
                convertView = tv_time;
            }

            if (DAY.equals(type)) {
                // Today is formatted with dd日EE and compared with the first day entry, so only the
                // day number and weekday take part in the match.
                if (index == 0) {
                    Calendar theCa = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd日EE");
                    theCa.setTime(new Date());
                    theCa.add(theCa.DATE, 0);
                    Date date = theCa.getTime();
                    String str = sdf.format(date);
                    // 当天显示为"今天"
                    if (str.equals(timeList.get(index))) {
                        ((TextView) convertView).setText(str.replace(str.substring(0, str.length()), "今天"));
                    } else {
                        ((TextView) convertView).setText(timeList.get(index));
                    }
                } else {
                    ((TextView) convertView).setText(timeList.get(index));
                }
            } else {
                // Month and year entries are shown as they are.
                if (MON.equals(type)) {
                    ((TextView) convertView).setText(timeList.get(index));
                } else {
                    ((TextView) convertView).setText(timeList.get(index));
                }
            }
            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // No view is supplied for empty positions.
            return null;
        }
    }

    /**
     * Shows the title only after initView has found tv_title; before that the call does nothing.
     */
    public void setTitlt(String titlt) {
        if (tv_title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(titlt);
        }
    }


}
