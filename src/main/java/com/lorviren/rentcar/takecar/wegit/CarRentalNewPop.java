/*
 * Runs a popup with a day wheel and a half-hour time wheel for picking a pick-up time and a return
 * time, and a radio group switches mType between the two sides. Each side keeps its own Date list,
 * formatted day strings, HH:mm slot strings, selected strings and indices, and the wheels are
 * filled from the side mType names. setDaysAndHour builds the pick-up lists and
 * setDaysAndHourReturn builds the return lists. The return lists read selectDay, selectDayIndex
 * and selectTime, so the pick-up side is set first. Scrolls rebuild the dependent lists and call
 * setTakeReturnTime, and OK parses both selections back to milliseconds for the callback.
 */
package com.lorviren.rentcar.takecar.wegit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.wegit.MyPopuwindows;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.model.event.RetanlSelectTimeFinishEvent;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.takecar.adapter.TakeReturnCarTimeAdapter;
import com.lorviren.rentcar.takecar.inteface.MakeSureInterface;
import com.lorviren.rentcar.takecar.utils.TakeReturnCarTimeUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 租车时间统一选择控件
 */
public class CarRentalNewPop extends MyPopuwindows {
    private Context mContext;
    private TextView tv_title,tv_hour;
    private TextView plate_wheel_close;
    private WheelView wheel_day;
    private WheelView wheel_time;
    private RadioGroup radioGroup_time;
    private RadioButton take_car_time;
    private RadioButton return_car_time;
    private TextView time_wheel_ok;
    private int mType = 1;//1取车时间，2还车时间
    private int mActivityType = -1;//显示选择器的页面来源,方便回调用
    private String mActivityName = "";//显示选择器的页面名称,方便回调用

    /**
     * Receives the pick-up and return milliseconds plus mType when OK is pressed; while it is
     * null, OK just dismisses the popup.
     */
    private MakeSureInterface makeSureInterface;
    /**
     * Both wheels use the same adapter class; day lists are always passed with "0" and time lists
     * with "1", at creation and in setTimeList.
     */
    private TakeReturnCarTimeAdapter wheel_dayAdapter;
    private TakeReturnCarTimeAdapter wheel_timeAdapter;
    //取车-可选天
    private ArrayList<String> days = new ArrayList<>();
    //取车-可选时分
    private ArrayList<String> times = new ArrayList<>();
    //取车-可选天
    private ArrayList<Date> dates = new ArrayList<>();

    //还车-可选天
    private ArrayList<Date> datesReturnCar = new ArrayList<>();
    //还车-可选天
    private ArrayList<String> daysReturnCar = new ArrayList<>();
    //还车-可选时分
    private ArrayList<String> timesReturnCar = new ArrayList<>();

    //取车-当前显示选择详情
    private String selectDay = "";
    /**
     * Kept in HH:mm form so it can be matched against entries of times and joined with selectDay
     * for parsing.
     */
    private String selectTime = "";
    //还车-当前显示选择详情
    private String selectDayReturnCar = "";
    private String selectTimeReturnCar = "";
    //取车-当前显示选择详情下标
    private int selectDayIndex = 0;
    private int selectTimeIndex = 0;
    //还车-当前显示选择详情下标
    private int selectDayIndexReturnCar = 0;
    private int selectTimeIndexReturnCar = 0;
    //取车-当前时间戳
    private long takeTime = 0;
    //还车-当前时间戳
    private long returnTime = 0;
    /**
     * Reference instant taken once in the constructor; setDays and setDaysReturnCar count every
     * day list from it, so the lists stay anchored to the moment the popup was built.
     */
    private Date date;
    //取车-最大可取车天数
    private int maxDay;
    //还车-最大可取车天数
    private int maxDayReturnCar;
    //门店营业时间
    private String openStartTime;
    //门店营业时间
    private String openEndTime;
    //还车-门店营业时间
    private String openStartTimeReturnCar;
    //还车-门店营业时间
    private String openEndTimeReturnCar;
    //最小租车天数
    private int mDaysTime = 2;

    /**
     * All views are looked up inside parent, so parent must be the layout holding these ids;
     * initAdapter runs here while every list is still empty, so the wheels start blank until the
     * hours are set.
     */
    public CarRentalNewPop(Context context, View parent) {
        super(context, parent);
        this.mContext = context;
        date = new Date();
        plate_wheel_close = (TextView) parent.findViewById(R.id.plate_wheel_close);
        tv_title = (TextView) parent.findViewById(R.id.tv_title);
        tv_hour = (TextView) parent.findViewById(R.id.tv_hour);
        time_wheel_ok = (TextView) parent.findViewById(R.id.time_wheel_ok);
        radioGroup_time = (RadioGroup) parent.findViewById(R.id.radioGroup_time);
        take_car_time = (RadioButton) parent.findViewById(R.id.take_car_time);
        return_car_time = (RadioButton) parent.findViewById(R.id.return_car_time);
        wheel_day = (WheelView) parent.findViewById(R.id.wheel_day);
        wheel_time = (WheelView) parent.findViewById(R.id.wheel_time);
        tv_title.setVisibility(View.VISIBLE);
        initAdapter();
        setOnPress();
    }

    /**
     * @param makeSureInterface 确认回调
     */
    public void setMakeSureInterface(MakeSureInterface makeSureInterface) {
        this.makeSureInterface = makeSureInterface;
    }

