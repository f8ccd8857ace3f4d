/*
 * Shows a bottom popup with three wheels (day, hour, minute) for picking a time in 10-minute
 * steps, where the earliest offered slot is four hours from now. The day, hour and minute lists
 * plus the three selected strings are shared fields; each scroll listener rebuilds the lists that
 * depend on it and re-snaps the wheels through GoHours/GoMins, keeping the prior choice when it is
 * still offered. On OK the selected strings are joined and parsed back with the same date pattern
 * into epoch millis for the listener. showPop and dismissPop rely on mPop, which only the
 * four-argument constructor creates.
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
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.TimeUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间滚轮
 */
public class TimeWheelPop {
	private PopupWindow mPop;
	/**
	 * Day, hour and minute wheels; hours and minutes are rebuilt whenever an earlier wheel
	 * changes.
	 */
	private WheelView wheel_mon, wheel_hours, wheel_mins;
	private TimeAdapter wheel_monAdapter, wheel_hoursAdapter, wheel_minsAdapter;
	private TextView time_wheel_ok, plate_wheel_close;
	private static final String MON = "mon", HOUR = "hour", MINS = "mins";
	private Activity activity;
	private View mParent;
	/**
	 * Preset time in epoch millis; 0 means no preset, so the wheels start at their first entries.
	 */
	private long currents;
	/** 确定按钮监听 */
	public interface OnCompleteListener {
		public void OnCompleteListener(long dateSelect);
	}

	public TimeWheelPop(Activity activity) {
		this.activity = activity;
	}

	public TimeWheelPop(Activity activity, View mParent,
			OnCompleteListener onCompletel,long currents) {
		this.activity = activity;
		this.mParent = mParent;
		this.currents = currents;
		initView(onCompletel);
	}

