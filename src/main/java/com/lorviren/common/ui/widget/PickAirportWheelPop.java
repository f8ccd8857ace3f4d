/*
 * Shows a bottom popup holding a wheel of strings, with close and confirm buttons. The constructor
 * inflates the layout, builds the adapter and creates the popup, so the popup exists before
 * showPop or dismissPop runs. showPop dims the host window, and the dismiss listener restores it.
 * Confirm reports the stored index to the listener and then dismisses the popup.
 */
package com.lorviren.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorviren.common.R;
import com.lorviren.common.adaptercommon.PickAirportAdapter;
import com.lorviren.common.ui.widget.wheel.OnWheelScrollListener;
import com.lorviren.common.ui.widget.wheel.WheelView;
import com.lorviren.common.utils.ListUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * wheelView 滚动的控件
 */
public class PickAirportWheelPop {

	private PopupWindow mPop;
	private Activity activity;
	private View mParent;
	private TextView plate_wheel_close;
	private TextView time_wheel_ok;
	private WheelView wheel_airport_time;
	private TextView tv_title;
	private PickAirportAdapter timeAdapter;
	private String seleString = "";
	/**
	 * Position passed on confirm. It is set only in initAdapter and in the scroll listener that
	 * setOnScrollListener adds, so without that call it keeps its initial value whatever the wheel
	 * shows.
	 */
	private long index = 0;;
	private TimeWheelPop.OnCompleteListener onComplete;

	ArrayList<String> mList;


	public PickAirportWheelPop(Activity activity, View mParent,ArrayList<String> mList, TimeWheelPop.OnCompleteListener onComplete) {
		super();
		this.activity = activity;
		this.mParent = mParent;
		this.mList = mList;
		this.onComplete = onComplete;
		// A null or empty list is replaced by a new empty list, so the adapter always receives a
		// non-null list.
		if(ListUtils.isEmpty(this.mList)){
			this.mList = new ArrayList<String>();
		}
		iniView();
	}

	private void iniView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.selet_pickairport_view, null);
		wheel_airport_time = (WheelView) view.findViewById(R.id.wheel_airport_time);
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
				if(onComplete != null){
					// Reports the numeric position, not the selected string.
					onComplete.OnCompleteListener(index);
				}
				mPop.dismiss();
			}
		});
		initAdapter();
		initPop(view);
	}

	public void setTitle(String content){
		if(tv_title != null){
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(content);
		}
	}

	/**
	 * Only the adapter's data changes here; index, seleString and the wheel's current item keep
	 * their earlier values.
	 */
	public void setData(ArrayList<String> mList){
		this.mList = mList;
		if(timeAdapter != null){
			timeAdapter.setData(mList);;
		}
	}

	private void initAdapter() {
		timeAdapter = new PickAirportAdapter(activity, mList);
		wheel_airport_time.setViewAdapter(timeAdapter,"");
		// With two or more items the second one is preselected: for [A, B, C] the wheel starts on
		// B, index becomes 1 and seleString becomes "B". With one item, index stays 0 and
		// seleString is that item.
		if (ListUtils.isEmpty(mList) == false&& mList.size() > 1) {
			wheel_airport_time.setCurrentItem(1);
			index=1;
		}
		if(ListUtils.isEmpty(mList) == false){
			seleString = mList.get((int) index);
		}
	}

	public void setOnScrollListener(final OnWheelScrollListener onScrollListener){
		if(wheel_airport_time != null){
			wheel_airport_time.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					// The state is read only when scrolling finishes, so a wheel still in motion
					// is not reflected yet.
					index = wheel_airport_time.getCurrentItem();
					if (ListUtils.isEmpty(mList) == false) {
						seleString = mList.get(wheel_airport_time
								.getCurrentItem());
					}
					if(onScrollListener != null){
						onScrollListener.onScrollingFinished(wheel);
					}
				}
			});
		}
	}

	private void initPop(View view) {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		 // Height is 40% of the display height; for example, a height of 1920 px gives 768 px. The
		 // width is the full display width.
		 int height_ = (int) (wm.getDefaultDisplay().getHeight()*0.4);
		int width_ = wm.getDefaultDisplay().getWidth()*1;
		mPop = new PopupWindow(width_,height_);

		view.setFocusable(true);// 这个很重要
		mPop.setContentView(view);
		mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			// Runs on every dismissal, whether from close, confirm, an outside touch or
			// dismissPop. It undoes the dimming applied in showPop.
			public void onDismiss() {
				WindowManager.LayoutParams lp = activity.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);

			}
		});
		// A background drawable is set so that setOutsideTouchable can dismiss the popup on
		// outside taps.
		mPop.setBackgroundDrawable(new BitmapDrawable());


		mPop.setOutsideTouchable(true);
		mPop.setAnimationStyle(R.style.mypopwindow_anim_style);
		mPop.setFocusable(true);
		view.requestFocus();


	}

	public void showPop() {
		VdsAgent.showAtLocation(mPop, mParent, Gravity.BOTTOM, 0, 0);

		//设置背景颜色变暗
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Dims the activity while the popup is shown.
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);
	}

	public void dismissPop(){
		mPop.dismiss();
	}



}
