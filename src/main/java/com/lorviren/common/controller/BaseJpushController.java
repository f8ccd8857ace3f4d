/*
 * Polls the JPush registration ID on the main handler until it is available, then stores it in
 * CMemoryData and posts a GetDeviceTokenEvent. Each empty result schedules another check one
 * second later. After the retry limit, a failure event is posted. The event also says whether the
 * check was automatic or requested through immediatelyGetDeviceToken, and postResult resets both
 * the counter and that flag.
 */
package com.lorviren.common.controller;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.lorviren.common.App;
import com.lorviren.common.config.CMemoryData;
import com.lorviren.common.model.event.GetDeviceTokenEvent;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class BaseJpushController {
	protected Handler mHandler = new Handler();

	/**
	 * 是否自动返回结果
	 */
	protected boolean isAutoResult = true;
	/**
	 * 已重试次数
	 */
	protected int mRetryCount;
	public static final int MAX_RETRY_COUNT = 3;

	/**
	 * 两次检查的间隔
	 */
	public static final int DELAY_INTERVAL = 1000;

	private static BaseJpushController sBaseJPushController;

	public static BaseJpushController getInstance() {
		if (sBaseJPushController == null) {
			sBaseJPushController = new BaseJpushController();
		}

		return sBaseJPushController;
	}

	
	/**
	 * Schedules the next check DELAY_INTERVAL (1000 ms) later.
	 */
	protected void getDeviceToken() {
		mHandler.postDelayed(mGetDeviceTokenTask, DELAY_INTERVAL);
	}

	public void immediatelyGetDeviceToken() {
		mHandler.removeCallbacks(mGetDeviceTokenTask);
		mHandler.post(mGetDeviceTokenTask);
		// The result posted next is marked as requested; postResult sets the flag back to true
		// afterwards.
		isAutoResult = false;
	}
	
	protected void postResult(boolean isSuccess) {
		EventBus.getDefault().post(new GetDeviceTokenEvent(isSuccess, isAutoResult));
		mRetryCount = 0;
		isAutoResult = true;
	}

	protected Runnable mGetDeviceTokenTask = new Runnable() {

		@Override
		public void run() {
			// The post-increment compares the old count. Runs with counts 0 through 3 try the
			// lookup, so up to four lookups happen, and the fifth run posts failure.
			if (mRetryCount++ > MAX_RETRY_COUNT) {
				mHandler.removeCallbacks(mGetDeviceTokenTask);
				postResult(false);
				return;
			}
			String JDeviceToken =  getDeviceId(App.getInstance());
			// An empty ID means registration has not finished yet, so another check is queued.
			if (StringUtils.isEmpty(JDeviceToken)) {
				getDeviceToken();
			} else {
				CMemoryData.setJDeviceToken(JDeviceToken);
				Logger.d("TTT", "jDeviceToken:" + JDeviceToken);
				mHandler.removeCallbacks(mGetDeviceTokenTask);
				postResult(true);
			}
		}
	};
	public static String getDeviceId(Context context){
		String  deviceId = JPushInterface.getRegistrationID(context);
		return deviceId;
	}

 
}
