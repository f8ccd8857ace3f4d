/*
 * Drives a popup with a day wheel and a half-hour time wheel that pick both a car take time and a
 * return time, one side at a time. Callers pass opening hours, a lead time and a day range through
 * setDaysAndHour and setDaysAndHourReturn. These build, for each side, a list of day labels with
 * matching start instants and a list of "HH:mm" slots, and initAdapter then binds the two wheels
 * to whichever side mType selects. Scroll listeners read the settled wheel, push the other side so
 * the return stays after the take, rebuild the lists and recompute the rental length shown in the
 * title. The OK button parses the two selected day-and-time strings and hands epoch millis to
 * MakeSureInterface, while static helpers work out default instants and minute counts.
 */
package com.lorviren.rentcar.takecar.wegit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.wegit.MyPopuwindows;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.listener.base.DebounceClickListener;
import com.lorviren.common.ui.widget.wheel.AbstractWheelAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择 提车时间，还车时间
* @ClassName: CarRentalPop 
*
 */
@SuppressLint("SimpleDateFormat")
public class CarRentalPop extends MyPopuwindows {

	// 最大日期
	private int maxDay;

	/**
	 * Number of days after the creation moment that the return day list may reach;
	 * setDaysReturnCar stops adding days once now plus this many days is reached.
	 */
	private int maxDayReturnCar;

	// 最大时间
	private String maxHour;

	/**
	 * Lead time for the return side, in the same whole-hours or "时.分" form that setMaxHour reads;
	 * it shifts the earliest return instant forward from now.
	 */
	private String maxHourReturnCar;

	// 开始营业时间
	private String openStartTime;

	/**
	 * Return-side closing time as "HH:mm"; it is joined to a "yyyy-MM-dd" date and parsed, so a
	 * value in another shape makes those parses fail and leaves the bound at 0.
	 */
	private String openEndTimeReturnCar;

	/**
	 * Return-side opening time as "HH:mm". On the first return day, setTimesReturnCar may replace
	 * it with the take-side opening time when that one is later.
	 */
	private String openStartTimeReturnCar;

	// 营业结束时间
	private String openEndTime;

	/**
	 * Rebuilt every time the wheels are refreshed, so it always wraps the list of the side
	 * currently shown on the day wheel.
	 */
	private TimeAdapter wheel_dayAdapter;

	/**
	 * Rebuilt together with the day adapter; it wraps either times or timesReturnCar, depending on
	 * mType at the moment of the rebuild.
	 */
	private TimeAdapter wheel_timeAdapter;

	/**
	 * Tag that TimeAdapter compares against its own type to render an entry as a day (with 今天/明天
	 * handling) rather than as a plain string.
	 */
	private String dayType = "0";

	/**
	 * Tag for time-slot adapters; with this type the entry text is shown unchanged.
	 */
	private String timeType = "1";

	/**
	 * Day labels in "yyyy年MM月dd日 EE" form. They are kept index for index with dates, because
	 * setTimes reads dates at the wheel index that was picked from this list.
	 */
	private ArrayList<String> days = new ArrayList<String>();

	/**
	 * Half-hour "HH:mm" slots for the chosen take day, from opening time (or the earliest allowed
	 * time on the first day) up to closing time inclusive.
	 */
	private ArrayList<String> times = new ArrayList<String>();

	/**
	 * Start instants of the take days. The first entry carries the earliest allowed time, and
	 * every later entry has the same clock time one day further on.
	 */
	private ArrayList<Date> dates = new ArrayList<Date>();

	/**
	 * Return-side counterpart of dates, filled by setDaysReturnCar and read by setTimesReturnCar.
	 */
	private ArrayList<Date> datesReturnCar = new ArrayList<Date>();

	/**
	 * Return-side day labels, in the same format as days so that take and return days can be
	 * compared as strings.
	 */
	private ArrayList<String> daysReturnCar = new ArrayList<String>();

	/**
	 * Return-side half-hour slots for the chosen return day.
	 */
	private ArrayList<String> timesReturnCar = new ArrayList<String>();

	/**
	 * Current take day label. It is joined with selectTime and a space, then parsed with
	 * "yyyy年MM月dd日 EE HH:mm", so both must keep their list formats.
	 */
	private String selectDay = "";

	/**
	 * Current take slot as "HH:mm". setTimes uses it to find the same clock time in a rebuilt
	 * list, so it outlives list rebuilds.
	 */
	private String selectTime = "";

	/**
	 * Current return day label, in the same format as selectDay.
	 */
	private String selectDayReturnCar = "";

	/**
	 * Current return slot as "HH:mm", matched against timesReturnCar when that list is rebuilt.
	 */
	private String selectTimeReturnCar = "";

	/**
	 * Index into days. The listeners and initTime pass it to get() after they change it, so it has
	 * to stay within the list bounds.
	 */
	private int selectDayIndex = 0;

	/**
	 * Index into times; setTimes lowers it to the last slot when the rebuilt list is shorter.
	 */
	private int selectTimeIndex = 0;

	/**
	 * Index into daysReturnCar; the listeners clamp it to the last day after every forward shift.
	 */
	private int selectDayIndexReturnCar = 0;

	/**
	 * Index into timesReturnCar; setTimesReturnCar clamps it when the rebuilt list is shorter.
	 */
	private int selectTimeIndexReturnCar = 0;

	/**
	 * Shared by both sides: it shows days when mType is 1 and daysReturnCar otherwise, and every
	 * refresh swaps its adapter.
	 */
	private WheelView wheel_day;

	/**
	 * Shared time wheel; it shows times or timesReturnCar, following the same mType rule as the
	 * day wheel.
	 */
	private WheelView wheel_time;

	/**
	 * Used by TimeAdapter to create and style the row text views.
	 */
	private Context mContext;

	/**
	 * Close button; a click only dismisses the popup.
	 */
	private TextView plate_wheel_close;

	/**
	 * Shows the rental length text built by setTakeReturnTime, such as "共3天" or "2小时".
	 */
	private TextView tv_title;

	/**
	 * Made visible when the leftover hours are rounded up into an extra day, and hidden when they
	 * are shown as hours.
	 */
	private TextView tv_hour;

	private TextView time_wheel_ok;

	/**
	 * Switching its checked button changes mType and rebuilds the wheels for that side.
	 */
	private RadioGroup radioGroup_time;

	/**
	 * Also acts as a label: setTakeReturnTime writes "取车时间" with the chosen "MM-dd HH:mm" into it.
	 */
	private RadioButton take_car_time;

	/**
	 * Label and toggle for the return side, filled the same way with "还车时间".
	 */
	private RadioButton return_car_time;

	/**
	 * Moment the popup was constructed. setDays and setDaysReturnCar count the lead time and the
	 * day range from it, not from the moment the lists are rebuilt.
	 */
	private Date date;

	// 1表示点击的是取车时间
	private int mType;

	/**
	 * Receives the chosen take and return instants when OK is pressed; null means OK only
	 * dismisses.
	 */
	private MakeSureInterface makeSureInterface;

	/**
	 * Preset take day taken from the caller's epoch value. setDaySelectIndex uses it once to place
	 * the day wheel and then clears it to "".
	 */
	private String take_car_date_day = "";

	/**
	 * Preset return day label, used once by setDaySelectIndexReturnCar and then cleared.
	 */
	private String return_car_date_day = "";

	/**
	 * Preset take slot "HH:mm", used once by setTimeSelectIndex and then cleared.
	 */
	private String take_car_hour_miniute = "";

	/**
	 * Preset return slot "HH:mm", used once by setTimeSelectIndexReturnCar and then cleared.
	 */
	private String return_car_hour_miniute = "";

	private boolean isSelectTakeCarTime = false;

	private boolean isSelectReturnCarTime = false;
	
	/**
	 * 租车初始天数
	 */
	private int mDaysTime = 2;

	/**
	 * Kept so the next initAdapter call can detach this exact listener object before it attaches a
	 * new one.
	 */
	private OnWheelScrollListener dayScrollListener;

	/**
	 * Same role for the time wheel listener, so repeated initAdapter calls do not stack listeners.
	 */
	private OnWheelScrollListener timeScrollListener;

	/**
	 * 
	 * @param type
	 *            1表示点击的是取车时间
	 * @param makeSureInterface
	 */
	public CarRentalPop(Context mContext, View parent, int type, MakeSureInterface makeSureInterface) {

		// The parent passed here is the popup content; all child views below are looked up inside
		// it, so its layout must contain each of these ids.
		super(mContext, parent);
		this.mContext = mContext;
		this.mType = type;
		this.makeSureInterface = makeSureInterface;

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

		// The buttons are checked before setOnPress attaches the RadioGroup listener, so this
		// initial check does not trigger a rebuild.
		if (type == 1) {

			take_car_time.setChecked(true);

		} else {

			return_car_time.setChecked(true);
		}

		setOnPress();
	}

