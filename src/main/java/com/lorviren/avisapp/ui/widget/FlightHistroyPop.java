/*
 * Drop-down popup listing flight number strings under an anchor view; picking one closes the popup
 * and hands that string to an OnCompleteListener. The four-argument constructor stores the anchor
 * and list and builds the popup through initView; showPop and dismissPop rely on the popup it
 * creates. dataChanged swaps the list in both this class and the adapter so click positions keep
 * matching the shown rows.
 */
package com.lorviren.avisapp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.adapter.FlightHistroyListAdapter;
import com.lorviren.common.ui.widget.MaxListView;
import com.lorviren.common.utils.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class FlightHistroyPop {
	
	private FlightHistroyListAdapter mAdapter;
	private Activity activity;
	private PopupWindow mPop;

	private View mParent;
	private List<String> flightLis;
	public FlightHistroyPop(Activity activity) {
		this.activity=activity;

	}

	public FlightHistroyPop(Activity activity,View mParent,OnCompleteListener onCompletel,List<String> flightLis) {
		this.activity=activity;
		this.mParent=mParent;
		this.flightLis=flightLis;
		initView(onCompletel);
	}

	/** 航班历史选择回调接口(告知调用者所选的航班号) */
	public interface OnCompleteListener {
		public void OnCompleteListener(String flight);
	}

	private void initView(final OnCompleteListener onCompletel){
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_flight_histroy, null);
		MaxListView lv_flight=view.findViewById(R.id.lv_flight);
		lv_flight.setListViewHeight(ScreenUtils.dpToPx(activity,202));
		mAdapter=new FlightHistroyListAdapter(activity,flightLis);
		lv_flight.setAdapter(mAdapter);
		lv_flight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The click is reported to VdsAgent first, then the popup closes before the
				// callback, and the string is read from flightLis, the same list dataChanged hands
				// to the adapter.
				VdsAgent.onItemClick(this, adapterView, view, i, l);
				dismissPop();
				onCompletel.OnCompleteListener(flightLis.get(i));
			}
		});


		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		mPop = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		view.setFocusable(false);
		mPop.setContentView(view);
		mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		// Setting a background together with outside touch lets a tap outside the popup dismiss
		// it.
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.setOutsideTouchable(true);

	}

	public void dataChanged(List<String> flightLis){
		this.flightLis=flightLis;
		if(mAdapter!=null){
			mAdapter.setmList(this.flightLis);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void showPop() {
		// The isShowing check keeps a second call from showing the popup again while it is already
		// up.
		if (!mPop.isShowing()) {
			VdsAgent.showAsDropDown(mPop, mParent);
		}

	}

	public void dismissPop() {

		mPop.dismiss();
	}

}
