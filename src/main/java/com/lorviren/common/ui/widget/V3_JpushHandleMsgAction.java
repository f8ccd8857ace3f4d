/*
 * Maps push messages to app actions: order messages are parsed from JSON with Gson and posted on
 * the default EventBus as a JpushJsonInfo holding the order id and business type, so listening
 * screens can refresh; any other message reopens the app via its package launch intent.
 */
package com.lorviren.common.ui.widget;

import android.content.Context;

import com.google.gson.Gson;
import com.lorviren.avisapp.avishome.homemodel.JpushJsonInfo;
import com.lorviren.common.model.OrderMessage;

import de.greenrobot.event.EventBus;

/**
 * 推送消息处理
 */
public class V3_JpushHandleMsgAction {
	// 订单事件
	public void handleOrderMsgAction(Context context,String msg,String businesstype){
		// Gson returns null for null or empty input, so nothing is posted then.
		OrderMessage orderMessage = new Gson().fromJson(msg, OrderMessage.class);
		if (orderMessage != null) {// 订单列表与详情收到后刷新
			EventBus.getDefault().post(new JpushJsonInfo(orderMessage.getOrderId(), businesstype));
		}
	}
	
	// 默认事件
	public void handleDefautlMsgAction(Context context,String msg,String businesstype){
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));// 从启动页打开app
	}
}
