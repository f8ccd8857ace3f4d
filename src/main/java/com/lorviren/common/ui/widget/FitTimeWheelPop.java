/*
 * Shows a bottom popup with three linked wheels (day, hour, ten-minute slot) for choosing a time
 * in a window that starts four hours after now and ends about three days after now. initmon builds
 * the day labels together with the parallel dates list, and getHours and getMinis derive each
 * day's hours and minute slots from it, clipping only the first and last day. Scroll listeners
 * rebuild the dependent wheels and try to keep the earlier choice, held in the selectMon,
 * selectHour and selectMins strings. On confirm those strings are parsed back into milliseconds
 * for the listener, and showPop dims the activity until dismissal.
 */
package com.lorviren.common.ui.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.TimeUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * 描述：自适应几小时之内的新增的时间控件
 */
public class FitTimeWheelPop {

	private TextView time_wheel_ok;
	private PopupWindow mPop;

	private TimeAdapter wheel_monAdapter;
	private TimeAdapter wheel_hoursAdapter;
	private TimeAdapter wheel_minsAdapter;
	private Activity activity;
	private WheelView wheel_mon;
	private WheelView wheel_hours;
	private WheelView wheel_mins;
	ArrayList<String> mMonthList;
	ArrayList<String> hoursList;
	ArrayList<String> minsList = new ArrayList<>();
	private final static String MON = "mon";
	private final static String HOUR = "hour";
	private final static String MINS = "mins";
	private TextView plate_wheel_close;
	/**
	 * Preset time in milliseconds; 0 means no preset, so initDefault leaves every wheel on its
	 * first entry.
	 */
	private long currents;// 当前时间
	 /**
	  * Current selection as raw list text: a full day label, a two-digit hour and a slot such as
	  * "30分"; the confirm button joins these three into one parseable string.
	  */
	 String selectMon;
	 String selectHour;
	 String selectMins;

	/**
	 * Instant behind each day label, index for index with mMonthList; initmon appends without
	 * clearing, so it must run once per instance, and getHours and getMinis read its first and
	 * last entries to clip their ranges.
	 */
	private List<Date> dates = new ArrayList<>();
	private View mParent;// 父View

	private static final String hour = "24";

