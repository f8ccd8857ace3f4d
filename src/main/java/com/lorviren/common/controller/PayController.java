/*
 * Routes a payment request to Alipay or WeChat by payType, and picks the WeChat app ID for the
 * current environment. Type "1" goes to AliPayController and type "2" to WXPayController. Blank
 * types, empty parameters and any other type do nothing.
 */
package com.lorviren.common.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.lorviren.common.R;
import com.lorviren.common.config.Config;
import com.lorviren.common.utils.ResourceUtils;
import com.lorviren.common.utils.StringUtils;

public class PayController {
	
	/**
	 * 支付请求
	 * @param activity 付款的activity，
	 * @param payType 付款类型  1 支付宝   2 微信
	 * @param paramaters 付款参数
	 */
	public static void payRequest(Activity activity,String payType,String paramaters){
		// A blank type returns before either payment path is reached.
		if(StringUtils.isBlank(payType))
			return;
		if(payType.equals("1")){// 支付宝支付
			if(!TextUtils.isEmpty(paramaters)){
				AliPayController.getInstance().doCallPayment(activity, paramaters);
			}
		}else if(payType.equals("2")){// 微信支付
			if(!TextUtils.isEmpty(paramaters)){
				WXPayController.getInstance().sendWXPayRequest(paramaters);
			}
		} 
	}
	
	/**
	 * 支付请求(还车后支付)
	 * @param activity 付款的activity，
	 * @param payType 付款类型  1 支付宝   2 微信
	 * @param paramaters 付款参数
	 */
	public static void payRequestRetanlCar(Activity activity, String payType, String paramaters) {
		if(StringUtils.isBlank(payType))
			return;
		if(payType.equals("1")){// 支付宝支付
			if(!TextUtils.isEmpty(paramaters)){
				// Only the Alipay path differs from payRequest, using the variant that also posts
				// failure events.
				AliPayController.getInstance().doCallPaymentRetanl(activity, paramaters);
			}
		}else if(payType.equals("2")){// 微信支付
			if(!TextUtils.isEmpty(paramaters)){
				// The WeChat path is identical to payRequest's.
				WXPayController.getInstance().sendWXPayRequest(paramaters);
			}
		}
	}
	
	/**
	 * 获取微信开放平台的app id，UAT环境与生产环境各取其一
	 */
	public static String getWxAppID(){
		String appId = "";
		// The UAT flag decides which string resource holds the app ID.
		if (Config.isUat()) {
			appId = ResourceUtils.getString(R.string.wxapp_appID_UAT);
		} else {
			appId = ResourceUtils.getString(R.string.wxapp_appID);
		}
		// A blank resource value is returned as an empty string.
		appId = StringUtils.isNotBlank(appId) ? appId : "";
		return appId;
	}
}