	private void initView(final OnCompleteListener onCompletel) {
		// Order matters: the day list is built first because initMorningAndMinsCurrent may replace
		// mMonthList with the list starting tomorrow when now+4h passes midnight.
		mMonthList = initmon();//初始化日期
		hoursList = initMorningAndMinsCurrent();
		View view = LayoutInflater.from(activity).inflate(R.layout.wheelpop_time, null);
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
				if(onCompletel != null){
					Logger.i("TTT", selectMon+","+selectHour+","+selectMins);
					// Rebuilds the pattern string below, e.g. day string + " 09:30", since the
					// minute label loses its "分" suffix.
					String dstr = selectMon+" "+selectHour+":"+selectMins.replace("分", "");
					Logger.i("TTT", dstr);
					SimpleDateFormat sdf =new SimpleDateFormat("yyyy年MM月dd日EE HH:mm");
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
		//初始化日期、小时和分钟
		wheel_monAdapter = new TimeAdapter(mMonthList, MON);
		wheel_mon.setViewAdapter(new TimeAdapter(mMonthList, MON), MON);
		wheel_mon.setCurrentItem(0);
		selectMon = mMonthList.get(0);
		wheel_hoursAdapter = new TimeAdapter(hoursList, HOUR);
		wheel_hours.setViewAdapter(wheel_hoursAdapter, HOUR);
		// A single "24" entry is shown selected as "00".
		if(hoursList.size() == 1 && hoursList.get(0).equals(hour)){
			wheel_hours.setCurrentItem(0);
			selectHour="00";
		}else{
			wheel_hours.setCurrentItem(0);
			selectHour = hoursList.get(0);
		}
		wheel_minsAdapter = new TimeAdapter(minsList, MINS);
		wheel_mins.setViewAdapter(wheel_minsAdapter, MINS);
		wheel_mins.setCurrentItem(0);
		selectMins = minsList.get(0);
		wheel_mon.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Day 0 is today, so hours and minutes are recomputed from the current clock; any
				// later day gets the full 00-23 hours and full minute list.
				selectMon = mMonthList.get(wheel_mon.getCurrentItem());
				if(wheel_mon.getCurrentItem()==0){
					hoursList = initMorningAndMinsCurrent();
					initWheelHours();
					// Called again only for its side effect of trimming minsList to the minutes
					// still open in the first hour.
					initMorningAndMinsCurrent();
					initWheelMins();
				}else{
					initMorning();
					hoursList = inithour();
					wheel_minsAdapter = new TimeAdapter(minsList, MINS);
					wheel_mins.setViewAdapter(wheel_minsAdapter, MINS);
					// Keeps the previous minute on the full six-entry list: "30分" gives 30/10 =
					// index 3.
					wheel_mins.setCurrentItem(FormatUtils.strToInt(selectMins.replace("分", ""), 0)/10);
					selectMins = minsList.get(FormatUtils.strToInt(selectMins.replace("分", ""), 0)/10);
					wheel_hoursAdapter = new TimeAdapter(hoursList, HOUR);
					wheel_hours.setViewAdapter(wheel_hoursAdapter, HOUR);
					// On the full 00-23 list the index equals the hour number, so "07" stays at
					// index 7.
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
				selectHour = hoursList.get(wheel_hours.getCurrentItem());
				// Only today's first offered hour has trimmed minutes; every other hour offers all
				// six.
				if(wheel_mon.getCurrentItem()==0){
					if(wheel_hours.getCurrentItem()==0){
						initMorningAndMinsCurrent();
					}else{
						initMorning();
					}
				}else{
					initMorning();
				}
				initWheelMins();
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
		initDefault();
		WindowManager wm; // 获得窗口管理
		wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
		int scr_height = wm.getDefaultDisplay().getHeight(); // 获得高
		int scr_width = wm.getDefaultDisplay().getWidth(); // 获得宽
		// Popup spans the full screen width and 40% of its height.
		int height = (int) (scr_height * 0.4);
		int width = scr_width * 1;
		mPop = new PopupWindow(width, height);
		// 设置SelectPicPopupWindow弹出窗体的可点击的
		view.setFocusable(true);
		// 设置SelectPicPopupWindow的View
		mPop.setContentView(view);
		// Undoes the 0.7 dimming that showPop applies to the activity window.
		mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);
			}
		});
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.setOutsideTouchable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPop.setFocusable(true);
		view.requestFocus();
	}
	//设置默认当前停留在的时间位置
	private void initDefault(){
		try {
		if (currents != 0) {
			long current = System.currentTimeMillis();
			if(!TimeUtils.isSameDay(currents, current)){
				hoursList = inithour();
				wheel_hoursAdapter = new TimeAdapter(hoursList, HOUR);
				wheel_hours.setViewAdapter(wheel_hoursAdapter, HOUR);
			}
			String s = TimeUtils.getFormatDate(currents, "yyyy年MM月dd日EE HH:mm");
			// Offsets are taken from the last space, since the weekday length depends on the
			// locale; the date sits before it and HH:mm after it.
			int sp = s.lastIndexOf(' ');
			// With "yyyy年MM月dd日EE HH:mm", the date part matches entries of mMonthList, and "HH:mm"
			// gives hour "14" and minute "30分"; a minute that is not a multiple of 10 is not in
			// the list, so GoMins falls back to index 0.
			selectMon = s.substring(0, sp);
			selectHour = s.substring(sp + 1, sp + 3);
			selectMins = s.substring(sp + 4, sp + 6)+"分";
			GoMon();
			// Hours and minutes are positioned 200 ms later, after GoMon has moved the day wheel,
			// using that wheel's index to choose trimmed or full minutes.
			wheel_mon.postDelayed(new Runnable() {
				@Override
				public void run() {
					GoHours();
					if(wheel_mon.getCurrentItem()==0){
						if(wheel_hours.getCurrentItem()==0){
							initMorningAndMinsCurrent();
						}else{
							initMorning();
						}
					}else{
						initMorning();
					}
					initWheelMins();
				}
			}, 200);
		} }catch(Exception e){
			e.printStackTrace();
			wheel_mon.setCurrentItem(0);
			selectMon = mMonthList.get(0);
			wheel_hours.setCurrentItem(0);
			selectHour = hoursList.get(0);
			wheel_mins.setCurrentItem(0);
			selectMins = minsList.get(0);
		}
	}

	String selectHour, selectMins,selectMon;//全局变量，选择的时间和分钟
	ArrayList<String> hoursList;//全局变量，小时
	ArrayList<String> minsList = new ArrayList<String>();//初始化一次分钟后面公用
	ArrayList<String> mMonthList;//初始化日期
	private final static String hour = "24";

	/**
	 * Returns 90 consecutive days starting today as "yyyy年MM月dd日EE"; the calendar is reset to now
	 * on each pass so that i days are added from today.
	 */
	public ArrayList<String> initmon() {
		ArrayList<String> mMonth = new ArrayList<String>();// 月份
		Calendar theCa = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE");
		for (int i = 0; i < 90; i++) {
			theCa.setTime(new Date());
			theCa.add(theCa.DATE, i);// 你要加减的日期
			Date date = theCa.getTime();
			String str = sdf.format(date);
			mMonth.add(str);
		}
		return mMonth;
	}
	/**
	 * 从明天开始的日期
	 * @return
	 */
	public ArrayList<String> initmonNext() {
		ArrayList<String> mMonth = new ArrayList<String>();// 月份
		Calendar theCa = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE");
		for (int i = 1; i < 91; i++) {
			theCa.setTime(new Date());
			theCa.add(theCa.DATE, i);// 你要加减的日期
			Date date = theCa.getTime();
			String str = sdf.format(date);
			mMonth.add(str);
		}
		return mMonth;
	}
	/**
	 * 分钟
	 */
	public void initMorning() {
		minsList.clear();
		minsList.add("00分");
		minsList.add("10分");
		minsList.add("20分");
		minsList.add("30分");
		minsList.add("40分");
		minsList.add("50分");
	}
	/**
	 * 不是当前时间加4小时
	 * @return
	 */
	public ArrayList<String> inithour() {
		ArrayList<String> hoursList = new ArrayList<String>();
		String string = "";
		for (int i = 0; i < 24; i++) {
			if (i == 0) {
				string = "00";
			} else if (i < 10) {
				string = 0 + "" + i;
			} else if (i >= 10) {
				string = i + "";
			}
			hoursList.add(string);
		}
		return hoursList;
	}

	/** 初始化小时和分钟 */
	public ArrayList<String> initMorningAndMinsCurrent() {
		// 获取当前时间
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		String string_ = format.format(new Date());
		int k = Integer.parseInt(string_.substring(0, 2)) + 4;
		initMorning();// 初始化分钟
		boolean istime50 = false;
		//当前分钟算到多少分钟
		int minss = Integer.parseInt(string_.substring(3, 5));
		// Each band removes the slots at or before the current minute: minute 10 removes 00 and
		// 10? No, only 00 for 1-10; e.g. minute 25 removes 00, 10 and 20.
		if (minss==0) {
			initMorning();
		} else if (minss<=10) {
			initMorning();
			minsList.remove("00分");
		} else if (minss>10&&minss<=20) {
			initMorning();
			minsList.remove("00分");
			minsList.remove("10分");
		} else if (minss>20&&minss<=30) {
			initMorning();
			minsList.remove("00分");
			minsList.remove("10分");
			minsList.remove("20分");
		} else if (minss>30&&minss<=40) {
			initMorning();
			minsList.remove("00分");
			minsList.remove("10分");
			minsList.remove("20分");
			minsList.remove("30分");
		} else if (minss>40&&minss<=50) {
			initMorning();
			minsList.remove("00分");
			minsList.remove("10分");
			minsList.remove("20分");
			minsList.remove("30分");
			minsList.remove("40分");
		} else if (minss>50&&minss<=59) {//最后一个小时 50分和59分都是小时加1，分钟置为00
			initMorning();
			istime50 = true;
		}
		ArrayList<String> hoursList = new ArrayList<String>();
		String string = "";
		if (k >= 24 || (istime50 && k == 23)) {//隔天
			mMonthList = initmonNext();
			k = k - 24;
			if(istime50){k++;}//最后一个小时 50分和59分都是小时加1，分钟置为00
			for (int i = k; i < 24; i++) {
				if (i == 0) {
					string = "00";
				} else if (i < 10) {
					string = 0 + "" + i;
				} else if (i >= 10) {
					string = i + "";
				}
				hoursList.add(string);
			}
		} else {
			if(istime50){k++;}//最后一个小时 50分和59分都是小时加1，分钟置为00
			for (int i = k; i < 24; i++) {
				if (i == 0) {
					string = "00";
				} else if (i < 10) {
					string = 0 + "" + i;
				} else if (i >= 10) {
					string = i + "";
				}
				hoursList.add(string);
			}
		}
		return hoursList;
	}

	/**
	 * 显示弹窗并设置屏幕的背景透明度
	 */
	public void showPop() {
		if (!(mPop instanceof PopupWindow)) {
			// A non-null mPop is always a PopupWindow, so the show call goes through
			// VdsAgent.showAtLocation, anchored at the bottom of mParent.
			mPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
		} else {
			VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);
		}
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Dims the activity window while the popup is open; the dismiss listener restores alpha 1.
		params.alpha = 0.7f;
		activity.getWindow().setAttributes(params);
	}

	public void dismissPop() {
		mPop.dismiss();
	}

	private void initWheelHours() {
		wheel_hoursAdapter = new TimeAdapter(hoursList, HOUR);
		wheel_hours.setViewAdapter(wheel_hoursAdapter, HOUR);
		// Otherwise GoHours keeps the prior hour when the new list still contains it, else selects
		// the first one.
		if(hoursList.size() == 1 && hoursList.get(0).equals(hour)){
			wheel_hours.setCurrentItem(0);
			selectHour="00";
		}else {
			GoHours();
		}
	}

	private void initWheelMins() {
		wheel_minsAdapter = new TimeAdapter(minsList, MINS);
		wheel_mins.setViewAdapter(wheel_minsAdapter, MINS);
		GoMins();
	}
	
	/**
	 * Adapter for one wheel; type selects the label format, MON, HOUR or minute as-is.
	 */
	class TimeAdapter extends AbstractWheelAdapter {
		private ArrayList<String> timeList;
		private String type;
		public TimeAdapter(ArrayList<String> timeList,String type) {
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
			// A new TextView is built only when no recycled view is given; the text is set every
			// call.
			if (convertView == null) {
				TextView tv_time = new TextView(activity);
				tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size16sp));
				tv_time.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				tv_time.setGravity(Gravity.CENTER);
				float textsize_timewheel = activity.getResources().getDimension(R.dimen.textsize_timewheel);
				tv_time.setPadding(0, (int) textsize_timewheel, 0, (int)textsize_timewheel);
				convertView = tv_time;
			}
			if(MON.equals(type)){
				if(index==0){
					Calendar theCa = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日EE");
					theCa.setTime(new Date());
					theCa.add(theCa.DATE, 0);//你要加减的日期  
					Date date=theCa.getTime();
					String str = sdf.format(date);
					// If the first day is today, its first 11 characters ("yyyy年MM月dd日") are
					// replaced by "今天" and the weekday is kept; other days drop the 5-character
					// "yyyy年" prefix.
					if(str.equals(timeList.get(index))){
						((TextView) convertView).setText(str.replace(str.substring(0, 11), "今天"));
					}else{
						((TextView) convertView).setText(timeList.get(index).substring(5));
					}
				}else{
					((TextView) convertView).setText(timeList.get(index).substring(5));
				}
			}else if(HOUR.equals(type)){
				((TextView) convertView).setText(Integer.parseInt(timeList.get(index)) + "时");
			}else{
				((TextView) convertView).setText(timeList.get(index));
			}
			return convertView;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			return null;
		}
	}
	/**
	 * Selects the index of selectHour in hoursList, or index 0 when it is absent, so selectHour
	 * always holds a listed value.
	 */
	private void GoHours(){
		//无论如何都保证有值
		if (hoursList.contains(selectHour)) {
			int i=0;
			for(i=0;i<hoursList.size();i++){
				if(hoursList.get(i).equals(selectHour)){
					break;
				}
			}
			wheel_hours.setCurrentItem(i);
			selectHour = hoursList.get(i);
		}else{
			wheel_hours.setCurrentItem(0);
			selectHour = hoursList.get(0);
		}
	}
	/**
	 * Same lookup as GoHours, for the minute wheel.
	 */
	private void GoMins(){
		if (minsList.contains(selectMins)) {
			int i=0;
			for(i=0;i<minsList.size();i++){
				if(minsList.get(i).equals(selectMins)){
					break;
				}
			}
			wheel_mins.setCurrentItem(i);
			selectMins = minsList.get(i);
		}else{
			wheel_mins.setCurrentItem(0);
			selectMins = minsList.get(0);
		}
	}
	/**
	 * Same lookup as GoHours, for the day wheel.
	 */
	private void GoMon(){
		//无论如何都保证有值
		if (mMonthList.contains(selectMon)) {
			int i=0;
			for(i=0;i<mMonthList.size();i++){
				if(mMonthList.get(i).equals(selectMon)){
					break;
				}
			}
			wheel_mon.setCurrentItem(i);
			selectMon = mMonthList.get(i);
		}else{
			wheel_mon.setCurrentItem(0);
			selectMon = mMonthList.get(0);
		}
	}
}
