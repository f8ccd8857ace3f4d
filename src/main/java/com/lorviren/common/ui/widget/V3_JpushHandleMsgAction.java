package com.lorviren.common.ui.widget;

import android.content.Context;

/**
 * 推送消息处理
 */
public class V3_JpushHandleMsgAction {
	// 订单事件
	public void handleOrderMsgAction(Context context,String msg,String businesstype){
		
	}
	
	// 默认事件
	public void handleDefautlMsgAction(Context context,String msg,String businesstype){
		
	}
}
