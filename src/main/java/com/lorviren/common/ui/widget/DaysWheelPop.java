/*
 * Shows a bottom popup with three linked wheels for picking a year, month and day, and reports the
 * pick through OnCompleteListener when the confirm button is tapped. The wheels start from a
 * "yyyy-MM-dd"-style string. The constructor fills the year and month lists and positions those
 * two wheels from fixed character ranges of that string, then works out the month's day count and
 * builds the day list to match. Scrolling the year or month wheel recomputes the day count,
 * rebuilds the day list and its adapter, and pulls the chosen day back inside the new month. The
 * selectYear, selectMon and selectDay fields carry the picks between the listeners and the confirm
 * callback, while showPop dims the host window and the dismiss listener restores it.
 */
package com.lorviren.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DaysWheelPop {
    private PopupWindow mPop;
    private Activity activity;
    private WheelView wheel_year;
    private WheelView wheel_mon;
    private WheelView wheel_day;
    private TextView time_wheel_ok;
    private TextView plate_wheel_close;

    /**
     * Backing lists for the three wheels; each TimeAdapter holds a reference to one of these, so
     * daysList is cleared and refilled in place when the month or year changes.
     */
    ArrayList<String> yearsList = new ArrayList<>();
    ArrayList<String> monsList = new ArrayList<>();
    ArrayList<String> daysList = new ArrayList<>();
    /**
     * The start date string passed by the caller; it is read by position only, the year from
     * characters 0–3, the month from 5–6 and the day from 8–9.
     */
    private String currents;
    private TimeAdapter wheel_yearAdapter, wheel_monAdapter, wheel_dayAdapter;
    /**
     * Zero-padded strings of the current picks, e.g. "2024", "02", "15"; these, not the wheels,
     * are what the confirm button hands to the listener.
     */
    String selectYear, selectMon, selectDay;
    /**
     * Length of the selected month, set by calculateMon to 28–31 and read by initDay to decide how
     * many day entries to add.
     */
    private int maxDay;
    private View mParent;
    /**
     * Type tags given to both the adapters and the wheels; the adapter uses them to choose the
     * label suffix.
     */
    private static final String YEAR = "year";
    private static final String MON = "mon";
    private static final String DAY = "day";

    public DaysWheelPop(Activity activity) {
        this.activity = activity;
    }

    public DaysWheelPop(Activity activity, View parent, final OnCompleteListener onCompletel,
                        String current) {
        this.activity = activity;
        this.mParent = parent;
        this.currents = current;
        initView(onCompletel);
    }

    /**
     * Order matters here: GoYear and GoMon must assign selectYear and selectMon before
     * calculateMon runs, and calculateMon must set maxDay before initDay fills the list that GoDay
     * searches.
     */
    private void initView(final OnCompleteListener onCompletel) {

        //初始化用来显示的数据
        initYear();
        initMon();
        final View view = LayoutInflater.from(activity).inflate(R.layout.wheelpop_days, null);
        wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        wheel_mon = (WheelView) view.findViewById(R.id.wheel_mon);
        wheel_day = (WheelView) view.findViewById(R.id.wheel_day);
        time_wheel_ok = (TextView) view.findViewById(R.id.time_wheel_ok);
        plate_wheel_close = (TextView) view.findViewById(R.id.plate_wheel_close);

        plate_wheel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // The confirm handler reports the three stored strings rather than reading the wheels, so
        // it relies on the scroll listeners having kept them in step.
        time_wheel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCompletel != null) {
                    Logger.i("TTT", selectYear + "," + selectMon + "," + selectDay);
                    onCompletel.OnCompleteListener(selectYear, selectMon, selectDay);
                }
                mPop.dismiss();
            }
        });
        wheel_yearAdapter = new TimeAdapter(yearsList, YEAR);
        wheel_year.setViewAdapter(wheel_yearAdapter, YEAR);
        GoYear(getCurrent());
        wheel_monAdapter = new TimeAdapter(monsList, MON);
        wheel_mon.setViewAdapter(wheel_monAdapter, MON);
        GoMon(getCurrent());
        // For current "2024-02-15": year index 124 ("2024"), month index 1 ("02"), maxDay 29, days
        // "01".."29", and GoDay then selects index 14 ("15").
        calculateMon();
        initDay();
        wheel_dayAdapter = new TimeAdapter(daysList, DAY);
        wheel_day.setViewAdapter(wheel_dayAdapter, DAY);
        GoDay(getCurrent());

        wheel_year.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A year change can change February between 29 and 28 days, so the day list and
                // its adapter are rebuilt.
                selectYear = yearsList.get(wheel_year.getCurrentItem());
                calculateMon();
                initDay();
                wheel_dayAdapter = new TimeAdapter(daysList, DAY);
                wheel_day.setViewAdapter(wheel_dayAdapter, DAY);
                // A day that no longer exists is clamped to the month's last day: 31 picked in
                // January, then February 2023 gives 28 entries, so 31 > 28 moves the wheel to
                // index 27 and selectDay to "28".
                if (FormatUtils.strToDouble(selectDay) > daysList.size()) {
                    wheel_day.setCurrentItem(daysList.size() - 1);
                    selectDay = daysList.get(daysList.size() - 1);
                }
            }
        });
        wheel_mon.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                // Same rebuild and clamp as for the year wheel, since a month change usually
                // alters the day count.
                selectMon = monsList.get(wheel_mon.getCurrentItem());
                calculateMon();
                initDay();
                wheel_dayAdapter = new TimeAdapter(daysList, DAY);
                wheel_day.setViewAdapter(wheel_dayAdapter, DAY);
                if (FormatUtils.strToDouble(selectDay) > daysList.size()) {
                    wheel_day.setCurrentItem(daysList.size() - 1);
                    selectDay = daysList.get(daysList.size() - 1);
                }
            }
        });
        wheel_day.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only this listener follows the day wheel directly; the other two touch selectDay
                // only when clamping it.
                selectDay = daysList.get(wheel_day.getCurrentItem());
            }
        });
        int scr_height = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
        int scr_width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // The popup spans the full screen width and 40% of its height, e.g. 1920 px tall gives 768
        // px.
        int showHeight = (int) (scr_height * 0.4);
        int showWidth = 1 * scr_width;
        mPop = new PopupWindow(showWidth, showHeight);
        view.setFocusable(true);
        mPop.setContentView(view);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on any dismissal, whether by close, confirm or an outside
                // touch, undoing the dimming applied in showPop.
                WindowManager.LayoutParams wlp = activity
                        .getWindow().getAttributes();
                wlp.alpha = 1f;
                activity.getWindow().setAttributes(wlp);
            }
        });
        // A background drawable together with outside-touchable lets a tap outside the content
        // dismiss the popup.
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setOutsideTouchable(true);
        mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPop.setFocusable(true);
        view.requestFocus();
    }

    private String getCurrent() {
        return currents;

    }

    /**
     * 设置年月日
     */
    private void initYear() {
        // Produces 221 four-digit year strings, "1900" through "2120"; the calendar is reset to 1
        // January 1900 on every pass before adding i years, so the additions do not accumulate.
        yearsList.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Calendar ca = Calendar.getInstance();
        String str = "";
        for (int i = 0; i < 221; i++) {
            ca.set(1900, 0, 1);
            ca.add(Calendar.YEAR, i);
            date = ca.getTime();
            str = sdf.format(date);
            yearsList.add(str.substring(0, 4));
        }

    }

    /**
     * 设置月份
     */
    private void initMon() {
        // Zero-padded so that the two characters cut from the current string in GoMon match an
        // entry exactly, e.g. "03" rather than "3".
        monsList.clear();
        monsList.add("01");
        monsList.add("02");
        monsList.add("03");
        monsList.add("04");
        monsList.add("05");
        monsList.add("06");
        monsList.add("07");
        monsList.add("08");
        monsList.add("09");
        monsList.add("10");
        monsList.add("11");
        monsList.add("12");
    }

    /**
     * 设置天数
     */
    private void initDay() {
        // Always adds "01"–"27", then 28 up to maxDay; a maxDay outside 28–31 would leave 27
        // entries, but calculateMon only produces those four values.
        daysList.clear();
        daysList.add("01");
        daysList.add("02");
        daysList.add("03");
        daysList.add("04");
        daysList.add("05");
        daysList.add("06");
        daysList.add("07");
        daysList.add("08");
        daysList.add("09");
        daysList.add("10");
        daysList.add("11");
        daysList.add("12");
        daysList.add("13");
        daysList.add("14");
        daysList.add("15");
        daysList.add("16");
        daysList.add("17");
        daysList.add("18");
        daysList.add("19");
        daysList.add("20");
        daysList.add("21");
        daysList.add("22");
        daysList.add("23");
        daysList.add("24");
        daysList.add("25");
        daysList.add("26");
        daysList.add("27");
        switch (maxDay) {
            case 28:
                daysList.add("28");
                break;
            case 29:
                daysList.add("28");
                daysList.add("29");
                break;
            case 30:
                daysList.add("28");
                daysList.add("29");
                daysList.add("30");
                break;
            case 31:
                daysList.add("28");
                daysList.add("29");
                daysList.add("30");
                daysList.add("31");
                break;
            default:
                break;
        }
    }

    /**
     * 根据选中年和月计算当月天数 平年2月天数 31、30、28 闰年2月天数 31、30、29
     */
    private void calculateMon() {
        // Sets maxDay from selectYear and selectMon, so both must be assigned first. February gets
        // 29 days in Gregorian leap years, e.g. 2024 → 29, 2023 → 28, 1900 → 28, 2000 → 29.
        switch (FormatUtils.strToInt(selectMon, 1)) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDay = 31;
                break;
            case 2:
                double year = FormatUtils.strToDouble(selectYear, 1.0);
                if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    maxDay = 29;
                } else {
                    maxDay = 28;
                }
                break;
            // Reached for 4, 6, 9 and 11, and for any other number the month string parses to.
            default:
                maxDay = 30;
                break;
        }
    }

    /**
     * Selects the year found at characters 0–3; a year outside 1900–2120 selects index 0 ("1900"),
     * and a null or too-short string throws inside the try and falls back to the same index.
     */
    private void GoYear(String cureentT) {
        try {
            String year = (String) cureentT.subSequence(0, 4);
            if (yearsList.contains(year)) {
                int item = 0;
                for (int i = 0; i < yearsList.size(); i++) {
                    if (yearsList.get(i).equals(year)) {
                        item = i;
                        break;
                    }
                }
                wheel_year.setCurrentItem(item);
                selectYear = yearsList.get(item);
            } else {
                wheel_year.setCurrentItem(0);
                selectYear = yearsList.get(0);
            }
        } catch (Exception e) {
            wheel_year.setCurrentItem(0);
            selectYear = yearsList.get(0);
            e.printStackTrace();
        }

    }

    private void GoMon(String cureentT) {
        try {
            // Reads characters 5–6; a value not in "01".."12" or a string shorter than 7
            // characters selects January.
            String mon = (String) cureentT.subSequence(5, 7);
            if (monsList.contains(mon)) {
                int item = 0;
                for (int i = 0; i < monsList.size(); i++) {
                    if (monsList.get(i).equals(mon)) {
                        item = i;
                        break;
                    }
                }
                wheel_mon.setCurrentItem(item);
                selectMon = monsList.get(item);
            } else {
                wheel_mon.setCurrentItem(0);
                selectMon = monsList.get(0);
            }
        } catch (Exception e) {
            wheel_mon.setCurrentItem(0);
            selectMon = monsList.get(0);
            e.printStackTrace();
        }

    }

    private void GoDay(String cureentT) {
        try {
            // Searches the already rebuilt daysList, so a day past the month's length, e.g. "31"
            // in April, is not found and the wheel starts at "01".
            String day = (String) cureentT.subSequence(8, 10);
            if (daysList.contains(day)) {
                int item = 0;
                for (int i = 0; i < daysList.size(); i++) {
                    if (daysList.get(i).equals(day)) {
                        item = i;
                        break;
                    }
                }
                wheel_day.setCurrentItem(item);
                selectDay = daysList.get(item);
            } else {
                wheel_day.setCurrentItem(0);
                selectDay = daysList.get(0);
            }
        } catch (Exception e) {
            wheel_day.setCurrentItem(0);
            selectDay = daysList.get(0);
            e.printStackTrace();
        }

    }

    /**
     * Wheel adapter over a string list held by reference; the item count is read live from the
     * list's size, so entries added or removed later show up through it.
     */
    class TimeAdapter extends AbstractWheelAdapter {

        private ArrayList<String> timeList;
        private String type = "";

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

            // A new centred text view is built only when the wheel has no view to reuse; its text
            // size comes from text_size16sp applied in pixels, and textsize_timewheel pads it top
            // and bottom.
            if (convertView == null) {
                TextView tv_time = new TextView(activity);
                tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimension(R.dimen.text_size16sp));
                tv_time.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                tv_time.setGravity(Gravity.CENTER);

                float stroke_width = activity.getResources().getDimension(R.dimen.textsize_timewheel);
                tv_time.setPadding(0, (int) (stroke_width), 0, (int) (stroke_width));
                convertView = tv_time;
            }

            // Appends 年, 月 or 日 to the entry, with any tag other than YEAR or MON treated as a
            // day.
            if (YEAR.equals(type)) {
                ((TextView) convertView).setText(timeList.get(index) + "年");
            } else if (MON.equals(type)) {
                ((TextView) convertView).setText(timeList.get(index) + "月");
            } else {
                ((TextView) convertView).setText(timeList.get(index) + "日");
            }

            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }
    }

    /**
     * Shows the popup at the bottom of the window that holds mParent and dims the host window to
     * 70% opacity; the dismiss listener sets it back to 1.
     */
    public void showPop() {
        mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);

        // 设置一下透明度
        WindowManager.LayoutParams wlp = activity.getWindow().getAttributes();
        wlp.alpha = 0.7f;
        activity.getWindow().setAttributes(wlp);
    }

    public void dismissPop() {
        mPop.dismiss();
    }

    /**
     * Receives the zero-padded year, month and day strings, e.g. "2024", "02", "15".
     */
    public interface OnCompleteListener {
        void OnCompleteListener(String year, String mon, String day);
    }
}
