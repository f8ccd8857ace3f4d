/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass each intent to IWXAPI.handleIntent,
 * which calls back into onReq or onResp. onResp picks an event type from the persisted isMyApp_WX
 * flag: when it is set, the flag is cleared and success posts PayEvent; otherwise success posts
 * PayRetanlCarEvent. In both branches only type-5 responses are handled. Error code 0 posts the
 * event, -2 is silent and any other code shows a toast; the activity finishes only for type 5.
 */
package com.calretor.avis.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorviren.common.config.CPersisData;
import com.lorviren.common.controller.PayController;
import com.lorviren.common.model.event.PayEvent;
import com.lorviren.common.model.event.base.PayRetanlCarEvent;
import com.lorviren.common.utils.ToasterManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 此处是共用微信支付的
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	// A new API object is created for each activity instance, using the app id from
    	// PayController.
    	api = WXAPIFactory.createWXAPI(this, PayController.getWxAppID());
        api.handleIntent(getIntent(), this);
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Replacing the intent keeps getIntent in step with the intent being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		if (CPersisData.isMyApp_WX()){
			// Cleared as soon as it is read, so the next response takes the other branch unless
			// the flag is set again.
			CPersisData.setisMyApp_WX(false);

			Log.d(TAG, "WXPayEntryActivity onResp, errCode = " + resp.errCode);

			// 5：微信支付回调
			if (resp.getType() == 5) {
				if (resp.errCode == 0) {
					EventBus.getDefault().post(new PayEvent(true, "", "2"));
				} else if (resp.errCode != -2) {
					// 用户取消（-2）时不提示
					ToasterManager.showLongToast("微信 支付失败：" + resp.errCode);
				}
				// Response types other than 5 leave the activity open.
				finish();
			}
		}else {
			Log.d(TAG, "WXPayEntryActivity onResp, errCode = " + resp.errCode);

			// Same outcome rules as above; only the posted event class differs, so different
			// EventBus subscribers receive it.
			if (resp.getType() == 5) {
				if (resp.errCode == 0) {
					EventBus.getDefault().post(new PayRetanlCarEvent(true, "", "2"));
				} else if (resp.errCode != -2) {
					ToasterManager.showLongToast("微信 支付失败：" + resp.errCode);
				}
				finish();
			}
		}

	}
}
