/*
 * Runs Alipay payments and turns the outcome into EventBus events. Each payment method starts a
 * thread that calls the Alipay PayTask. It then reduces the returned map to a JSON object through
 * buildPaymentResult and posts the event matching the result status. doCallPayment posts only on
 * success. doCallPaymentRetanl posts success or failure, including for a malformed result.
 */
package com.lorviren.common.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lorviren.common.model.event.PayEvent;
import com.lorviren.common.model.event.base.PayRetanlCarEvent;
import com.lorviren.common.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayController {
	public static final String TAG = "AliPayController";
	public static AliPayController instance = null;
	/**
	 * Synchronized, so concurrent first calls still yield one shared controller.
	 */
	public static synchronized AliPayController getInstance (){
		if (instance == null) {
			instance = new AliPayController();
		}
		return instance;
	}

	public static final String RESULT_STATUS = "resultStatus";
	public static final String RESULT = "result";
	public static final String MEMO = "memo";
	
	public void doCallPayment(final Activity activity, final String parameters){
		
		// payV2 blocks until the payment flow returns, so it runs off the caller's thread, and
		// events are posted from this background thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Logger.i(TAG, "Calling Alipay with: " + parameters);
					PayTask aliPay = new PayTask(activity);
					Map<String, String> rawResult = aliPay.payV2(parameters, true);
					Logger.i(TAG, "Alipay returns:" + rawResult.toString());

					// A result without resultStatus makes getString throw JSONException, which
					// this method only logs.
					JSONObject result = buildPaymentResult(rawResult);
					// Only status "9000" or "8000" counts as success; for any other status this
					// method posts nothing.
					if (result.getString(RESULT_STATUS).equals("9000")
							|| result.getString(RESULT_STATUS).equals("8000")) {
						EventBus.getDefault().post(new PayEvent(true,"","1"));
					}
				} catch (JSONException e) {
					Logger.i("AliPayController", "JSONException:" + e.getMessage());
				}
			}
		};
		thread.start();
		
	}

	public void doCallPaymentRetanl(final Activity activity, final String parameters){

		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					Logger.i(TAG, "Calling Alipay with: " + parameters);
					PayTask aliPay = new PayTask(activity);
					Map<String, String> rawResult = aliPay.payV2(parameters, true);
					Logger.i(TAG, "Alipay returns:" + rawResult.toString());

					JSONObject result = buildPaymentResult(rawResult);
					if (result.getString(RESULT_STATUS).equals("9000")
							|| result.getString(RESULT_STATUS).equals("8000")) {
						EventBus.getDefault().post(new PayRetanlCarEvent(true,"","1"));
					} else {
						// memo must be present as well; if it is missing, the JSONException path
						// posts the generic failure event instead.
						EventBus.getDefault().post(new PayRetanlCarEvent(false,result.getString("memo"),"1"));
					}
				} catch (JSONException e) {
					Logger.i("AliPayController", "JSONException:" + e.getMessage());
					EventBus.getDefault().post(new PayRetanlCarEvent(false,"支付失败","1"));
				}
			}
		};
		thread.start();

	}
	
	/**
	 * Copies only resultStatus, result and memo and drops other keys; a null map yields an empty
	 * object.
	 */
	private JSONObject buildPaymentResult(Map<String, String> rawResult) throws JSONException{
		
		JSONObject result = new JSONObject();
		if (rawResult != null) {
			for (String key : rawResult.keySet()) {
				if (TextUtils.equals(key, RESULT_STATUS)) {
					result.put(RESULT_STATUS, rawResult.get(key));
				} else if (TextUtils.equals(key, RESULT)) {
					result.put(RESULT, rawResult.get(key));
				} else if (TextUtils.equals(key, MEMO)) {
					result.put(MEMO, rawResult.get(key));
				}
			}
		}
		return result;
	}
}