    /**
     * @param type 1取车时间，2还车时间
     */
    public void setType(int type, int activityType, String activityName) {
        // When this changes which button is checked, the radio group listener from setOnPress sets
        // mType again and rebuilds the wheels for that side once pick-up hours are known.
        this.mType = type;
        this.mActivityType = activityType;
        this.mActivityName = activityName;
        if (type == 1) {
            take_car_time.setChecked(true);
        } else {
            return_car_time.setChecked(true);
        }
    }

    /**
     * 最小租车天数
     */
    public void setDaysTime(int daysTime) {
        // Read by setDaysReturnCar: when the return day is not after the pick-up day, the return
        // day index becomes mDaysTime - 1, so 2 selects index 1.
        this.mDaysTime = daysTime;
    }

    /**
     * 获取当前(取车或还车)天数,时间下标
     * type "0"-天数 其他-时间
     **/
    public int getDayTimeIndex(String type) {
        // Any type other than "0" selects a time index, so "1" and every other string behave
        // alike.
        int index = 0;
        if (mType == 1) {
            if (TextUtils.equals(type, "0")) {
                index = selectDayIndex;
            } else {
                index = selectTimeIndex;
            }
        } else {
            if (TextUtils.equals(type, "0")) {
                index = selectDayIndexReturnCar;
            } else {
                index = selectTimeIndexReturnCar;
            }
        }
        return index;
    }

    /**
     * 获取当前(取车或还车)天数,时间列表
     * type "0"-天数 其他-时间
     **/
    public ArrayList<String> getDayTimeString(String type) {
        // The field list itself is handed out, not a copy, so clearing and refilling it in
        // setDays, setTimes and their return versions changes what the caller holds.
        ArrayList<String> stringTime = new ArrayList<>();
        if (mType == 1) {
            if (TextUtils.equals(type, "0")) {
                stringTime = days;
            } else {
                stringTime = times;
            }
        } else {
            if (TextUtils.equals(type, "0")) {
                stringTime = daysReturnCar;
            } else {
                stringTime = timesReturnCar;
            }
        }
        if (stringTime == null) {
            stringTime = new ArrayList<>();
        }
        return stringTime;
    }

    /**
     * 初始化Apdater
     */
    private void initAdapter() {
		/*如果是取车就显示取车具体时间的列表,否则就显示还车
		具体时间的列表*/
        int dayIndex = getDayTimeIndex("0");

        int timeIndex = getDayTimeIndex("1");

        ArrayList<String> stringDays = getDayTimeString("0");

        ArrayList<String> stringTimes = getDayTimeString("1");

        setDayTimeAdapter(dayIndex, timeIndex, stringDays, stringTimes);

        // Day wheel: each finished scroll rebuilds every list that depends on the chosen day.
        wheel_day.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Both sides must have been built by setDaysAndHour and setDaysAndHourReturn;
                // while any of these lists is empty, the scroll is ignored.
                if (ListUtils.isEmpty(days) || ListUtils.isEmpty(times) || ListUtils.isEmpty(datesReturnCar) || ListUtils.isEmpty(timesReturnCar)) {
                    return;
                }
                Logger.i("onScrollingFinished", "onScrollingFinished+" + mDaysTime);
                // Computed before selectDayIndex is updated, so it is the shift of the pick-up
                // day. Moving from index 0 to 2 gives 2, which setDaysReturnCar subtracts from the
                // return index, so the same return date stays selected while its list now starts
                // two days later.
                int deletIndex = wheel.getCurrentItem() - selectDayIndex;
                if (mType == 1) {
                    //取车-选择了天数
                    selectDayIndex = wheel.getCurrentItem();
                    selectDay = days.get(selectDayIndex);
                    // Return days start the day after the pick-up day, so they are rebuilt
                    // whenever the pick-up day changes.
                    setDaysReturnCar(deletIndex);
                    //把对应的取车时间天数选中
                    selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);

                    // Times are rebuilt for the new day: index 0 starts at the rounded current
                    // slot and later days start at midnight.
                    setTimes(selectDayIndex);
                    selectTime = ListUtils.isEmpty(times) ? "" : times.get(selectTimeIndex);
                    // Return times are rebuilt after the pick-up time index is known, because a
                    // return within a day of pick-up starts from the pick-up slot.
                    setTimesReturnCar(selectDayIndexReturnCar);
                    selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

                    // The lists were refilled in place, so the adapters are told to redraw and
                    // each wheel is moved to the index the rebuild chose.
                    wheel_dayAdapter.notifyDataChangedEvent();
                    wheel_day.setCurrentItem(selectDayIndex);
                    wheel_timeAdapter.setTimeList(times, "1");
                    wheel_time.setCurrentItem(selectTimeIndex);

                } else {
                    //还车-选择了天数,因为默认的界面和现在的数据不一样所以会报错，需要重新赋值
                    selectDayIndexReturnCar = wheel.getCurrentItem();
                    selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);
                    if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {
                        selectDayIndexReturnCar = daysReturnCar.size() - 1;
                    }