	/**
	 * Stores only the activity; mPop stays null until initView is called.
	 */
	public FitTimeWheelPop(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the lists, views and popup at once, so showPop may be called right after; mParent is
	 * set only here.
	 */
	public FitTimeWheelPop(Activity activity, View mParent, TimeWheelPop.OnCompleteListener onCompletel, long currents) {
		this.activity = activity;
		this.mParent = mParent;
		this.currents = currents;
		initView(onCompletel);
	}

	/**
	 * The listeners below rely on hoursList already matching the chosen day, because the last-day
	 * branch of getMinis reads that field; getMinis(0, 0) here needs no hoursList since the first
	 * day ignores it.
	 */
	public void initView(final TimeWheelPop.OnCompleteListener onCompletel) {
		mMonthList = initmon();
		hoursList = getHours(0);
		minsList = getMinis(0, 0);

		final View view = LayoutInflater.from(activity).inflate(R.layout.wheelpop_time, null);
		wheel_mon = (WheelView) view.findViewById(R.id.wheel_mon);
		wheel_hours = (WheelView) view.findViewById(R.id.wheel_hours);
		wheel_mins = (WheelView) view.findViewById(R.id.wheel_mins);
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
				// With no listener the popup just closes.
				if (onCompletel != null) {
					Logger.i("TTT",selectMon+","+selectHour+","+selectMins);
					// Yields a day label, a space and HH:mm, matching the pattern below; a
					// ParseException skips the listener, but the popup still closes.
					String dstr = selectMon+" "+selectHour+":"+selectMins.replace("分", "");
					Logger.i("TTT",dstr);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE HH:mm");
					try {
						Date date = sdf.parse(dstr);
						Logger.i("TTT","date.getTime():"+date.getTime());
						onCompletel.OnCompleteListener(date.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				mPop.dismiss();
			}
		});


		// 年 月 日
		wheel_monAdapter = new TimeAdapter(mMonthList,MON);
		wheel_mon.setViewAdapter(wheel_monAdapter,MON);
		// Every wheel starts on its first entry; initDefault may move them afterwards.
		wheel_mon.setCurrentItem(0);
		selectMon = mMonthList.get(0);

		// 小时
		wheel_hoursAdapter = new TimeAdapter(hoursList,HOUR);
		wheel_hours.setViewAdapter(wheel_hoursAdapter,HOUR);
		// When the only hour equals the hour constant, the wheel shows item 0 but selectHour is
		// recorded as "00"; otherwise the first listed hour is taken.
		if(hoursList.size() == 1 && hoursList.get(0).equals(hour)){
			wheel_hours.setCurrentItem(0);
			selectHour = "00";
		}else{
			wheel_hours.setCurrentItem(0);
			selectHour = hoursList.get(0);
		}

		// 分钟
		wheel_minsAdapter = new TimeAdapter(minsList,MINS);
		wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
		wheel_mins.setCurrentItem(0);
		// An empty minute list leaves selectMins unchanged, which is null unless initDefault set
		// it.
		if (ListUtils.isEmpty(minsList)){
		} else {
			selectMins = minsList.get(0);
		}



		wheel_mon.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// minsList is built here for hour item 0, which is final only for middle days; the
				// first-day and last-day branches rebuild it once the hour wheel has settled.
				selectMon = mMonthList.get(wheel_mon.getCurrentItem());
				hoursList = getHours(wheel_mon.getCurrentItem());
				minsList = getMinis(wheel_mon.getCurrentItem(), 0);
				if (wheel_mon.getCurrentItem() == 0) {
					wheel_hoursAdapter = new TimeAdapter(hoursList,HOUR);
					wheel_hours.setViewAdapter(wheel_hoursAdapter,HOUR);
					if(hoursList.size() == 1 && hoursList.get(0).equals(hour)){
						wheel_hours.setCurrentItem(0);
						selectHour = "00";
					}else{
					// GoHours keeps the earlier hour if the clipped list still holds it, otherwise
					// falls back to the earliest hour; GoMins then does the same for the slot.
					GoHours();
					}
					minsList = getMinis(wheel_mon.getCurrentItem(), wheel_hours.getCurrentItem());
					wheel_minsAdapter = new TimeAdapter(minsList,MINS);
					wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
					GoMins();
				} else if (wheel_mon.getCurrentItem() == mMonthList.size() - 1) {
					wheel_hoursAdapter = new TimeAdapter(hoursList,HOUR);
					wheel_hours.setViewAdapter(wheel_hoursAdapter,HOUR);
					// The last day's hours end at the end hour, so an earlier choice above it
					// falls back to 00.
					GoHours();
					minsList = getMinis(wheel_mon.getCurrentItem(), wheel_hours.getCurrentItem());
					wheel_minsAdapter = new TimeAdapter(minsList,MINS);
					wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
					GoMins();
				}else{
					// Middle days list 00..23 and 00分..50分, so a value doubles as its index: "30分"
					// gives 30 / 10 = 3 and hour "14" gives item 14.
					wheel_minsAdapter = new TimeAdapter(minsList,MINS);
					wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
					wheel_mins.setCurrentItem(FormatUtils.strToInt(selectMins.replace("分", ""),0)/10);
					selectMins = minsList.get(FormatUtils.strToInt(selectMins.replace("分", ""),0)/10);

					wheel_hoursAdapter = new TimeAdapter(hoursList,HOUR);
					wheel_hours.setViewAdapter(wheel_hoursAdapter,HOUR);
					wheel_hours.setCurrentItem(FormatUtils.strToInt(selectHour,0));
					selectHour = hoursList.get(FormatUtils.strToInt(selectHour,0));
				}
			}
		});


		wheel_hours.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// minsList depends on both the day and the hour item, so it is recomputed on every
				// hour change.
				selectHour = hoursList.get(wheel_hours.getCurrentItem());
				minsList = getMinis(wheel_mon.getCurrentItem(), wheel_hours
						.getCurrentItem());
				// Only the first hour of the first day and the last hour of the last day have
				// clipped slot lists, so those go through GoMins, which falls back to the first
				// slot when the old one is gone.
				if (wheel_hours.getCurrentItem() == 0
						&& wheel_mon.getCurrentItem() == 0) {
					wheel_minsAdapter = new TimeAdapter(minsList,MINS);
					wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
					GoMins();
				} else if (wheel_hours.getCurrentItem() == hoursList.size() - 1 && wheel_mon.getCurrentItem() == mMonthList.size() -1) {
					wheel_minsAdapter = new TimeAdapter(minsList,MINS);
					wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
					GoMins();
				} else {
					wheel_minsAdapter = new TimeAdapter(minsList,MINS);
					wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
					// Every other hour gets all six slots, and the old slot is restored by its
					// value divided by ten.
					wheel_mins.setCurrentItem(FormatUtils.strToInt(selectMins.replace("分", ""), 0)/10);
					selectMins = minsList.get(FormatUtils.strToInt(selectMins.replace("分", ""), 0)/10);
				}
			}
		});

		wheel_mins.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				selectMins = minsList.get(wheel_mins.getCurrentItem());
			}
		});

		// Must run after all three adapters are set, since it moves the wheels and reads the
		// lists.
		initDefault();

		// 获得屏幕的高度
		WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
		int scr_height = wm.getDefaultDisplay().getHeight();
		int scr_width = wm.getDefaultDisplay().getWidth();
		// Popup is 40 percent of the screen height and the full screen width.
		int height = (int) (scr_height * 0.4);
		int width = scr_width * 1;
		mPop = new PopupWindow(width, height);

		view.setFocusable(true); // 这个很重要
		mPop.setContentView(view);
		mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.7 dimming applied by showPop.
				WindowManager.LayoutParams params= activity.getWindow().getAttributes();  //获取LayoutParams
				params.alpha= 1f;  //设置背景亮度
				activity.getWindow().setAttributes(params);
			}
		});
		// With a background drawable set, setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.setOutsideTouchable(true);
		mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPop.setFocusable(true);
		view.requestFocus();
	}

	private void initDefault() {
		if(currents == 0){
		}else{
			try {
				// Offsets are taken from the last space, since the weekday length depends on the
				// locale. selectMon must equal an mMonthList entry exactly for GoMon to find it.
				String s = TimeUtils.getFormatDate(currents, "yyyy年MM月dd日EE HH:mm");
				int sp = s.lastIndexOf(' ');
				selectMon = s.substring(0,sp);
				// For a value ending in " 14:25" this gives "14" and "25分"; a minute that is not a
				// multiple of ten matches no slot, so GoMins falls back to the first one.
				selectHour = s.substring(sp+1,sp+3);
				selectMins = s.substring(sp+4,sp+6)+"分";
				GoMon();
				// The Runnable runs 200 ms later, after the code below may have replaced hoursList
				// for the preset day, so GoHours searches the list belonging to that day.
				wheel_mon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoHours();
						minsList = getMinis(wheel_mon.getCurrentItem(),
								wheel_hours.getCurrentItem());
						wheel_minsAdapter = new TimeAdapter(minsList,MINS);
						wheel_mins.setViewAdapter(wheel_minsAdapter,MINS);
                        GoMins();
                    }
                },200);


				long current = System.currentTimeMillis();
				// When the preset is today, the hour wheel keeps the list built in initView for
				// item 0; otherwise it is rebuilt for whichever day GoMon selected.
				if(TimeUtils.isSameDay(currents,current)){//是同一天的话,不刷新小时状态吧

				}else{



					hoursList = getHours(wheel_mon.getCurrentItem());
					wheel_hoursAdapter = new TimeAdapter(hoursList,HOUR);
					wheel_hours.setViewAdapter(wheel_hoursAdapter,HOUR);
				}

			}catch (Exception e){
				e.printStackTrace();
				// Any failure above resets all three wheels and selections to their first entries.
				wheel_mon.setCurrentItem(0);
				selectMon = mMonthList.get(0);
				wheel_hours.setCurrentItem(0);
				selectHour = hoursList.get(0);
				wheel_mins.setCurrentItem(0);
				selectMins = minsList.get(0);
			}
		}
	}

	/**
	 * With now at 10:00 on day D, the start is D 14:00, the next two passes add D+1 14:00 and D+2
	 * 14:00, and the fourth pass moves 20 hours to D+3 10:00, a new day, which is appended. The
	 * end bound is now plus three days minus a minute, so the fourth pass is always the last.
	 */
	public ArrayList<String> initmon() {
		ArrayList<String> mMonth = new ArrayList<String>();
		Calendar theCa = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE");
		theCa.setTime(new Date());
		theCa.add(Calendar.DATE, 3);// 加3天
		long currentTime = new Date().getTime();
		long lastTime = theCa.getTime().getTime() - 1 * 60 * 1000;

		Calendar calendarTime = Calendar.getInstance();
		calendarTime.setTime(new Date(currentTime));
		String str;
		int days = 0;
		calendarTime.add(Calendar.HOUR, 4);
		while (currentTime < lastTime) {
			if (ListUtils.isEmpty(mMonth) || mMonth.size() != 3) {
				// days is 0 on the first pass and 1 afterwards, so the first entry is the start
				// instant itself.
				calendarTime.add(Calendar.DATE, days);
				str = sdf.format(calendarTime.getTime());
				mMonth.add(str);
				currentTime = calendarTime.getTime().getTime();
				dates.add(calendarTime.getTime());
			} else {
				// With three entries, this step lands exactly three days after now; if that is
				// still the third day (now 21:00, start D+1 01:00, step to D+3 21:00), the third
				// label and date are replaced instead of a fourth being added.
				calendarTime.add(Calendar.HOUR, 20);
				str = sdf.format(calendarTime.getTime());
				String stringMothPre = mMonth.get(2);
				currentTime = calendarTime.getTime().getTime();
				if (!stringMothPre.equals(str)) {
					mMonth.add(str);
					dates.add(calendarTime.getTime());
				} else {
					str = sdf.format(calendarTime.getTime());
					mMonth.set(2, str);
					dates.set(2, calendarTime.getTime());
				}
			}
			days = 1;
		}
		return mMonth;
	}

	/**
	 * Returns labels for the four days after today at the current time of day, stepping one day at
	 * a time until four days have passed; dates is not touched.
	 */
	public ArrayList<String> initmonNext() {
		ArrayList<String> mMonth = new ArrayList<String>();
		Calendar theCa = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE");
		theCa.setTime(new Date());
		theCa.add(Calendar.DATE, 4);// 加4天
		long currentTime = new Date().getTime();
		long lastTime = theCa.getTime().getTime();

		Calendar calendarTime = Calendar.getInstance();
		calendarTime.setTime(new Date(currentTime));
		String str;
		while (currentTime < lastTime) {
			calendarTime.add(Calendar.DATE, 1);// 加1天
			str = sdf.format(calendarTime.getTime());
			mMonth.add(str);
			currentTime = calendarTime.getTime().getTime();
		}
		return mMonth;
	}

	/**
	 * First day runs from the start hour to 23, e.g. 14 gives 14..23, a start at 00 gives all 24
	 * and a start at 23 gives only "23". Last day runs from 00 to the end hour, e.g. 10 gives
	 * 00..10. Other days get 00..23, and an empty dates list yields an empty list.
	 */
	public ArrayList<String> getHours(int index) {
		ArrayList<String> hours = new ArrayList<>();
		if (!ListUtils.isEmpty(dates)) {
			Date date = dates.get(index);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			String string_ = "00";
			if (index == 0) {
				SimpleDateFormat format = new SimpleDateFormat("HH");
				string_ = format.format(calendar.getTime());// 第一个小时
				if (string_.equals("00")) {
					addHours23(string_, hours);
				} else if (string_.equals("23")) {
					hours.add(string_);
				}
				int hour = 0;
				// hour is 0 on the first pass, so the start hour itself is added; the loop stops
				// right after adding "23".
				while (Integer.parseInt(string_) > 0 && Integer.parseInt(string_) < 23) {

					calendar.add(Calendar.HOUR, hour);// 加一小时
					string_ = format.format(calendar.getTime());
					if (string_.length() < 2) {
						string_ = "0" + string_;
					}
					hours.add(string_);
					hour = 1;
				}

			} else if (index == dates.size() - 1) {//最后一个了
				SimpleDateFormat format = new SimpleDateFormat("HH");
				string_ = format.format(calendar.getTime());
				if (string_.equals("00")) {
					hours.add(string_);
				}
				int hourLast = 0;
				// hourLast is 0 on the first pass and -1 afterwards; "00" is added on the final
				// pass, and since every entry has two digits the string sort gives numeric order.
				while (Integer.parseInt(string_) > 0) {
					calendar.add(Calendar.HOUR, hourLast);// 减一小时
					string_ = format.format(calendar.getTime());
					hours.add(string_);
					hourLast = -1;
				}
				Collections.sort(hours);
			} else {
				addHours23(string_, hours);
			}
		}
		return hours;
	}

	/**
	 * 添加24小时
	 */
	private void addHours23(String string_, ArrayList<String> hours) {
		// The incoming string_ value is never read; each pass overwrites it.
		for (int i = 0; i < 24; i++) {
			if (i == 0) {
				string_ = "00";
			} else if (i < 10) {
				string_ = "0" + i;
			} else if (i >= 10) {
				string_ = "" + i;
			}
			hours.add(string_);
		}
	}

	/**
	 * Minutes map to ten-minute slots labelled by their upper bound (0 to 00分, 1..10 to 10分,
	 * 41..59 to 50分). The first day's first hour starts at the start minute, e.g. 14:23 gives 30分,
	 * 40分 and 50分; the last day's last hour stops below the end minute via addMiniLast; every
	 * other case gets all six slots.
	 */
	public ArrayList<String> getMinis(int index, int hourIndex) {
		ArrayList<String> minis = new ArrayList<>();
		if (!ListUtils.isEmpty(dates)) {
			Date date = dates.get(index);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			String string_ = "00";
			if (index == 0) {
				SimpleDateFormat format = new SimpleDateFormat("mm");
				string_ = format.format(calendar.getTime());// 第一分钟
				if (string_.equals("00")) {
					addMini60(string_, minis);
				} else if (string_.equals("59")) {
					minis.add("50分");
				}
				// hourIndex 0 is the earliest listed hour of the first day; any later hour gets
				// the full list, and overlap with the 00 case is removed below.
				if (hourIndex != 0) {
					addMini60(string_, minis);
				} else {
					int nimi = 0;
					while (Integer.parseInt(string_) > 0 && Integer.parseInt(string_) < 59) {
						calendar.add(Calendar.MINUTE, nimi);// 加一分钟
						string_ = format.format(calendar.getTime());
						int minss = Integer.parseInt(string_);
						addMiniList(minis, minss);
						nimi = 1;
					}
				}

			} else if (index == dates.size() - 1) {
				SimpleDateFormat format = new SimpleDateFormat("mm");
				string_ = format.format(date);
				// Reads the field hoursList, so it must already hold the last day's hours when
				// this branch runs.
				if (hoursList.size() > 1) {
					if (string_.equals("00")){
						minis.add("00分");
					}

					if (hourIndex != hoursList.size() - 1) {
						addMini60(string_, minis);
					} else {
						addMiniLast(string_, minis, calendar, format);
					}
				} else { // 只有一个小时
					if (string_.equals("00")){
						minis.add("00分");
					}
					addMiniLast(string_, minis, calendar, format);

				}
			} else {
				addMini60(string_, minis);
			}
			// 去除Arraylist里的重复项
			HashSet h = new HashSet(minis);
			minis.clear();
			minis.addAll(h);
			// Arraylist排序
			Collections.sort(minis);
		}
		return minis;
	}

	/**
	 * Walks back one minute at a time from the end minute to 0; e.g. 23 visits 22 down to 0 and
	 * yields 30分, 20分 and 10分. Minute 0 maps to 10分 here, so 00分 appears only when the caller
	 * added it.
	 */
	private void addMiniLast(String string_, ArrayList<String> minis, Calendar calendar, SimpleDateFormat format) {
		while (Integer.parseInt(string_) > 0) {
			calendar.add(Calendar.MINUTE, -1);// 减一分钟
			string_ = format.format(calendar.getTime());
			int minss = Integer.parseInt(string_);
			if (minss <= 10) {
				minis.add("10分");
			} else if (minss > 10 && minss <= 20) {
				minis.add("20分");
			} else if (minss > 20 && minss <= 30) {
				minis.add("30分");
			} else if (minss > 30 && minss <= 40) {
				minis.add("40分");
			} else {
				minis.add("50分");
			}
		}
	}

	/**
	 * Adds sixty labels with only six distinct values; getMinis collapses them to 00分..50分.
	 */
	private void addMini60(String string_, ArrayList<String> minis) {
		for (int i = 0; i < 60; i++) {
			if (i == 0) {
				string_ = "00";
			} else if (i <= 10) {
				string_ = "10";
			} else if (i > 10 && i <= 20) {
				string_ = "20";
			} else if (i > 20 && i <= 30) {
				string_ = "30";
			} else if (i > 30 && i <= 40) {
				string_ = "40";
			} else {
				string_ = "50";
			}
			minis.add(string_+ "分");
		}
	}

	/**
	 * Same slot mapping as addMini60, applied to a single minute.
	 */
	private void addMiniList(ArrayList<String> minis, int minss) {
		if (minss == 0) {
			minis.add("00分");
		} else if (minss <= 10) {
			minis.add("10分");
		} else if (minss > 10 && minss <= 20) {
			minis.add("20分");
		} else if (minss > 20 && minss <= 30) {
			minis.add("30分");
		} else if (minss > 30 && minss <= 40) {
			minis.add("40分");
		} else {
			minis.add("50分");
		}
	}

	/**
	 * 显示弹出框
	 */
	public void showPop() {
		if (!(mPop instanceof PopupWindow)) {
			// A non-null mPop is a PopupWindow, so showPop always takes the VdsAgent branch.
			mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
		} else {
			VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);
		}
		// Dims the activity to 0.7; the dismiss listener restores 1.
		WindowManager.LayoutParams params= activity.getWindow().getAttributes();  //获取LayoutParams
		params.alpha= 0.7f;  //设置背景亮度
		activity.getWindow().setAttributes(params);
	}

	/**
	 * 关闭弹出框
	 */
	public void dismissPop() {
		mPop.dismiss();
	}

	/**
	 * Keeps the list it was given, so a recomputed list reaches a wheel only through a new
	 * adapter, which is why each listener creates one.
	 */
	class TimeAdapter extends AbstractWheelAdapter {
		private ArrayList<String> timeList;
		private String type;


		public TimeAdapter(ArrayList<String> timeList,String type){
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
			// A recycled view is reused as is; only a new one gets size, gravity and padding.
			if (convertView == null) {
				TextView tv_time = new TextView(activity);
				tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size16sp));
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				tv_time.setLayoutParams(layoutParams);
				tv_time.setGravity(Gravity.CENTER);
				float textsize_timewheel = activity.getResources().getDimension(R.dimen.textsize_timewheel);
				tv_time.setPadding(0, (int) textsize_timewheel, 0, (int) textsize_timewheel);
				convertView = tv_time;
			}
			// Hours are shown without a leading zero, e.g. "09" becomes 9时; minute slots are shown
			// as stored.
			if(MON.equals(type)){
				// When the first label equals today's, its 11-character yyyy年MM月dd日 prefix is
				// replaced by "今天", keeping the weekday; every other label drops its 5-character
				// year prefix.
				if (index == 0){
					Calendar theCa = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE");
					theCa.setTime(new Date());
					theCa.add(Calendar.DATE, 0);
					Date date = theCa.getTime();
					String str = sdf.format(date);
					if(str.equals(timeList.get(index))){
						((TextView) convertView).setText(str.replace(str.substring(0,11),"今天"));
					}else {
						((TextView) convertView).setText(timeList.get(index).substring(5));
					}
				}else {
					((TextView) convertView).setText(timeList.get(index).substring(5));
				}

			}else if (HOUR.equals(type)){
				((TextView) convertView).setText(Integer.parseInt(timeList.get(index)) + "时");
			}else {
				((TextView) convertView).setText(timeList.get(index));
			}

			return convertView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// Returns no view for empty items.
			return null;
		}
	}

	/**
	 * Moves the hour wheel to the first entry equal to selectHour, or to item 0 and its entry when
	 * none matches; hoursList must not be empty.
	 */
	private void GoHours() {
		if (hoursList.contains(selectHour)) {
			int item = 0;
			for (int i = 0; i < hoursList.size(); i++) {
				if (hoursList.get(i).equals(selectHour)) {
					item = i;
					break;
				}
			}
			wheel_hours.setCurrentItem(item);
			selectHour = hoursList.get(item);
		} else {
			wheel_hours.setCurrentItem(0);
			selectHour = hoursList.get(0);
		}
	}

	/**
	 * Same lookup for the slot; minsList must not be empty.
	 */
	private void GoMins() {
		if (minsList.contains(selectMins)) {
			int item = 0;
			for (int i = 0; i < minsList.size(); i++) {
				if (minsList.get(i).equals(selectMins)) {
					item = i;
					break;
				}
			}
			wheel_mins.setCurrentItem(item);
			selectMins = minsList.get(item);
		} else {
			wheel_mins.setCurrentItem(0);
			selectMins = minsList.get(0);
		}
	}

	/**
	 * Same lookup for the day; selectMon has to equal a full label, year and weekday included.
	 */
	private void GoMon() {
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


}