	/**
	 * Same setup as the other constructor, but it also stores the gap in days between take and
	 * return (default 2) that the scroll listeners use to shift the return day.
	 */
	public CarRentalPop(Context mContext, View parent, int type, boolean isSelectTakeCarTime, boolean isSelectReturnCarTime,int daysTime,MakeSureInterface makeSureInterface) {

		super(mContext, parent);
		this.mContext = mContext;
		this.mType = type;
		this.mDaysTime = daysTime;
		this.makeSureInterface = makeSureInterface;

		this.isSelectTakeCarTime = isSelectTakeCarTime;
		this.isSelectReturnCarTime = isSelectReturnCarTime;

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

		if (type == 1) {

			take_car_time.setChecked(true);

		} else {

			return_car_time.setChecked(true);
		}

		setOnPress();
	}

	/**
	 * Binds both wheels to the lists of the side that mType selects and positions them at the
	 * stored indexes. It then attaches the scroll listeners that keep the two sides consistent, so
	 * it must run after the lists are filled.
	 */
	private void initAdapter() {

		// 当前时间日期项
		int dayIndex;

		// 当前时间项
		int timeIndex;

		// mType 1 shows the take lists, and any other value shows the return lists; the stored
		// indexes must already be valid for those lists.
		if (mType == 1) {

			dayIndex = selectDayIndex;

			timeIndex = selectTimeIndex;

			wheel_dayAdapter = new TimeAdapter(days, dayType);
			wheel_day.setViewAdapter(wheel_dayAdapter, "");

			wheel_day.setCurrentItem(dayIndex);

			wheel_timeAdapter = new TimeAdapter(times, timeType);
			wheel_time.setViewAdapter(wheel_timeAdapter, "");

			wheel_time.setCurrentItem(timeIndex);

		} else {

			dayIndex = selectDayIndexReturnCar;

			timeIndex = selectTimeIndexReturnCar;

			wheel_dayAdapter = new TimeAdapter(daysReturnCar, dayType);
			wheel_day.setViewAdapter(wheel_dayAdapter, "");

			wheel_day.setCurrentItem(dayIndex);

			wheel_timeAdapter = new TimeAdapter(timesReturnCar, timeType);
			wheel_time.setViewAdapter(wheel_timeAdapter, "");

			wheel_time.setCurrentItem(timeIndex);
		}

		// After the day wheel settles, re-derives the other side so the return time stays after
		// the take time, then rebuilds both lists and the wheels.
		// initAdapter runs again on every reload, so the listener that it added before is removed.
		wheel_day.removeScrollingListener(dayScrollListener);
		wheel_day.addScrollingListener(dayScrollListener = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {


			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				// Until all four lists hold entries, a settled scroll changes nothing, because the
				// index lookups below would fail on an empty list.
				if (ListUtils.isEmpty(days)) {

					return;
				}

				if (ListUtils.isEmpty(times)) {

					return;
				}

				if (ListUtils.isEmpty(datesReturnCar)) {

					return;
				}

				if (ListUtils.isEmpty(timesReturnCar)) {

					return;
				}

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE HH:mm");

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy年MM月dd日 EE");

				if (mType == 1) {

					// Take side: the new take day comes from the wheel, and the return day is then
					// re-derived from it.
					selectDayIndex = wheel.getCurrentItem();

					selectDay = days.get(selectDayIndex);

					long takeCarDate = 0;

					long returnCarDate = 0;

					try {
						// Compares the first entries of the two day lists. If the return list
						// starts a day later, its indexes are offset by one, so one is subtracted
						// to keep the calendar gap at mDaysTime days. Example with mDaysTime 2 and
						// take index 3: the return index is 4 when the return list starts a day
						// later, and 5 when both lists start on the same day.
						takeCarDate = sdfDay.parse(days.get(0)).getTime();
						returnCarDate = sdfDay.parse(daysReturnCar.get(0)).getTime();
					} catch (ParseException e1) {

						e1.printStackTrace();
						AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e1)).setMethod("CarRentalPop:wheel_day:ParseException").setLogStore("app-log").build());
					}

					// If either parse fails, both values stay 0 and the un-offset branch is taken.
					if (returnCarDate > takeCarDate) {
						selectDayIndexReturnCar = selectDayIndex + mDaysTime - 1;
					} else {
						selectDayIndexReturnCar = selectDayIndex + mDaysTime;
					}

					// Near the end of the range the shifted index would pass the last return day,
					// so it is clamped, and the return day may end up equal to the take day.
					if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

						selectDayIndexReturnCar = daysReturnCar.size() - 1;
					}

					selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);

					// When clamping made both days the same, the take day steps back by one. If
					// the take slot is not before the return slot, the return slot is placed one
					// step after the take slot.
					if (selectDay.equals(selectDayReturnCar)) {

						selectDayIndex = selectDayIndex - 1;

						long takeCarTime = getStringTimeToLong(selectTime);

						long returnCarTime = getStringTimeToLong(selectTimeReturnCar);

						if (takeCarTime >= returnCarTime) {

							// Looks for the take clock time among the return slots. A match puts
							// the return slot just after it, and a match on the last slot rolls
							// the return to the first slot of the next day.
							for (int index = 0; index < timesReturnCar.size(); index++) {

								if (selectTime.equals(timesReturnCar.get(index))) {

									selectTimeIndexReturnCar = index + 1;

									if (selectTimeIndexReturnCar > timesReturnCar.size() - 1) {

										selectTimeIndexReturnCar = timesReturnCar.size() - 1;

										selectDayIndexReturnCar = selectDayIndexReturnCar + 1;

										selectTimeIndexReturnCar = 0;

										// With no next day available, the return stays on the last
										// slot of the last day, and the take slot is moved to the
										// entry just before that clock time in times.
										if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

											selectDayIndexReturnCar = daysReturnCar.size() - 1;

											selectTimeIndexReturnCar = timesReturnCar.size() - 1;

											String selectTimeIndexReturnCarString = timesReturnCar.get(selectTimeIndexReturnCar);

											for (int j = 0; j < times.size(); j++) {

												if (selectTimeIndexReturnCarString.equals(times.get(j))) {

													selectTimeIndex = j - 1;

													selectTimeReturnCar = times.get(selectTimeIndex);

													break;
												}
											}
										}

									}

									break;
								}

								// Reached only when no return slot matched the take time, because
								// a match leaves the loop earlier; the return then moves to the
								// first slot of the next day.
								if (index == timesReturnCar.size() - 1) {

									selectDayIndexReturnCar = selectDayIndexReturnCar + 1;

									selectTimeIndexReturnCar = 0;

									if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

										selectDayIndexReturnCar = daysReturnCar.size() - 1;

										selectTimeIndexReturnCar = timesReturnCar.size() - 1;

										String selectTimeIndexReturnCarString = timesReturnCar.get(selectTimeIndexReturnCar);

										for (int j = 0; j < times.size(); j++) {

											if (selectTimeIndexReturnCarString.equals(times.get(j))) {

												selectTimeIndex = j - 1;

												selectTimeReturnCar = times.get(selectTimeIndex);

												break;
											}
										}
									}

									break;
								}

							}

						}
					}

					// Re-reads the strings from the possibly adjusted indexes, because the
					// branches above change indexes without always updating the matching strings.
					selectDay = days.get(selectDayIndex);

					selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);

					int dayIndex = selectDayIndex;

					selectTime = times.get(selectTimeIndex);

					selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

					// The take day's slot list is rebuilt for the day index captured above, and
					// the return slots for the return day, before the wheels are re-bound.
					setTimes(dayIndex);

					setTimesReturnCar(selectDayIndexReturnCar);

					wheel_dayAdapter = new TimeAdapter(days, dayType);
					wheel_day.setViewAdapter(wheel_dayAdapter, "");

					wheel_day.setCurrentItem(dayIndex);

					wheel_timeAdapter = new TimeAdapter(times, timeType);
					wheel_time.setViewAdapter(wheel_timeAdapter, "");

					// setTimes moved selectTimeIndex to where selectTime stands in the new list.
					wheel_time.setCurrentItem(selectTimeIndex);

					setTakeReturnTime();

				} else {

					// Return side: the new return day comes from the wheel, and it is checked
					// against the take day that is already chosen.
					selectDayIndexReturnCar = wheel.getCurrentItem();

					selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);

					long takeCarDate = 0;

					long takeCarTime = getStringTimeToLong(selectTime);

					long returnCarDate = 0;

					long returnCarTime = getStringTimeToLong(selectTimeReturnCar);

					try {
						// A parse failure leaves both dates at 0, and since 0 >= 0 the correction
						// below then runs.
						takeCarDate = sdfDay.parse(selectDay).getTime();
						returnCarDate = sdfDay.parse(selectDayReturnCar).getTime();
					} catch (ParseException e1) {

						e1.printStackTrace();
					}

					// A return day that is not after the take day is moved to the day after the
					// take day in the return list. If the take day is missing from that list, the
					// first return day is used.
					if (takeCarDate >= returnCarDate) {

						boolean isSelect = false;

						for (int index = 0; index < daysReturnCar.size(); index++) {

							if (selectDay.equals(daysReturnCar.get(index))) {

								selectDayIndexReturnCar = index + 1;

								isSelect = true;

								if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

									selectDayIndexReturnCar = daysReturnCar.size() - 1;
								}

								break;
							}
						}

						if (!isSelect) {

							selectDayIndexReturnCar = 0;
						}

						// Times are compared in minutes of the day. Example: take 10:00 (600) and
						// return 09:30 (570) move the return slot to the one after the take time's
						// position in timesReturnCar; past the last slot it rolls to the next
						// day's first slot, clamped to the final slot of the final day.
						if (takeCarTime >= returnCarTime) {

							boolean isSelectTime = false;

							for (int index = 0; index < timesReturnCar.size(); index++) {

								if (selectTime.equals(timesReturnCar.get(index))) {

									selectTimeIndexReturnCar = index + 1;

									isSelectTime = true;

									if (selectTimeIndexReturnCar > timesReturnCar.size() - 1) {

										selectTimeIndexReturnCar = 0;

										selectDayIndexReturnCar = selectDayIndexReturnCar + 1;

										if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

											selectDayIndexReturnCar = daysReturnCar.size() - 1;

											selectTimeIndexReturnCar = timesReturnCar.size() - 1;

										}

									}

									break;
								}

							}

							// When the take time is not among the return slots, the return moves
							// to the first slot of the following day.
							if (!isSelectTime) {

								selectTimeIndexReturnCar = 0;

								selectDayIndexReturnCar = selectDayIndexReturnCar + 1;

								if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

									selectDayIndexReturnCar = daysReturnCar.size() - 1;

									selectTimeIndexReturnCar = timesReturnCar.size() - 1;

								}
							}

						}

					}

					selectDay = days.get(selectDayIndex);

					selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);

					selectTime = times.get(selectTimeIndex);

					selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

					setTimes(selectDayIndex);

					setTimesReturnCar(selectDayIndexReturnCar);

					// In return mode the day wheel is re-bound to the return lists, because the
					// listener is attached to that same shared wheel.
					wheel_dayAdapter = new TimeAdapter(daysReturnCar, dayType);
					wheel_day.setViewAdapter(wheel_dayAdapter, "");

					wheel_day.setCurrentItem(selectDayIndexReturnCar);

					wheel_timeAdapter = new TimeAdapter(timesReturnCar, timeType);
					wheel_time.setViewAdapter(wheel_timeAdapter, "");

					wheel_time.setCurrentItem(selectTimeIndexReturnCar);

					setTakeReturnTime();
				}
				
				// Logging sits in its own try so that a failure while building or sending the log
				// message cannot interrupt the selection that has already been applied.
				try {
					 AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(CarRentalPop.class.getName() + ":租车时间选择器滑动日期").setMethod(CarRentalPop.class.getName() + ":initAdapter()").build());
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		});

		wheel_time.removeScrollingListener(timeScrollListener);
		wheel_time.addScrollingListener(timeScrollListener = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {


			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				if (ListUtils.isEmpty(days)) {

					return;
				}

				if (ListUtils.isEmpty(times)) {

					return;
				}

				if (ListUtils.isEmpty(datesReturnCar)) {

					return;
				}

				if (ListUtils.isEmpty(timesReturnCar)) {

					return;
				}

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE HH:mm");

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy年MM月dd日 EE");

				if (mType == 1) {

					// Take side: a new take slot is read from the wheel, and then the return is
					// checked against it.
					selectTimeIndex = wheel.getCurrentItem();

					selectTime = times.get(selectTimeIndex);

					long takeCarTime = getStringTimeToLong(selectTime);

					long returnCarTime = getStringTimeToLong(selectTimeReturnCar);

					long takeCarDate = 0;

					long returnCarDate = 0;

					try {
						takeCarDate = sdfDay.parse(selectDay).getTime();
						returnCarDate = sdfDay.parse(selectDayReturnCar).getTime();
					} catch (ParseException e1) {

						e1.printStackTrace();
						AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e1)).setMethod("CarRentalPop:wheel_time:ParseException").setLogStore("app-log").build());
					}

					// When take and return fall on the same day, the return day jumps forward by
					// mDaysTime and its slot resets to the first one. The block below handles the
					// case where the take day is the last one and that jump can only be clamped.
					if (selectDay.equals(selectDayReturnCar)) {

						selectDayIndexReturnCar = selectDayIndexReturnCar + mDaysTime;
						selectTimeIndexReturnCar = 0;

						// On the last take day, the return stays on that same day, so the return
						// slot is placed right after the take time. When that passes the end, the
						// return takes the final slot and the take slot moves to the entry just
						// before it in times.
						if (selectDayIndex == days.size() - 1) {

							boolean isSelectTime = false;

							for (int index = 0; index < timesReturnCar.size(); index++) {

								if (selectTime.equals(timesReturnCar.get(index))) {

									isSelectTime = true;

									selectTimeIndexReturnCar = index + 1;

									if (selectTimeIndexReturnCar > timesReturnCar.size() - 1) {

										selectTimeIndexReturnCar = timesReturnCar.size() - 1;

										for (int j = 0; j < times.size(); j++) {

											if (timesReturnCar.get(timesReturnCar.size() - 1).equals(times.get(j))) {

												selectTimeIndex = j - 1;

												break;
											}
										}
									}

									break;
								}

							}

							// The take time is not among the return slots. If the take is earlier
							// than the current return slot, the return uses the first slot;
							// otherwise it uses the last slot. In both cases the take slot becomes
							// the entry just before the matching clock time in times.
							if (!isSelectTime) {

								if (takeCarTime < returnCarTime) {

									for (int j = 0; j < times.size(); j++) {

										selectTimeIndexReturnCar = 0;

										if (timesReturnCar.get(selectTimeIndexReturnCar).equals(times.get(j))) {

											selectTimeIndex = j - 1;
										}
									}

								} else {

									for (int j = 0; j < times.size(); j++) {

										selectTimeIndexReturnCar = timesReturnCar.size() - 1;

										if (timesReturnCar.get(selectTimeIndexReturnCar).equals(times.get(j))) {

											selectTimeIndex = j - 1;
										}

									}

								}
							}
						}

						// Clamps the forward jump, so a take day near the end of the range cannot
						// push the return day past the list.
						if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

							selectDayIndexReturnCar = daysReturnCar.size() - 1;
						}

					} else {

						// Different days: the return keeps the same clock time as the take when
						// that slot exists. Otherwise it goes to the first slot, and when the take
						// is not earlier it also moves forward one day.
						boolean isSelectTime = false;

						for (int index = 0; index < timesReturnCar.size(); index++) {

							if (selectTime.equals(timesReturnCar.get(index))) {

								isSelectTime = true;

								selectTimeIndexReturnCar = index;

								break;
							}
						}

						if (!isSelectTime) {

							if (takeCarTime < returnCarTime) {

								selectTimeIndexReturnCar = 0;

							} else {

								selectTimeIndexReturnCar = 0;

								selectDayIndexReturnCar = selectDayIndexReturnCar + 1;

								// If there is no next day, the return holds the last slot of the
								// last day, and the take slot moves to the entry just before that
								// clock time in times.
								if (selectDayIndexReturnCar > daysReturnCar.size() - 1) {

									selectDayIndexReturnCar = daysReturnCar.size() - 1;

									selectTimeIndexReturnCar = timesReturnCar.size() - 1;

									for (int index = 0; index < times.size(); index++) {

										String selectTimeIndexReturnCarString = timesReturnCar.get(timesReturnCar.size() - 1);

										if (selectTimeIndexReturnCarString.equals(times.get(index))) {

											selectTimeIndex = index - 1;
										}

									}

								}
							}
						}
					}

					selectDay = days.get(selectDayIndex);

					selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);

					selectTime = times.get(selectTimeIndex);

					selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

					// Only the time wheel is re-bound here, since the take day list did not change
					// when a slot was scrolled.
					wheel_timeAdapter = new TimeAdapter(times, timeType);
					wheel_time.setViewAdapter(wheel_timeAdapter, "");

					wheel_time.setCurrentItem(selectTimeIndex);

				} else {

					// Return side: a new return slot is read from the wheel and checked against
					// the chosen take day and time.
					selectTimeIndexReturnCar = wheel.getCurrentItem();

					selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

					long takeCarDate = 0;

					long takeCarTime = getStringTimeToLong(selectTime);

					long returnCarDate = 0;

					long returnCarTime = getStringTimeToLong(selectTimeReturnCar);

					try {
						takeCarDate = sdfDay.parse(selectDay).getTime();
						returnCarDate = sdfDay.parse(selectDayReturnCar).getTime();
					} catch (ParseException e1) {

						e1.printStackTrace();
					}

					// Only when the return day is not after the take day and the return time is
					// not after the take time is the return slot moved, to the one just after the
					// take time. Example: take 10:00 matching return index 4 gives index 5; with
					// no match the return goes to the last slot of that day.
					if (takeCarDate >= returnCarDate) {

						if (takeCarTime >= returnCarTime) {

							boolean isSelectTime = false;

							for (int index = 0; index < timesReturnCar.size(); index++) {

								if (selectTime.equals(timesReturnCar.get(index))) {

									selectTimeIndexReturnCar = index + 1;

									isSelectTime = true;

									if (selectTimeIndexReturnCar > timesReturnCar.size() - 1) {

										selectTimeIndexReturnCar = timesReturnCar.size() - 1;
									}

									break;
								}
							}

							if (!isSelectTime) {

								selectTimeIndexReturnCar = timesReturnCar.size() - 1;

							}
						}
					}

					selectDay = days.get(selectDayIndex);

					selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);

					selectTime = times.get(selectTimeIndex);

					selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

					wheel_timeAdapter = new TimeAdapter(timesReturnCar, timeType);
					wheel_time.setViewAdapter(wheel_timeAdapter, "");

					wheel_time.setCurrentItem(selectTimeIndexReturnCar);
				}

				// Refreshes both button labels and the rental length from the adjusted selection
				// in both modes.
				setTakeReturnTime();
				
				try {
					 AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(CarRentalPop.class.getName() + ":租车时间选择器滑动时间").setMethod(CarRentalPop.class.getName() + ":initAdapter()").build());
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		});

	}

	/**
	 * 根据营业时间，最大租车时间设置
	 * 
	 * @param maxDay
	 *            最大日期
	 * @param maxHour
	 *            最大时间
	 * @param openStartTime
	 *            开始营业时间 0表示获取不到
	 * @param openEndTime
	 *            营业结束时间
	 * @param take_car_time_long
	 *            初始化时候，已经选择的取车时间，已长整型表示,大于0，表示选择后，去查找该《时间-日期》，若小于或等于0，表示未曾选择过
	 */
	public void setDaysAndHour(int maxDay, String maxHour, String openStartTime, String openEndTime, long take_car_time_long) {
		// "0" as opening start means the hours are unavailable, so nothing is stored or built. A
		// null value throws inside this try and is only logged.
		try {

			if (openStartTime.equals("0")) {

				return;
			}

			this.maxDay = maxDay;
			this.maxHour = maxHour;
			this.openStartTime = openStartTime;
			this.openEndTime = openEndTime;

			// The preset instant is split into a day label and an "HH:mm" string in the same
			// formats as the lists, because the preset lookup works by string equality.
			if (take_car_time_long > 0) {

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy年MM月dd日 EE");

				take_car_date_day = sdfTime.format(new Date(take_car_time_long));

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfTime1 = new SimpleDateFormat("HH:mm");

				take_car_hour_miniute = sdfTime1.format(new Date(take_car_time_long));
			}

			// Builds the take lists, applies the preset and binds the wheels.
			initTime();

		} catch (Exception e) {

			e.printStackTrace();
			AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setDaysAndHour").setLogStore("app-log").build());
		}

	}

	/**
	 * 
	 * @param maxDay
	 * @param maxHour
	 * @param openStartTime
	 * @param openEndTime
	 * @param return_car_time_long
	 *            初始化时候，已经选择的还车时间，已长整型表示,大于0，表示选择后，去查找该《时间-日期》，若小于或等于0，表示未曾选择过
	 */
	public void setDaysAndHourReturn(int maxDay, String maxHour, String openStartTime, String openEndTime, long return_car_time_long) {
		try {

			// Same "0" rule as the take side; the return-side fields are then set from these
			// arguments.
			if (openStartTime.equals("0")) {

				return;
			}

			this.maxDayReturnCar = maxDay;
			this.maxHourReturnCar = maxHour;
			this.openStartTimeReturnCar = openStartTime;
			this.openEndTimeReturnCar = openEndTime;

			if (return_car_time_long > 0) {

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy年MM月dd日 EE");

				return_car_date_day = sdfTime.format(new Date(return_car_time_long));

				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat sdfTime1 = new SimpleDateFormat("HH:mm");

				return_car_hour_miniute = sdfTime1.format(new Date(return_car_time_long));
			}

			// Builds the return lists from the return-side fields and binds the wheels for the
			// current mode.
			initTimeReturnCar();

		} catch (Exception e) {
			e.printStackTrace();
			AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setDaysAndHourReturn").setLogStore("app-log").build());
		}

	}

	/**
	 * 初始化时间
	 */
	private void initTime() {

		// Days must be built before times, because setTimes reads the instant at selectDayIndex
		// from dates; initAdapter comes last so the wheels see the filled lists.
		setDays();
		setTimes(selectDayIndex);
		initAdapter();

		// With no take days, the selection strings keep their previous values and the labels are
		// not refreshed.
		if (ListUtils.isEmpty(dates)) {

			return;
		}

		if (!ListUtils.isEmpty(days)) {

			selectDay = days.get(selectDayIndex);
		}

		if (!ListUtils.isEmpty(times)) {

			selectTime = times.get(selectTimeIndex);
		}

		// Updates the labels and the title; it does nothing until both sides have a day and a
		// time.
		setTakeReturnTime();
	}

	/**
	 * 初始化时间
	 */
	private void initTimeReturnCar() {

		// Same order as initTime, applied to the return lists.
		setDaysReturnCar();

		setTimesReturnCar(selectDayIndexReturnCar);

		initAdapter();

		if (ListUtils.isEmpty(datesReturnCar)) {

			return;
		}

		if (!ListUtils.isEmpty(datesReturnCar)) {

			selectDayReturnCar = daysReturnCar.get(selectDayIndexReturnCar);
		}

		if (!ListUtils.isEmpty(timesReturnCar)) {

			selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);
		}

		// Refreshes the labels once the return selection is set; it still needs the take selection
		// to be filled.
		setTakeReturnTime();
	}

	/**
	 * 根据取车日期，初始化选择器选择的数据项
	 */
	private void setDaySelectIndex() {

		// Exact string match against the day labels. With no match, the previous selectDayIndex
		// stays, which could exceed a shorter rebuilt list.
		for (int i = 0; i < days.size(); i++) {

			if (take_car_date_day.equals(days.get(i))) {

				selectDay = take_car_date_day;
				selectDayIndex = i;
				break;
			}
		}

		// Cleared so that later rebuilds, such as those from the radio toggle, do not snap back to
		// the preset day.
		take_car_date_day = "";

	}

	/**
	 * 根据还车日期，初始化选择器选择的数据项
	 */
	private void setDaySelectIndexReturnCar() {

		// Return-side counterpart; a preset day outside the return range leaves the previous
		// index.
		for (int i = 0; i < daysReturnCar.size(); i++) {

			if (return_car_date_day.equals(daysReturnCar.get(i))) {

				selectDayReturnCar = return_car_date_day;
				selectDayIndexReturnCar = i;
				break;
			}
		}

		// Cleared after one use, just like the take-side preset.
		return_car_date_day = "";

	}

	/**
	 * 根据取车时间，初始化选择器选择的数据项
	 */
	private void setTimeSelectIndex() {

		// Runs only when a preset time exists; otherwise the slot chosen during the list rebuild
		// stays.
		if (!TextUtils.isEmpty(take_car_hour_miniute)) {

			for (int i = 0; i < times.size(); i++) {

				if (take_car_hour_miniute.equals(times.get(i))) {

					selectTime = take_car_hour_miniute;
					selectTimeIndex = i;
					break;
				}
			}
		}

		// Cleared so that only the first build after setDaysAndHour uses the preset.
		take_car_hour_miniute = "";

	}

	/**
	 * 根据还车时间，初始化选择器选择的数据项
	 */
	private void setTimeSelectIndexReturnCar() {

		// Runs only when a return preset exists.
		if (!TextUtils.isEmpty(return_car_hour_miniute)) {

			for (int i = 0; i < timesReturnCar.size(); i++) {

				if (return_car_hour_miniute.equals(timesReturnCar.get(i))) {

					selectTimeReturnCar = return_car_hour_miniute;
					selectTimeIndexReturnCar = i;
					break;
				}
			}
		}

		// Cleared after one use.
		return_car_hour_miniute = "";

	}

	/**
	 * 获取取车时间，还车时间
	 */
	public void setTakeReturnTime() {
		// Fills both button labels and the title from the four selection strings, and stores the
		// two instants in takeTime and returnTime. It returns early if any string is empty or does
		// not parse.
		Date date = null;
		Date dateReturn = null;

		String dstr = selectDay + " " + selectTime;

		String dstrReturnCar = selectDayReturnCar + " " + selectTimeReturnCar;

		if (TextUtils.isEmpty(dstr)) {

			return;
		}

		if (TextUtils.isEmpty(dstrReturnCar)) {

			return;
		}

		if (TextUtils.isEmpty(selectDay)) {

			return;
		}

		if (TextUtils.isEmpty(selectTime)) {

			return;
		}

		if (TextUtils.isEmpty(selectDayReturnCar)) {

			return;
		}

		if (TextUtils.isEmpty(selectTimeReturnCar)) {

			return;
		}

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE HH:mm");

		try {
			// If either parse fails, the matching Date stays null and the method returns before
			// any view is changed.
			date = sdf.parse(dstr);

			dateReturn = sdf.parse(dstrReturnCar);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (date == null) {

			return;
		}

		if (dateReturn == null) {

			return;
		}

		SimpleDateFormat sdfDay = new SimpleDateFormat("MM-dd");
		SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");

		if (mType == 1) {

			take_car_time.setText("取车时间\n" + sdfDay.format(date) + " " + sdfHour.format(date));
			return_car_time.setText("还车时间\n" + sdfDay.format(dateReturn) + " " + sdfHour.format(dateReturn));

		} else {

			take_car_time.setText("取车时间\n" + sdfDay.format(date) + " " + sdfHour.format(date));
			return_car_time.setText("还车时间\n" + sdfDay.format(dateReturn) + " " + sdfHour.format(dateReturn));
		}

		// Kept in fields declared just after this method; the day count below is derived from
		// their difference.
		takeTime = date.getTime();
		returnTime = dateReturn.getTime();

		// Whole hours between take and return; the cast discards any partial hour.
		int time = (int) ((returnTime - takeTime) / (1000 * 60 * 60));

		int remainder = time % 24;// 小时

		// Minutes left beyond the whole hours, from 0 to 59 for a positive gap.
		int remainderMunite = (int) ((returnTime - takeTime) / (1000 * 60)) % 60;// 分钟

		String hourString = "";

		String dayString = "";

		// 还车时间大于取车时间四个小时，按一天算
		if (remainder >= 4) {

			time = (time / 24) + 1;

			tv_hour.setVisibility(View.VISIBLE);

		} else if (remainder == 3 && remainderMunite > 0) {

			time = (time / 24) + 1;

			tv_hour.setVisibility(View.VISIBLE);
		} else {

			// 计算出天数

			time = (time / 24);

			tv_hour.setVisibility(View.GONE);

			// 判断是否多余分钟

			if (remainderMunite > 0) {

				hourString = (remainder + 1) + "小时";

			} else if (remainder > 0) {

				hourString = remainder + "小时";
			}
		}

		// The listener gets the day count after rounding; a gap shorter than one day gives 0.
		if (daysInterface != null) {

			daysInterface.returnDays(time);
		}

		// With zero days, only the hour text is shown, for example "2小时".
		if (time > 0) {

			dayString = "共" + time + "天";
		}

		tv_title.setText(dayString + hourString);

	}

	/**
	 * Take instant in epoch millis from the last successful setTakeReturnTime; 0 until then.
	 */
	private long takeTime = 0;

	/**
	 * Return instant in epoch millis, paired with takeTime.
	 */
	private long returnTime = 0;

	/**
	 * 根据最大租车时间，营业时间,设置日期
	 */
	public void setDays() {
		// Rebuilds days and dates from scratch. The range starts at the earliest allowed take time
		// and ends before now plus maxDay days, so the last entry is always earlier than that
		// bound.
		if (!ListUtils.isEmpty(dates)) {

			dates.clear();
		}

		if (!ListUtils.isEmpty(days)) {

			days.clear();
		}

		Calendar calendar = Calendar.getInstance();

		// Exclusive upper bound: now plus maxDay days, keeping the current clock time.
		calendar.setTime(date);

		// 最大可租日期
		calendar.add(Calendar.DAY_OF_MONTH, maxDay);

		Calendar calendarCurrent = Calendar.getInstance();

		// Earliest take instant: now plus the lead time, then rounded up to a half hour below.
		calendarCurrent.setTime(date);

		// 营业最大时间
		setMaxHour(maxHour, calendarCurrent);

		long lastTime = calendar.getTimeInMillis();

		// 当前日期时间
		SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");

		Date dateLast = calendarCurrent.getTime();

		// Rounds the minutes up to the next half hour, leaving :00 and :30 unchanged. Example:
		// 14:10 becomes 14:30 and 14:45 becomes 15:00. The seconds carried over from now are not
		// cleared.
		String hourString = sdfHour.format(dateLast);

		if (!TextUtils.isEmpty(hourString)) {

			String[] hourStrings = hourString.split(":");

			if (hourStrings != null && hourStrings.length > 1) {

				String s = hourStrings[0];

				String mimute = hourStrings[1];

				int mimuteInt = Integer.parseInt(mimute);

				if (mimuteInt > 0 && mimuteInt <= 30) {

					// 时间
					calendarCurrent.add(Calendar.MINUTE, 30 - mimuteInt);

				} else if (30 < mimuteInt && mimuteInt < 60) {

					// 时间

					calendarCurrent.add(Calendar.MINUTE, 60 - mimuteInt);
				}
			}

		}

		// 日期

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// The opening and closing times are placed on the same date as the earliest instant, so
		// the comparison below is made within that day. A parse failure is logged and leaves the
		// bound at 0.
		String dateFormatOpenStartTime = dateFormat.format(new Date(calendarCurrent.getTimeInMillis())) + " " + openStartTime;

		String dateFormatOpenEndTime = dateFormat.format(new Date(calendarCurrent.getTimeInMillis())) + " " + openEndTime;

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		long timeOpenStartTime = 0;

		long timeOpenEndTime = 0;

		try {
			timeOpenStartTime = dateFormatTime.parse(dateFormatOpenStartTime).getTime();
			timeOpenEndTime = dateFormatTime.parse(dateFormatOpenEndTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setDays").setLogStore("app-log").build());
		}

		long maxEarliest = calendarCurrent.getTimeInMillis();

		// 营业开始时间晚于最早取车时间
		if (timeOpenStartTime > maxEarliest) {

			calendarCurrent.setTime(new Date(timeOpenStartTime));

		} else if (timeOpenEndTime < maxEarliest) {

			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(new Date(timeOpenStartTime));
			calendar1.add(Calendar.DATE, 1);
			calendarCurrent.setTime(calendar1.getTime());

		}

		long currentTime = calendarCurrent.getTimeInMillis();

		// Steps one day at a time, so every dates entry keeps the first entry's clock time and the
		// labels share the same format. Example: maxDay 3 gives at most three days.
		for (; lastTime > currentTime;) {
			dates.add(new Date(currentTime));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE");
			String day = sdf.format(new Date(currentTime));
			// 一天后
			calendarCurrent.add(Calendar.DATE, 1);
			currentTime = calendarCurrent.getTimeInMillis();
			days.add(day);
		}

		// Applies the preset take day, if any, after the list is complete.
		setDaySelectIndex();

	}

	/**
	 * 设置还车时间的数据
	 */
	public void setDaysReturnCar() {

		// Mirrors setDays, using the return-side range, lead time and opening hours.
		if (!ListUtils.isEmpty(datesReturnCar)) {

			datesReturnCar.clear();
		}

		if (!ListUtils.isEmpty(daysReturnCar)) {

			daysReturnCar.clear();
		}

		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		// 最大可租日期
		calendar.add(Calendar.DAY_OF_MONTH, maxDayReturnCar);

		Calendar calendarCurrent = Calendar.getInstance();

		calendarCurrent.setTime(date);

		// 营业最大时间
		setMaxHour(maxHourReturnCar, calendarCurrent);

		long lastTime = calendar.getTimeInMillis();

		// 当前日期时间
		SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");

		Date dateLast = calendarCurrent.getTime();

		String hourString = sdfHour.format(dateLast);

		if (!TextUtils.isEmpty(hourString)) {

			String[] hourStrings = hourString.split(":");

			if (hourStrings != null && hourStrings.length > 1) {

				String s = hourStrings[0];

				String mimute = hourStrings[1];

				int mimuteInt = Integer.parseInt(mimute);

				if (mimuteInt > 0 && mimuteInt <= 30) {

					// 时间
					calendarCurrent.add(Calendar.MINUTE, 30 - mimuteInt);

				} else if (30 < mimuteInt && mimuteInt < 60) {

					// 时间

					calendarCurrent.add(Calendar.MINUTE, 60 - mimuteInt);
				}
			}

		}

		// 日期

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String dateFormatOpenStartTime = dateFormat.format(new Date(calendarCurrent.getTimeInMillis())) + " " + openStartTimeReturnCar;

		String dateFormatOpenEndTime = dateFormat.format(new Date(calendarCurrent.getTimeInMillis())) + " " + openEndTimeReturnCar;

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		long timeOpenStartTime = 0;

		long timeOpenEndTime = 0;

		try {
			timeOpenStartTime = dateFormatTime.parse(dateFormatOpenStartTime).getTime();
			timeOpenEndTime = dateFormatTime.parse(dateFormatOpenEndTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setDaysReturnCar").setLogStore("app-log").build());
		}

		// The same opening-hours clamp as the take side, applied with the return opening times.
		long maxEarliest = calendarCurrent.getTimeInMillis();

		// 营业开始时间晚于最早还车时间
		if (timeOpenStartTime > maxEarliest) {

			calendarCurrent.setTime(new Date(timeOpenStartTime));

		} else if (timeOpenEndTime < maxEarliest) {

			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTime(new Date(timeOpenStartTime));
			calendar1.add(Calendar.DATE, 1);
			calendarCurrent.setTime(calendar1.getTime());
		}

		long currentTime = calendarCurrent.getTimeInMillis();

		for (; lastTime > currentTime;) {
			datesReturnCar.add(new Date(currentTime));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE");
			String day = sdf.format(new Date(currentTime));
			// 一天后
			calendarCurrent.add(Calendar.DATE, 1);
			currentTime = calendarCurrent.getTimeInMillis();
			daysReturnCar.add(day);
		}

		// Applies the preset return day after the list is built.
		setDaySelectIndexReturnCar();

	}

	/**
	 * 根据所选择的日期，设置时间
	 * 
	 * @param dayInDex
	 */
	public void setTimes(int dayInDex) {

		// Rebuilds times for the take day at dayInDex. On the first day, slots start at that day's
		// earliest allowed instant; on later days they start at opening time. Slots stop after the
		// closing time.
		Date date;

		if (!ListUtils.isEmpty(dates)) {

			// dayInDex has to be a valid index into dates; with no dates, the current moment is
			// used instead.
			date = dates.get(dayInDex);

		} else {

			date = new Date();
		}

		if (!ListUtils.isEmpty(times)) {

			times.clear();
		}

		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		SimpleDateFormat sdfMinit = new SimpleDateFormat("mm");
		int minite = Integer.parseInt(sdfMinit.format(date));

		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		int hour = Integer.parseInt(sdf.format(date));

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// For any day after the first, counting starts at that day's midnight, so the loop below
		// skips straight to opening time.
		if (dayInDex > 0) {

			hour = 0;

			String timeString = dateFormat.format(date);

			try {
				calendar.setTime(dateFormat.parse(timeString));
			} catch (ParseException e) {
				e.printStackTrace();
				AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setTimes").setLogStore("app-log").build());
			}
		}

		long currentTimeLong = calendar.getTimeInMillis();

		// Opening and closing times are anchored to the date being listed, so each day is measured
		// against its own hours.
		String dateFormatOpenStartTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + openStartTime;

		String dateFormatOpenEndTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + openEndTime;

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		long timeOpenStartTime = 0;

		long timeOpenEndTime = 0;

		try {
			timeOpenStartTime = dateFormatTime.parse(dateFormatOpenStartTime).getTime();
			timeOpenEndTime = dateFormatTime.parse(dateFormatOpenEndTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int position = 0;

		// Inside the hours, a slot is added and the time moves 30 minutes; before opening, the
		// time jumps to opening; after closing, the loop ends. Example: 09:00 to 18:00 on a later
		// day gives 09:00 through 18:00, which is 19 slots.
		for (; hour < 24;) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

			String day = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

			// The match is checked before the slot is added, so selectTimeIndex follows the same
			// clock time into the rebuilt list when it still exists.
			if (day.equals(this.selectTime)) {

				this.selectTimeIndex = position;
			}

			if (currentTimeLong >= timeOpenStartTime && currentTimeLong <= timeOpenEndTime) {

				times.add(day);
				// 增加半个小时
				calendar.add(Calendar.MINUTE, 30);
				hour = Integer.parseInt(sdf.format(calendar.getTime()));
				currentTimeLong = calendar.getTimeInMillis();
				position++;

			} else {

				if (currentTimeLong < timeOpenStartTime) {

					calendar.setTime(new Date(timeOpenStartTime));
					hour = Integer.parseInt(sdf.format(calendar.getTime()));
					currentTimeLong = calendar.getTimeInMillis();

				} else {

					// When the previous index is past the shorter new list, both the index and the
					// string move to the last slot.
					if (!ListUtils.isEmpty(times)) {

						if (selectTimeIndex > times.size() - 1) {

							selectTimeIndex = times.size() - 1;

							selectTime = times.get(selectTimeIndex);

						}
					}

					break;
				}

			}

		}

		// A preset take time, if set, overrides the carried-over slot.
		setTimeSelectIndex();

	}

	/**
	 * 根据所选择的日期，设置还车时间
	 * 
	 * @param dayInDex
	 */
	public void setTimesReturnCar(int dayInDex) {

		// Return-side counterpart of setTimes. It also makes sure the first return day starts no
		// earlier than the take side opens.
		Date date;

		if (!ListUtils.isEmpty(datesReturnCar)) {

			date = datesReturnCar.get(dayInDex);

		} else {

			date = new Date();
		}

		if (!ListUtils.isEmpty(timesReturnCar)) {

			timesReturnCar.clear();
		}

		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		SimpleDateFormat sdfMinit = new SimpleDateFormat("mm");
		int minite = Integer.parseInt(sdfMinit.format(date));

		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		int hour = Integer.parseInt(sdf.format(date));

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		if (dayInDex > 0) {

			hour = 0;

			String timeString = dateFormat.format(date);

			try {
				calendar.setTime(dateFormat.parse(timeString));
			} catch (ParseException e) {
				e.printStackTrace();
				AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setTimesReturnCar").setLogStore("app-log").build());
			}
		}

		long currentTimeLong = calendar.getTimeInMillis();

		String dateFormatOpenStartTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + openStartTimeReturnCar;

		// 当前车天取车时间是否小于当前车天还车时间，取一个大的。
		if (dayInDex == 0) {

			long openStartTimeTakeCarLong = getStringTimeToLong(openStartTime);

			long openStartTimeReturnCarLong = getStringTimeToLong(openStartTimeReturnCar);

			if (openStartTimeTakeCarLong > openStartTimeReturnCarLong) {

				dateFormatOpenStartTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + openStartTime;
			}

		}

		String dateFormatOpenEndTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + openEndTimeReturnCar;

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		long timeOpenStartTime = 0;

		long timeOpenEndTime = 0;

		try {
			timeOpenStartTime = dateFormatTime.parse(dateFormatOpenStartTime).getTime();
			timeOpenEndTime = dateFormatTime.parse(dateFormatOpenEndTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setTimesReturnCar").setLogStore("app-log").build());
		}

		int position = 0;

		for (; hour < 24;) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

			String day = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

			if (currentTimeLong >= timeOpenStartTime && currentTimeLong <= timeOpenEndTime) {

				// Unlike setTimes, the match here only counts slots inside opening hours, so
				// position always points at an entry of timesReturnCar.
				if (day.equals(selectTimeReturnCar)) {

					selectTimeIndexReturnCar = position;
				}

				timesReturnCar.add(day);
				// 增加半个小时
				calendar.add(Calendar.MINUTE, 30);
				hour = Integer.parseInt(sdf.format(calendar.getTime()));
				currentTimeLong = calendar.getTimeInMillis();
				position++;

			} else {

				if (currentTimeLong < timeOpenStartTime) {

					calendar.setTime(new Date(timeOpenStartTime));
					hour = Integer.parseInt(sdf.format(calendar.getTime()));
					currentTimeLong = calendar.getTimeInMillis();

				} else {

					// Clamps a previous index that is past the new list, and keeps the string in
					// step with it.
					if (!ListUtils.isEmpty(timesReturnCar)) {

						if (selectTimeIndexReturnCar > timesReturnCar.size() - 1) {

							selectTimeIndexReturnCar = timesReturnCar.size() - 1;

							selectTimeReturnCar = timesReturnCar.get(selectTimeIndexReturnCar);

						}
					}
					break;
				}

			}
		}

		// A preset return time, if set, overrides the carried-over slot.
		setTimeSelectIndexReturnCar();

	}

	/**
	 * 初始化当前选择日期，当前选择时间
	 * 
	 * @param dayInDex
	 */
	public void setIndexDay(int dayInDex) {

		// Chooses default take and return clock strings from the current time and opening hours.
		// It sets the same value for both sides and does not touch the lists or indexes.
		int timeHour = 0;

		int timeMinitue = 0;

		if (!TextUtils.isEmpty(openStartTime)) {

			String[] timeString = openStartTime.split(":");

			if (timeString != null && timeString.length > 1) {

				timeHour = Integer.parseInt(timeString[0]);

				timeMinitue = Integer.parseInt(timeString[1]);
			}
		}

		int endTimeHour = 0;

		int endTimeMinitue = 0;

		if (!TextUtils.isEmpty(openEndTime)) {

			String[] timeString = openEndTime.split(":");

			if (timeString != null && timeString.length > 1) {

				endTimeHour = Integer.parseInt(timeString[0]);

				endTimeMinitue = Integer.parseInt(timeString[1]);
			}
		}

		// 开始时间
		int open_start_time = (timeHour * 60) + timeMinitue;

		// 结束时间
		int open_end_time = (endTimeHour * 60) + endTimeMinitue;

		Date date = new Date();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

		// 当前日期时间
		String[] hourMuniute = simpleDateFormat.format(date).split(":");

		// 总时间
		int hourMuniuteLong = 0;

		// 分钟
		int muniute = 0;

		if (hourMuniute != null && hourMuniute.length > 1) {

			hourMuniuteLong = (Integer.parseInt(hourMuniute[0]) * 60) + Integer.parseInt(hourMuniute[1]);

			muniute = Integer.parseInt(hourMuniute[1]);

			// Minute target for the suggested slot: 1 to 30 gives 30, and 31 to 59 gives 0.
			if (muniute > 0 && muniute <= 30) {

				muniute = 30;

			} else if (muniute > 30 && muniute < 60) {

				muniute = 0;
			}

		}

		SimpleDateFormat sdf = new SimpleDateFormat("HH");

		// 当前时间
		String hourString = sdf.format(date);

		int hour = Integer.parseInt(hourString);

		// 晚上00:00-7:00 选择10:00
		if (hour > 0 && hour < 7) {

			selectTime = "10:00";
			selectTimeReturnCar = "10:00";

		} else if (7 <= hour && hour <= 20) {

			// 7:00-20:00 在当前时间上增加一个小时

			hourMuniuteLong = hourMuniuteLong + 60;

			// From 07:00 to 20:59 the suggestion is one hour ahead. Example: 14:20 gives 15:30,
			// unless that is before opening (then opening time is used) or after closing (then
			// 10:00).
			if (hourMuniuteLong < open_start_time) {

				// 早于营业开始时间，选择营业开始时间
				selectTime = openStartTime;
				selectTimeReturnCar = openStartTime;

			} else {

				selectTime = "" + (hour + 1) + ":" + muniute;
				selectTimeReturnCar = "" + (hour + 1) + ":" + muniute;
			}

			// 超过营业结束时间，选择10:00
			if (hourMuniuteLong > open_end_time) {

				selectTime = "10:00";
				selectTimeReturnCar = "10:00";

			}

		} else {

			selectTime = "10:00";

			selectTimeReturnCar = "10:00";
		}

	}

	/**
	 * 首页取车时间日期选择
	 */
	public static long setIndexDay(int maxDay, String maxHour, String openStartTime, String openEndTime, int timeDays) {
		// Both times "0" mean the hours are unknown, so 0 is returned and no default date exists.
		// maxDay, maxHour and timeDays are not read here.
		if (openStartTime.equals("0") && openEndTime.equals("0")) {

			return 0;
		}

		int timeHour = 0;

		int timeMinitue = 0;

		if (!TextUtils.isEmpty(openStartTime)) {

			String[] timeString = openStartTime.split(":");

			if (timeString != null && timeString.length > 1) {

				timeHour = Integer.parseInt(timeString[0]);

				timeMinitue = Integer.parseInt(timeString[1]);
			}
		}

		int endTimeHour = 0;

		int endTimeMinitue = 0;

		if (!TextUtils.isEmpty(openEndTime)) {

			String[] timeString = openEndTime.split(":");

			if (timeString != null && timeString.length > 1) {

				endTimeHour = Integer.parseInt(timeString[0]);

				endTimeMinitue = Integer.parseInt(timeString[1]);
			}
		}

		// 开始时间
		int open_start_time = (timeHour * 60) + timeMinitue;

		// 结束时间
		int open_end_time = (endTimeHour * 60) + endTimeMinitue;

		Date date = new Date();

		// 当前日期时间
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);

		// The default take day is two days after now.
		calendar.add(Calendar.DATE, 2);// 后天

		// 日期

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String dateFormatOpenStartTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + openStartTime;

		String dateFormatOpenEndTime = dateFormat.format(new Date(calendar.getTimeInMillis())) + " " + openEndTime;

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

		// 当前时间
		String[] hourMuniute = simpleDateFormat.format(date).split(":");

		// Rounds to the half hour in the same way as setDays. Near midnight this can move the
		// date: 23:50 becomes 00:00 three days ahead.
		if (hourMuniute != null && hourMuniute.length > 1) {

			int muniute = Integer.parseInt(hourMuniute[1]);

			if (muniute > 0 && muniute <= 30) {

				// 大于0分钟，小于半个小时，都是半个小时
				calendar.add(Calendar.MINUTE, 30 - muniute);

			} else if (muniute > 30 && muniute < 60) {

				// 大于半小时，小于一小时，返回一小时
				calendar.add(Calendar.MINUTE, 60 - muniute);
			}
		}


		String dateFormatTimeString = dateFormatTime.format(calendar.getTimeInMillis());

		// 用于记录当前车天时间
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");

		// Characters 11 to 13 of "yyyy-MM-dd HH:mm" hold the hour. For an opening time written
		// with one digit, such as "9:00", this slice is "9:" and the colon is dropped below.
		String hourString = dateFormatTimeString.substring(11, 13);

		if (hourString.contains(":")) {

			hourString = hourString.substring(0, hourString.length() - 1);
		}

		// 用于记录当前车天营业开始时间
		String hourStringOpenStartTime = dateFormatOpenStartTime.substring(11, 13);

		if (hourStringOpenStartTime.contains(":")) {

			hourStringOpenStartTime = hourStringOpenStartTime.substring(0, hourStringOpenStartTime.length() - 1);
		}

		// 用于记录当前车天营业结束时间
		String hourOpenEndTime = dateFormatOpenEndTime.substring(11, 13);

		if (hourOpenEndTime.contains(":")) {

			hourOpenEndTime = hourOpenEndTime.substring(0, hourOpenEndTime.length() - 1);
		}

		// 当前车天时间
		int hour = Integer.parseInt(hourString);

		// 当前车天营业开始时间
		int hourOpenStartTimeInt = Integer.parseInt(hourStringOpenStartTime);

		// 当前车天营业结束时间
		int endOpenStartTimeInt = Integer.parseInt(hourOpenEndTime);

		// The default time is 10:00 unless the opening hour is above 10, in which case the opening
		// time string itself is used. Example: "11:30" is used as given, while "10:30" keeps 10:00
		// because only the hour is compared.
		String selectTime = "10:00";

		if (hourOpenStartTimeInt > 10) {

			selectTime = dateFormatOpenStartTime.substring(11);
		}

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat carData = new SimpleDateFormat("yyyy-MM-dd");
		// Only the date of the rounded instant is kept, joined with the chosen clock time; a parse
		// failure falls through and returns 0.
		String carDataString = carData.format(calendar.getTime()) + " " + selectTime;

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			long carDataLong = format.parse(carDataString).getTime();

			return carDataLong;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return 0;

	}

	/**
	 * 设置某一个时间段最大值
	 * 
	 * @param maxHour
	 * @param calendarCurrent
	 */
	private static void setMaxHour(String maxHour, Calendar calendarCurrent) {
		// Adds maxHour to the calendar. An integer string counts as hours, so "2" adds two hours,
		// and "时.分" such as "2.30" adds two hours and 30 minutes, as getDifference counts them.
		// Empty input leaves the calendar unchanged.
		if (!TextUtils.isEmpty(maxHour)) {

			int hourMax = 0;

			int minitueMax = 0;

			if (StringUtils.isInteger(maxHour)) {

				hourMax = Integer.parseInt(maxHour);

				// 时间
				calendarCurrent.add(Calendar.HOUR, hourMax);

			} else {

				// split takes a regular expression, so the dot is escaped. A value that is neither
				// an integer nor contains a dot leaves the calendar unchanged.
				String[] time = maxHour.split("\\.");

				if (time != null && time.length > 1) {

					hourMax = Integer.parseInt(time[0]);

					minitueMax = Integer.parseInt(time[1]);

					calendarCurrent.add(Calendar.HOUR, hourMax);

					calendarCurrent.add(Calendar.MINUTE, minitueMax);
				}
			}
		}

	}

	/**
	 * 首页还车时间日期选择
	 * 
	 * @param difference
	 *            距离下班时间
	 * 
	 * @return long 返回的日期
	 */
	public static long setIndexDayReturnCar(long returnCarTime, int difference, String openEndTimeReturnCar, int timeDays) {

		// Returns 0 when returnCarTime is not positive. Otherwise it adds timeDays days and caps
		// the result at that day's closing time. Example: a 19:00 result with closing "18:00"
		// becomes 18:00 that day.
		long car_select_time = 0;

		if (returnCarTime > 0) {

			// 当前日期时间
			Calendar calendar = Calendar.getInstance();

			calendar.setTime(new Date(returnCarTime));

			calendar.add(Calendar.DATE, timeDays);// 加天数

			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat carDataLong = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat carDataEndTimeLong = new SimpleDateFormat("yyyy-MM-dd");

			Date carDataStringLong = new Date(calendar.getTimeInMillis());

			car_select_time = carDataStringLong.getTime();

			// 大于营业结束时间

			if (!TextUtils.isEmpty(openEndTimeReturnCar)) {

				String carEndTimeString = carDataEndTimeLong.format(carDataStringLong) + " " + openEndTimeReturnCar;

				long carEndTimeLong = 0;

				try {
					// A parse failure leaves the cap at 0, so any positive instant is capped to 0.
					carEndTimeLong = carDataLong.parse(carEndTimeString).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
					AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod("CarRentalPop:setIndexDayReturnCar").setLogStore("app-log").build());
				}

				if (car_select_time > carEndTimeLong) {

					car_select_time = carEndTimeLong;
				}

			}

		}

		return car_select_time;
	}

	/**
	 * The text setters below do nothing when the view is missing from the layout.
	 */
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

	/**
	 * Wires the close, OK and side-toggle handlers; the constructors call it after all views are
	 * looked up.
	 */
	private void setOnPress() {

		plate_wheel_close.setOnClickListener(new DebounceClickListener() {

			@Override
			public void performClick(View v) {

				dismiss();
			}
		});

		// The two day-and-time strings are parsed with the same pattern the lists use. On a parse
		// failure the callback is skipped, but the popup is still dismissed.
		time_wheel_ok.setOnClickListener(new DebounceClickListener() {

			@Override
			public void performClick(View v) {

				if (makeSureInterface != null) {

					String dstr = selectDay + " " + selectTime;

					String dstrReturnCar = selectDayReturnCar + " " + selectTimeReturnCar;

					@SuppressLint("SimpleDateFormat")
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE HH:mm");

					try {

						if (!TextUtils.isEmpty(dstr)) {

							Date date = sdf.parse(dstr);

							Date dateReturn = sdf.parse(dstrReturnCar);

							Logger.i("TTT", "date.getTime():" + date.getTime());

							// The callback gets epoch millis for take and return, plus the side
							// that was active when OK was pressed.
							makeSureInterface.returnTime(date.getTime(), dateReturn.getTime(), mType);
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}

				}

				dismiss();
				try {
					 AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setUserLogStore().setLogMessage(CarRentalPop.class.getName() + ":租车时间选择器点击确定").setMethod(CarRentalPop.class.getName() + ":setOnPress()").build());
				} catch (Exception e) {
					e.printStackTrace();
				}
		
			}
		});

		// Toggling sets mType to 1 for take or 2 for return, then rebuilds through initTime, whose
		// initAdapter rebinds the shared wheels to that side's lists.
		radioGroup_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reports the check change to the GrowingIO SDK before the handler's own logic
				// runs.
				VdsAgent.onCheckedChanged(this, group, checkedId);

				if (checkedId == R.id.take_car_time) {

					mType = 1;

				} else if (checkedId == R.id.return_car_time) {

					mType = 2;

				}

				// No rebuild happens until setDaysAndHour has stored real opening hours.
				if (TextUtils.isEmpty(openStartTime)) {

					return;

				} else {

					if (openStartTime.equals("0")) {

						return;
					}

				}

				initTime();
			}
		});

	}

	/**
	 * 显示弹窗，延迟后设置背景透明度
	 */
	public void showWindow(View parent, int gravity, int x, int y) {
		// When the popup is a PopupWindow, it is shown through the GrowingIO agent so the SDK can
		// see the show call; otherwise it is shown directly.
		if (!(this instanceof PopupWindow)) {
			showAtLocation(parent, gravity, x, y);

		} else {
			VdsAgent.showAtLocation((PopupWindow) this, parent, gravity, x, y);
		}
		if (parent != null) {
			// After 200 ms the background is dimmed to 0.7, but only if the popup is still
			// showing, so a popup dismissed quickly leaves the background unchanged.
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
	 * Receives the confirmed take and return instants as epoch millis, plus 1 or 2 for the side
	 * that was active.
	 */
	public interface MakeSureInterface {

		public void returnTime(long idTakeTime, long idReturnTime, int type);
	}

	/**
	 * Renders one list on a wheel. It keeps the list reference it was given, and type selects
	 * day-label or plain-text rendering.
	 */
	class TimeAdapter extends AbstractWheelAdapter {

		private ArrayList<String> timeList;

		private String type;

		public TimeAdapter(ArrayList<String> installs, String type) {

			timeList = installs;
			this.type = type;
		}

		@Override
		public int getItemsCount() {

			// The wheel reads its item count from the list it was given, so that list has to be
			// filled before the adapter is bound.
			return timeList.size();
		}

		public ArrayList<String> getTimeList() {
			return timeList;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {

			// Row views are reused when the wheel passes one back; a new row is styled only once.
			if (convertView == null) {
				TextView tv_time = new TextView(mContext);
				tv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mContext.getResources().getDimension(com.lorviren.common.R.dimen.text_size15sp)));

				tv_time.setTextColor(mContext.getResources().getColor(R.color.car_rental_second_color));
				tv_time.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tv_time.setGravity(Gravity.CENTER);
				float textsize_timewheel = mContext.getResources().getDimension(R.dimen.textsize_timewheel);
				tv_time.setPadding(0, (int) textsize_timewheel, 0, (int) textsize_timewheel);
				convertView = tv_time;
			}

			// Day rows drop the "yyyy年" part of the label. The labels for today and tomorrow are
			// built in the same format, and part of their text after the date is replaced with 今天
			// or 明天.
			if (dayType.equals(type)) {

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EE");

				Date date = new Date();

				String yearMothDay = sdf.format(date);

				Calendar calendar = Calendar.getInstance();

				calendar.setTime(date);
				calendar.add(Calendar.DAY_OF_MONTH, 1);

				String yearMothNextDay = sdf.format(calendar.getTime());

				if (!TextUtils.isEmpty(yearMothNextDay)) {

					if (yearMothDay.equals(timeList.get(index))) {

						yearMothDay = yearMothDay.substring(5);

						((TextView) convertView).setText(yearMothDay.replace(yearMothDay.substring(7, yearMothDay.length() - 1), "今天"));

					} else if (yearMothNextDay.equals(timeList.get(index))) {

						yearMothNextDay = yearMothNextDay.substring(5);

						((TextView) convertView).setText(yearMothNextDay.replace(yearMothNextDay.substring(7, yearMothNextDay.length() - 1), "明天"));
					} else {

						((TextView) convertView).setText(timeList.get(index).substring(5));
					}
				} else {

					((TextView) convertView).setText("");
				}

			} else if (timeType.equals(type)) {

				((TextView) convertView).setText(timeList.get(index));

			} else {

				((TextView) convertView).setText(timeList.get(index));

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
	 * Optional listener that setTakeReturnTime calls with the rounded day count; it stays null
	 * until setDaysInterface is called.
	 */
	private DaysInterface daysInterface;

	public interface DaysInterface {

		/**
		 * 返回多少天
		 * 
		 * @param days
		 */
		void returnDays(int days);

	}

	public void setDaysInterface(DaysInterface daysInterface) {
		this.daysInterface = daysInterface;
	}

	/**
	 * 
	 * 获取某一个选择器最大值，换算为分钟
	 * 
	 * @param maxHour
	 *            某一个选择器最大值
	 */
	public static int getDifference(String maxHour) {

		// Converts a lead time to minutes. An integer string counts as hours, so "2" gives 120, and
		// "时.分" such as "2.30" gives 150. An empty input gives 0.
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

		// Minutes after the dot are added as written, so "2.5" gives 125, not 150.
		int difference = (hourMax * 60) + minitueMax;

		return difference;
	}

	/**
	 * 提车开始营业时间是否晚于还车开始营业时间
	 * 
	 */
	public static boolean takeCarMoreReturnCarTime(String TakeCaropenStartTime, String ReturnCaropenStartTime) {

		// True only when the take opening time is strictly later than the return opening time.
		// Example: "09:00" against "08:30" gives 540 > 510, which is true; equal times give false.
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

		// 提车开始时间
		int open_start_time = (timeHour * 60) + timeMinitue;

		// 还车开始时间
		int return_time = (returnTimeHour * 60) + returnMinitue;

		if (open_start_time > return_time) {

			isFalse = true;
		}

		return isFalse;
	}

	/**
	 * 将对应的时间转为long类型（分钟数）
	 * 
	 * @param stringTime
	 *            时间，比如 ：10:00
	 */
	public static long getStringTimeToLong(String stringTime) {

		// Converts "HH:mm" to minutes of the day, for example "10:00" to 600 and "15:30" to 930.
		// An empty string or one without ":" gives 0, and a non-numeric part throws
		// NumberFormatException.
		int timeHour = 0;

		int timeMinitue = 0;

		if (!TextUtils.isEmpty(stringTime)) {

			String[] timeString = stringTime.split(":");

			if (timeString != null && timeString.length > 1) {

				timeHour = Integer.parseInt(timeString[0]);

				timeMinitue = Integer.parseInt(timeString[1]);
			}
		}

		int open_start_time = (timeHour * 60) + timeMinitue;

		return open_start_time;

	}

}