                    // Only the return times depend on the return day; the pick-up lists are left
                    // as they are.
                    setTimesReturnCar(selectDayIndexReturnCar);
                    selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);


                    wheel_dayAdapter.notifyDataChangedEvent();
                    wheel_day.setCurrentItem(selectDayIndexReturnCar);
                    wheel_timeAdapter.setTimeList(timesReturnCar, "1");
                    wheel_time.setCurrentItem(selectTimeIndexReturnCar);
                }
                // Runs after both sides' strings are updated, so the radio labels and the title
                // show the new pair.
                setTakeReturnTime();
                try {
                    // Logging errors are caught here so they cannot break the scroll handling.
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(CarRentalNewPop.class.getName() + ":租车时间选择器滑动日期").setMethod(CarRentalNewPop.class.getName() + ":initAdapter()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Time wheel: a finished scroll stores the new slot and, for pick-up, rebuilds the return
        // slots that follow it.
        wheel_time.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (ListUtils.isEmpty(days) || ListUtils.isEmpty(times) || ListUtils.isEmpty(datesReturnCar) || ListUtils.isEmpty(timesReturnCar)) {
                    return;
                }
                if (mType == 1) {
                    //取车-选择了具体时间
                    selectTimeIndex = wheel.getCurrentItem();
                    selectTime = times.get(selectTimeIndex);

                    // With the return at most a day after pick-up, the start of the return slots
                    // and the preselected return slot follow selectTime, so they are rebuilt here.
                    setTimesReturnCar(selectDayIndexReturnCar);
                    selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

                    wheel_timeAdapter.setTimeList(times, "1");
                    wheel_time.setCurrentItem(selectTimeIndex);

                } else {
                    //还车具体时间
                    selectTimeIndexReturnCar = wheel.getCurrentItem();
                    selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

                    wheel_timeAdapter.setTimeList(timesReturnCar, "1");
                    wheel_time.setCurrentItem(selectTimeIndexReturnCar);
                }
                setTakeReturnTime();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(CarRentalNewPop.class.getName() + ":租车时间选择器滑动时间").setMethod(CarRentalNewPop.class.getName() + ":initAdapter()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化日期Apdater
     */
    private void setDayTimeAdapter(int dayIndex, int timeIndex, final ArrayList<String> stringDays, final ArrayList<String> stringTimes) {
        // Adapters are created once and later only get new lists; each wheel is then moved to the
        // given index, so the index of the side named by mType replaces the old one.
        if (wheel_dayAdapter == null) {

            wheel_dayAdapter = new TakeReturnCarTimeAdapter(mContext, stringDays, "0");
            wheel_day.setViewAdapter(wheel_dayAdapter, "");
        } else {
            wheel_dayAdapter.setTimeList(stringDays, "0");
        }
        wheel_day.setCurrentItem(dayIndex);
        if (wheel_timeAdapter == null) {

            wheel_timeAdapter = new TakeReturnCarTimeAdapter(mContext, stringTimes, "1");
            wheel_time.setViewAdapter(wheel_timeAdapter, "");
        } else {
            //时间adapter已经初始化了,只更新数据就可以
            wheel_timeAdapter.setTimeList(stringTimes, "1");
        }
        wheel_time.setCurrentItem(timeIndex);
    }

    /**
     * 取车-监听器给默认值赋值
     *
     * @param maxDay
     * @param openStartTime
     * @param openEndTime
     * @param take_car_time
     */
    public void setDaysAndHour(int maxDay, String openStartTime, String openEndTime, long take_car_time) {
        // An opening start of "0" leaves the pick-up state untouched; setIndexDay likewise returns
        // 0 when both hours are "0".
        if (openStartTime.equals("0")) {
            return;
        }

        this.maxDay = maxDay;
        this.openStartTime = openStartTime;
        this.openEndTime = openEndTime;
        // The given timestamp becomes the strings to look for; the index searches below find them
        // in the rebuilt lists, or keep the previous index when nothing matches.
        selectDay = getCarDateDay(take_car_time);
        selectTime = getCarDateTime(take_car_time);


        setDays();

        // The order matters: the day index must be found before setTimes, which builds the slots
        // of that day and picks the time index.
        setDaySelectIndex();

        setTimes(selectDayIndex);

        setTimeSelectIndex();

        initTime();
    }

    /**
     * 还车-默认值赋值
     *
     * @param maxDay
     * @param openStartTime
     * @param openEndTime
     * @param return_car_time_long
     */
    public void setDaysAndHourReturn(int maxDay, String openStartTime, String openEndTime, long return_car_time_long) {
        if (openStartTime.equals("0")) {
            return;
        }
        maxDayReturnCar = maxDay;
        openStartTimeReturnCar = openStartTime;
        openEndTimeReturnCar = openEndTime;
        selectDayReturnCar = getCarDateDay(return_car_time_long);
        selectTimeReturnCar = getCarDateTime(return_car_time_long);


        // A deletIndex of 0 keeps the current return index, unless the return day is not after the
        // pick-up day, in which case setDaysReturnCar resets it.
        setDaysReturnCar(0);

        setDaySelectIndexReturnCar();

        setTimesReturnCar(selectDayIndexReturnCar);

        setTimeSelectIndexReturnCar();

        initTimeReturnCar();

    }

    /**
     * 获取取车-日期
     *
     * @param take_car_time
     * @return
     */
    public String getCarDateDay(long take_car_time) {
        // The pattern is the same one used to build days and daysReturnCar and to parse them, so
        // the result can be matched against list entries; zero or negative input gives an empty
        // string.
        String carDateDayString = "";
        if (take_car_time > 0) {
            try {
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy年MM月dd日 EE");
                carDateDayString = sdfTime.format(new Date(take_car_time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return carDateDayString;
    }

    /**
     * 获取取车-时分
     *
     * @param take_car_time
     * @return
     */
    public String getCarDateTime(long take_car_time) {
        // Gives the HH:mm key used by the time lists; zero or negative input gives an empty
        // string.
        String carDateTimeString = "";
        if (take_car_time > 0) {
            try {
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                carDateTimeString = sdfTime.format(new Date(take_car_time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return carDateTimeString;
    }

    /**
     * 初始化取车时间
     */
    private void initTime() {
        // Fills the wheels for the side named by mType, then, if pick-up dates exist, reads
        // selectDay and selectTime back from the chosen indices so they match the slots actually
        // listed.
        int dayIndex = getDayTimeIndex("0");

        int timeIndex = getDayTimeIndex("1");

        ArrayList<String> stringDays = getDayTimeString("0");

        ArrayList<String> stringTimes = getDayTimeString("1");

        setDayTimeAdapter(dayIndex, timeIndex, stringDays, stringTimes);
        if (!ListUtils.isEmpty(dates)) {
            if (!ListUtils.isEmpty(days)) {
                selectDay = days.get(selectDayIndex);
            }
            if (!ListUtils.isEmpty(times)) {

                selectTime = times.get(selectTimeIndex);
            }
            setTakeReturnTime();
        }
    }

    /**
     * 初始化还车时间
     */
    private void initTimeReturnCar() {
        // Return version of initTime: the return strings are read back from the indices the index
        // searches settled on, then the labels and title are refreshed.
        int dayIndex = getDayTimeIndex("0");

        int timeIndex = getDayTimeIndex("1");

        ArrayList<String> stringDays = getDayTimeString("0");

        ArrayList<String> stringTimes = getDayTimeString("1");

        setDayTimeAdapter(dayIndex, timeIndex, stringDays, stringTimes);
        if (!ListUtils.isEmpty(datesReturnCar)) {
            if (!ListUtils.isEmpty(datesReturnCar)) {
                selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);
            }

            if (!ListUtils.isEmpty(timesReturnCar)) {
                selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);
            }

            setTakeReturnTime();
        }
    }

    /**
     * 设置天数选择器自定义选项索引和默认打开选择页面
     */
    private void setDaySelectIndex() {
        // The first equal entry wins; when none matches, for example when the stored day lies
        // outside the list, the previous index stays.
        for (int i = 0; i < days.size(); i++) {
            if (selectDay.equals(days.get(i))) {
                selectDayIndex = i;
                break;
            }
        }
    }


    private void setDaySelectIndexReturnCar() {
        for (int i = 0; i < daysReturnCar.size(); i++) {
            if (selectDayReturnCar.equals(daysReturnCar.get(i))) {
                selectDayIndexReturnCar = i;
                break;
            }
        }
    }

    /**
     * 设置时间选择器自定义选项索引和默认打开选择页面
     */
    private void setTimeSelectIndex() {
        // An empty selectTime skips the search and keeps the previous index.
        if (!TextUtils.isEmpty(selectTime)) {
            for (int i = 0; i < times.size(); i++) {
                if (selectTime.equals(times.get(i))) {
                    selectTimeIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * 设置还车时间选择器自定义选项索引和默认打开选择页面
     */
    private void setTimeSelectIndexReturnCar() {
        if (!TextUtils.isEmpty(selectTimeReturnCar)) {
            for (int i = 0; i < timesReturnCar.size(); i++) {
                if (selectTimeReturnCar.equals(timesReturnCar.get(i))) {
                    selectTimeIndexReturnCar = i;
                    break;
                }
            }
        }
    }


    /**
     * 设置自定义HEADVIEW中的取车时间还车时间
     */
    public void setTakeReturnTime() {
        String dstr = selectDay + " " + selectTime;
        String dstrReturnCar = selectDayReturnCar + " " + selectTimeReturnCar;
        // Parsing runs only when all four day and time strings are set.
        if (!TextUtils.isEmpty(dstr) && !TextUtils.isEmpty(dstrReturnCar) && !(TextUtils.isEmpty(selectDay) || TextUtils.isEmpty(selectTime) || TextUtils.isEmpty(selectDayReturnCar) || TextUtils.isEmpty(selectTimeReturnCar))) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE HH:mm");
            Date date = null;
            Date dateReturn = null;
            try {
                // A failed parse leaves its Date null, and the label and title update below is
                // then skipped.
                date = sdf.parse(dstr);
                dateReturn = sdf.parse(dstrReturnCar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null && dateReturn != null) {
                SimpleDateFormat sdfDay = new SimpleDateFormat("MM-dd");
                SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");
                if (mType == 1) {
                    take_car_time.setText("取车时间" + "\n" + sdfDay.format(date) + " " + sdfHour.format(date));
                    return_car_time.setText("还车时间" + "\n" + sdfDay.format(dateReturn) + " " + sdfHour.format(dateReturn));
                } else {
                    take_car_time.setText("取车时间" + "\n" + sdfDay.format(date) + " " + sdfHour.format(date));
                    return_car_time.setText("还车时间" + "\n" + sdfDay.format(dateReturn) + " " + sdfHour.format(dateReturn));
                }
                // The parsed instants are stored in takeTime and returnTime and passed to the day
                // and hour helpers.
                takeTime = date.getTime();
                returnTime = dateReturn.getTime();
                int time = TakeReturnCarTimeUtil.getDays(takeTime, returnTime);

                String dayString = "";
                String hourString = "";
                // tv_hour is hidden on every refresh and shown again only for an hour value of 4
                // or more.
                tv_hour.setVisibility(View.GONE);
                int hour = TakeReturnCarTimeUtil.getTimeHourInt(takeTime, returnTime);


                // Example: time 2 and hour 3 give the title 共2天3小时; hour 5 gives 共2天 with tv_hour
                // shown; time 0 and hour 0 give an empty title.
                if(time>0){
                    dayString = "共" + time + "天";
                }
                if(hour>=4){
                    tv_hour.setVisibility(View.VISIBLE);
                }else if(hour>0&&hour<4){
                    hourString = hour + "小时";
                }

                tv_title.setText(dayString+hourString);
            }
        }
    }

    /**
     * 获取今天及之后的可租车天数,每次把去过的移除,重新布局
     */
    public void setDays() {
        if (!ListUtils.isEmpty(dates)) {
            dates.clear();
        }
        if (!ListUtils.isEmpty(days)) {
            days.clear();
        }
        //获知当前时间并将笔记日期设置从今天开始,所以在后面的循环中将该时间覆盖
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The last allowed instant lies maxDay - 1 days after the reference time.
        calendar.add(Calendar.DATE, maxDay - 1);
        long lastTime = calendar.getTimeInMillis();
        // Entries start at the rounded slot after the reference time and step one day at a time,
        // keeping that clock time.
        Calendar calendarCurrent = getCurrentCalender(date);
        long currentTime = calendarCurrent.getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE");

        // Example: maxDay 3 at 10:05 gives lastTime two days later at 10:05 and a start of today
        // at 11:00. Today and tomorrow at 11:00 are listed, but the day after at 11:00 is not, so
        // two days appear. maxDay 1 gives an empty list.
        while (lastTime > currentTime) {
            dates.add(new Date(currentTime));
            String day = sdf.format(new Date(currentTime));
            days.add(day);
            //day加1,为第二天
            calendarCurrent.add(Calendar.DATE, 1);
            currentTime = calendarCurrent.getTimeInMillis();
        }
    }

    /**
     * 获取今天及之后的还车可租车天数,每次把去过的移除,重新布局
     */
    public void setDaysReturnCar(int deletIndex) {
        if (!ListUtils.isEmpty(datesReturnCar)) {
            datesReturnCar.clear();
        }
        if (!ListUtils.isEmpty(daysReturnCar)) {
            daysReturnCar.clear();
        }
        //获知当前时间并将笔记日期设置从今天开始,所以在后面的循环中将该时间覆盖
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The return range reaches maxDayReturnCar days past the reference, one day further than
        // setDays goes for the same count.
        calendar.add(Calendar.DATE, maxDayReturnCar);
        long lastTime = calendar.getTimeInMillis();
        Calendar calendarCurrent = getCurrentCalender(date);
        // The first return day is the day after the selected pick-up day, at the same rounded
        // clock time; pick-up index 0 makes the list start tomorrow.
        calendarCurrent.add(Calendar.DATE, selectDayIndex + 1);
        // Both strings are parsed at midnight, so the difference counts whole calendar days.
        long takeCarDate = getTakeRturnCarTimeLong(selectDay);
        long returnCarDate = getTakeRturnCarTimeLong(selectDayReturnCar);
        //取还车日期相差不足一天
        if ((returnCarDate - takeCarDate) < 86400000L) {
            // Return day not after the pick-up day: jump to index mDaysTime - 1 and copy the
            // pick-up time, so mDaysTime 2 selects the second entry, two days after pick-up.
            int next = mDaysTime - 1;
            selectDayIndexReturnCar = next;
            selectTimeReturnCar = selectTime;
        } else {
            // Otherwise shift by deletIndex, so the same date stays selected while the start of
            // the list moves, and stop at 0.
            selectDayIndexReturnCar = selectDayIndexReturnCar - deletIndex;
            if (selectDayIndexReturnCar < 0) {
                selectDayIndexReturnCar = 0;
            }
        }
        long currentTime = calendarCurrent.getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE");

        while (lastTime > currentTime) {
            datesReturnCar.add(new Date(currentTime));
            String day = sdf.format(new Date(currentTime));
            daysReturnCar.add(day);
            //day加1,为第二天
            calendarCurrent.add(Calendar.DATE, 1);
            currentTime = calendarCurrent.getTimeInMillis();
        }
        // Clamped after the list is built, so the index does not point past the last entry.
        if (selectDayIndexReturnCar > datesReturnCar.size() - 1) {
            selectDayIndexReturnCar = datesReturnCar.size() - 1;
        }

    }

    /**
     * 当前时间加30分钟后,向上取整到半点或整点
     *
     * @param date
     * @return
     */
    private Calendar getCurrentCalender(Date date) {
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(date);

        // Examples: 10:05 becomes 10:35 and then 11:00; 10:20 becomes 10:50 and then 11:00; 10:00
        // becomes 10:30 and stays; 10:30 becomes 11:00 and stays. Seconds and milliseconds are
        // left unchanged.
        calendarCurrent.add(Calendar.MINUTE, 30);
        try {
            SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");
            Date dateLast = calendarCurrent.getTime();
            String hourString = sdfHour.format(dateLast);
            if (!TextUtils.isEmpty(hourString)) {
                String[] hourStrings = hourString.split(":");
                if (hourStrings != null && hourStrings.length > 1) {
                    String hour = hourStrings[0];
                    String mimute = hourStrings[1];
                    int mimuteInt = Integer.parseInt(mimute);
                    if (mimuteInt > 0 && mimuteInt <= 30) {
                        calendarCurrent.add(Calendar.MINUTE, 30 - mimuteInt);
                    } else if (30 < mimuteInt && mimuteInt < 60) {
                        calendarCurrent.add(Calendar.MINUTE, 60 - mimuteInt);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AliLog.getAliLog().
                    setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e))
                            .setMethod("CarRentalPop:getCurrentCalender:Exception")
                            .setLogStore("app-log").build());
        }
        return calendarCurrent;
    }

    /**
     * 取车-根据选择的天数来显示时间的视图的长度
     *
     * @param dayInDex
     */
    public void setTimes(int dayInDex) {
        Date date1;
        if (!ListUtils.isEmpty(dates)) {
            // dayInDex must be a valid index of dates; with no dates, the slots are built from the
            // current time.
            date1 = dates.get(dayInDex);
        } else {
            date1 = new Date();
        }

        if (!ListUtils.isEmpty(times)) {
            times.clear();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hourString = sdf.format(date1);
        int hour = Integer.parseInt(hourString);
        int position = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //后面的天数,从当天零点开始
        if (dayInDex > 0) {
            // Day 0 starts at the rounded slot stored in dates, so earlier slots of today are left
            // out; later days start at 00:00.
            hour = 0;
            calendar = setTakeReturnTimeCalender(date1, calendar, dateFormat);
        }
        long currentTimeLong = calendar.getTimeInMillis();
        // The end is the closing time on that day plus 29 minutes, so with openEndTime 20:00 the
        // last slot is 20:00, because 20:30 is past 20:29.
        long timeOpenEndTime = getOpenEndTime(calendar, dateFormat);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        while (hour < 24 && currentTimeLong < timeOpenEndTime) {
            String day = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
            // selectTimeIndex follows any match here; the scan after the loop recomputes it and
            // falls back to 0.
            if (day.equals(selectTime)) {
                selectTimeIndex = position;
            }
            times.add(day);
            //每次增加30分钟
            calendar.add(Calendar.MINUTE, 30);
            hour = Integer.parseInt(sdf.format(calendar.getTime()));
            currentTimeLong = calendar.getTimeInMillis();
            position++;

        }

        //当前日期时间是否正常,不正常,默认显示0
        boolean isSelectTime = false;
        if (!ListUtils.isEmpty(times)) {
            for (int i = 0; i < times.size(); i++) {
                if (TextUtils.equals(times.get(i), selectTime)) {
                    isSelectTime = true;
                    selectTimeIndex = i;
                    break;
                }
            }
            // When the old time is not among the new slots, for example on a later day or a
            // shorter day, the first slot is chosen; selectTime itself is left for the caller to
            // refresh.
            if (!isSelectTime) {
                selectTimeIndex = 0;
            }
            if (selectTimeIndex > times.size() - 1) {
                selectTimeIndex = times.size() - 1;
                selectTime = times.get(selectTimeIndex);
            }
        }


    }

    /**
     * 还车-根据选择的天数来显示时间的视图的长度,
     *
     * @param dayInDex
     */
    public void setTimesReturnCar(int dayInDex) {
        // An index past the end, such as one kept from a longer list, is pulled back to the last
        // day.
        if (dayInDex > datesReturnCar.size() - 1) {
            Logger.i("TTT", "dayInDex+" + dayInDex);
            int dateMaxIndex = datesReturnCar.size() - 1;
            dayInDex = dateMaxIndex;
        }
        Date date1;
        if (!ListUtils.isEmpty(datesReturnCar)) {
            date1 = datesReturnCar.get(dayInDex);
        } else {
            date1 = new Date();
        }
        if (!ListUtils.isEmpty(timesReturnCar)) {
            timesReturnCar.clear();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hourString = sdf.format(date1);
        int hour = Integer.parseInt(hourString);
        int position = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //后面的天数,从当天零点开始
        if (dayInDex > 0 || datesReturnCar.size() - 1 == 0 || (canRefreshReturnTime() && selectDayIndex != 0)) {
            hour = 0;
            calendar = setTakeReturnTimeCalender(date1, calendar, dateFormat);
        }
        //取还车相差不足一天时,从取车时间下标对应的时间开始
        if (canRefreshReturnTime() && selectDayIndex != 0) {
            // Pick-up slots of later days begin at 00:00, so index i is i times 30 minutes past
            // midnight. Adding the same offset starts the return list at the pick-up clock time,
            // so index 20 gives 10:00.
            calendar.add(Calendar.MINUTE, (selectTimeIndex) * 30);
        }

        long currentTimeLong = calendar.getTimeInMillis();
        // Uses the return store's closing time, not the pick-up store's.
        long timeOpenEndTime = getOpenEndTime(calendar, dateFormat, openEndTimeReturnCar);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        while (hour < 24 && currentTimeLong < timeOpenEndTime) {
            String day = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
            //当前时间正常
            if (canRefreshReturnTime()) {
                if (TextUtils.equals(selectTime, day)) {
                    selectTimeIndexReturnCar = position;
                }
            } else {
                //不正常,选择之前选中的时间默认用户
                if (day.equals(selectTimeReturnCar)) {
                    selectTimeIndexReturnCar = position;
                }
            }
            timesReturnCar.add(day);
            //每次增加30分钟
            calendar.add(Calendar.MINUTE, 30);
            hour = Integer.parseInt(sdf.format(calendar.getTime()));
            currentTimeLong = calendar.getTimeInMillis();
            position++;
        }
        if (selectTimeIndexReturnCar > timesReturnCar.size() - 1) {
            selectTimeIndexReturnCar = timesReturnCar.size() - 1;
        }
    }

    /**
     * 将日历时间设为当天零点
     */
    private Calendar setTakeReturnTimeCalender(Date date1, Calendar calendar, SimpleDateFormat dateFormat) {
        // Formatting and then parsing with a date-only pattern drops the clock part. On failure
        // the calendar keeps date1's time. The same Calendar object is changed and returned.
        try {
            String timeString = dateFormat.format(date1);
            calendar.setTime(dateFormat.parse(timeString));
        } catch (ParseException e) {
            e.printStackTrace();
            AliLog.getAliLog().
                    setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e))
                            .setMethod("CarRentalPop:setTakeReturnTimeCalender")
                            .setLogStore("app-log").build());
        }
        return calendar;
    }

    /**
     * 获取营业结束时间
     *
     * @param calendar
     * @param dateFormat
     * @return
     */
    private long getOpenEndTime(Calendar calendar, SimpleDateFormat dateFormat) {
        return getOpenEndTime(calendar, dateFormat, openEndTime);
    }

    private long getOpenEndTime(Calendar calendar, SimpleDateFormat dateFormat, String endTime) {
        long timeOpenEndTime = 0;
        try {
            // The calendar's day is joined with endTime in HH:mm and parsed, then 29 minutes are
            // added. A parse failure returns 0, which leaves the slot loops empty.
            String dateFormatOpenEndTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + endTime;
            SimpleDateFormat dateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            timeOpenEndTime = dateFormatTime.parse(dateFormatOpenEndTime).getTime() + (1 * 29 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            AliLog.getAliLog().
                    setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e))
                            .setMethod("CarRentalPop:getOpenEndTime:ParseException")
                            .setLogStore("app-log").build());
        }
        return timeOpenEndTime;
    }


    /**
     * 是否需要重新获取时间下标
     * <p>
     * true则需要重新获取,反之亦然
     * </p>
     */
    public boolean canRefreshReturnTime() {
        // Compares days parsed at midnight: true for the same day, the next day or an earlier day.
        // setDaysReturnCar uses a strict less-than, so the next day counts here but not there.
        boolean canRefresh = false;
        long takeCarDate = getTakeRturnCarTimeLong(selectDay);
        long returnCarDate = getTakeRturnCarTimeLong(selectDayReturnCar);
        if ((returnCarDate - takeCarDate) <= 86400000L) {
            canRefresh = true;
        }
        return canRefresh;
    }

    /**
     * 返回当前取车/还车的天数时间戳
     *
     * @param dateTime
     * @return
     */
    public long getTakeRturnCarTimeLong(String dateTime) {
        // The guard tests selectDay, not dateTime, so while no pick-up day is set every call
        // returns 0; an unparseable dateTime also returns 0.
        long carDate = 0L;
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy年MM月dd日 EE");
        try {
            if (!TextUtils.isEmpty(selectDay)) {
                Date d = sdfDay.parse(dateTime);
                carDate = d.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            AliLog.getAliLog().
                    setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e))
                            .setMethod("CarRentalPop:getTakeRturnCarTimeLong:ParseException")
                            .setLogStore("app-log").build());
        }
        return carDate;
    }


    /**
     * 获取默认的取车时间
     *
     * @param openStartTime
     * @return
     */
    public static long setIndexDay(String openStartTime, String openEndTime) {
        //设置默认的取车时间:两天后的营业开始时间,营业时间都为"0"时返回0
        long car_select_time;
        // The early 0 needs both hours to be "0"; a single "0" falls through to the normal path.
        if (openStartTime.equals("0") && openEndTime.equals("0")) {
            return 0;
        }
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Example: openStartTime 09:30 gives the day after tomorrow at 09:30 with the current
        // seconds; a value without a colon keeps the current clock time two days ahead.
        calendar.add(Calendar.DATE, 2);

        //--------默认是在两天后,然后设置自定义时间---------
        if (!TextUtils.isEmpty(openStartTime)) {
            String[] hourMuniute = openStartTime.split(":");
            if (hourMuniute != null && hourMuniute.length > 1) {
                int hour = FormatUtils.strToInt(hourMuniute[0]);
                int muniute = FormatUtils.strToInt(hourMuniute[1]);
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, muniute);
            }
        }
        Date carDataStringLong = calendar.getTime();
        car_select_time = carDataStringLong.getTime();
        //------------------------------
        return car_select_time;
    }


    /**
     * 设置默认的还车时间
     *
     * @param take_car_time
     * @param openEndTimeReturnCar
     * @param timeDays
     * @return
     */
    public static long setIndexDayReturnCar(long take_car_time, String openEndTimeReturnCar, int timeDays) {
        //设置默认的还车时间:传入时间加timeDays天,不晚于当天营业结束时间
        long car_select_time = 0;

        if (take_car_time > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(take_car_time));
            calendar.add(Calendar.DATE, timeDays);


            SimpleDateFormat carDataLong = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat carDataEndTimeLong = new SimpleDateFormat("yyyy-MM-dd");
            Date carDataStringLong = new Date(calendar.getTimeInMillis());
            car_select_time = carDataStringLong.getTime();

            // Example: a 10:00 pick-up with timeDays 2 and an end of 18:00 stays 10:00 two days
            // later, while a 19:00 pick-up is moved to 18:00. If the end fails to parse, the bound
            // is 0 and the result becomes 0.
            if (!TextUtils.isEmpty(openEndTimeReturnCar)) {
                String carEndTimeString = carDataEndTimeLong.format(carDataStringLong) + " " + openEndTimeReturnCar;
                long carEndTimeLong = 0;
                try {
                    carEndTimeLong = carDataLong.parse(carEndTimeString).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    AliLog.getAliLog().
                            setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e))
                                    .setMethod("CarRentalPop:setIndexDayReturnCar")
                                    .setLogStore("app-log").build());
                }
                if (car_select_time > carEndTimeLong) {
                    car_select_time = carEndTimeLong;
                }
            }

        }
        return car_select_time;
    }

    public void setWheelCloseContent(String content) {
        if (plate_wheel_close != null) {
            plate_wheel_close.setText(content);
        }
    }

    public void setTv_title(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setWheelOk(String content) {
        if (time_wheel_ok != null) {
            time_wheel_ok.setText(content);
        }
    }

    private void setOnPress() {
        plate_wheel_close.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                dismiss();
            }
        });

        time_wheel_ok.setOnClickListener(new DebounceClickListener() {
            @Override
            public void performClick(View v) {
                if (makeSureInterface != null) {
                    String dstr = selectDay + " " + selectTime;
                    String dstrReturnCar = selectDayReturnCar + " " + selectTimeReturnCar;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE HH:mm");
                    try {
                        // A parse failure skips the callback and the event, but the popup is still
                        // dismissed below.
                        if (!TextUtils.isEmpty(dstr)) {
                            Date date = sdf.parse(dstr);
                            Date dateReturn = sdf.parse(dstrReturnCar);
                            Logger.i("TTT", "date.getTime():" + dateReturn.getTime());
                            // mType tells the receiver which side was being edited when OK was
                            // pressed.
                            makeSureInterface.returnTime(date.getTime(), dateReturn.getTime(), mType);
                            // Only the page named SelectCarStoreActivity also gets the result
                            // through EventBus, tagged with mActivityType.
                            if (TextUtils.equals(mActivityName, "SelectCarStoreActivity")) {
                                EventBus.getDefault().post(new RetanlSelectTimeFinishEvent(mActivityType, date.getTime(), dateReturn.getTime()));
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                dismiss();
                try {
                    AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(CarRentalNewPop.class.getName() + ":租车时间选择器点击确定").setMethod(CarRentalNewPop.class.getName() + ":setOnPress()").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        radioGroup_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.take_car_time) {//取车时间
                    mType = 1;
                } else if (i == R.id.return_car_time) {
                    mType = 2;
                }
                // Wheels are rebuilt only once pick-up hours have been set; before that, switching
                // only changes mType.
                if (!TextUtils.isEmpty(openStartTime) && !openStartTime.equals("0")) {
                    if (mType == 1) {
                        initTime();
                    } else {
                        initTimeReturnCar();
                    }
                }
            }
        });
    }

    /**
     * The alpha change waits 200 ms and is dropped if the popup was dismissed in the meantime.
     */
    public void showWindow(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
        if (parent != null) {
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing()) return;
                    setBagroudAlpha(0.7f);
                }
            }, 200);
        }
    }

    /**
     * 把"时"或"时.分"形式的字符串转成分钟数
     *
     * @param maxHour 时分
     */
    public static int getDifference(String maxHour) {
        // Examples: "2" gives 120; "1.30" gives 90; "1.5" gives 65, because the part after the dot
        // is read as whole minutes; an empty string gives 0.
        int hourMax = 0;
        int minitueMax = 0;
        if (!TextUtils.isEmpty(maxHour)) {

            if (StringUtils.isInteger(maxHour)) {
                hourMax = Integer.parseInt(maxHour);
            } else {
                String[] time = maxHour.split("\\.");
                if (time != null && time.length > 1) {
                    hourMax = Integer.parseInt(time[0]);
                    minitueMax = Integer.parseInt(time[1]);
                }
            }
        }

        return hourMax * 60 + minitueMax;
    }

    /**
     * Compares two HH:mm strings as minutes of the day: "09:00" against "08:30" is 540 > 510, so
     * the result is true; equal or empty values give false.
     */
    public static boolean takeCarMoreReturnCarTime(String TakeCaropenStartTime, String ReturnCaropenStartTime) {
        boolean isFalse = false;
        int timeHour = 0;
        int timeMinitue = 0;
        if (!TextUtils.isEmpty(TakeCaropenStartTime)) {
            String[] timeString = TakeCaropenStartTime.split(":");
            if (timeString != null && timeString.length > 1) {
                timeHour = Integer.parseInt(timeString[0]);
                timeMinitue = Integer.parseInt(timeString[1]);
            }
        }

        int returnTimeHour = 0;
        int returnMinitue = 0;
        if (!TextUtils.isEmpty(ReturnCaropenStartTime)) {
            String[] timeString = ReturnCaropenStartTime.split(":");
            if (timeString != null && timeString.length > 1) {
                returnTimeHour = Integer.parseInt(timeString[0]);
                returnMinitue = Integer.parseInt(timeString[1]);
            }
        }
        int open_start_time = timeHour * 60 + timeMinitue;
        int return_time = returnTimeHour * 60 + returnMinitue;
        if (open_start_time > return_time) {
            isFalse = true;
        }

        return isFalse;

    }

    /**
     * 获取时分转成long
     *
     * @param stringTime
     * @return
     */
    public static long getStringTimeToLong(String stringTime) {
        // "08:30" gives 510; the result counts minutes, widened to long, and empty or colon-free
        // input gives 0.
        int timeHour = 0;
        int timeMinitue = 0;
        if (!TextUtils.isEmpty(stringTime)) {
            String[] timeString = stringTime.split(":");
            if (timeString != null && timeString.length > 1) {
                timeHour = Integer.parseInt(timeString[0]);
                timeMinitue = Integer.parseInt(timeString[1]);
            }
        }
        return timeHour * 60 + timeMinitue;
    }
}
