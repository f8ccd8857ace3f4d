/*
 * Handles type "3" order messages like the default handler. It parses the JSON and, if the app is
 * not running, posts a notification whose tap carries "3", the raw message and the business type.
 */
package com.obsalor.mes;

import android.content.Context;

import com.lorviren.common.App;
import com.lorviren.common.model.Jpush_MES_bean;
import com.lorviren.common.model.OrderMessage;
import com.lorviren.common.utils.ComponentUtils;
import com.google.gson.Gson;

/**
 * 
 * 类描述：订单推送消息Type的业务处理
 */
public class MesOrderStrategy extends JpushBaseMes implements IMesStrategy{

	@Override
	public void setMesBean(Context context, Jpush_MES_bean mJpushMes, String message, String alert, String title) {
		super.setMesBean(context, mJpushMes, message, alert, title);
	}

	@Override
	public void InterceptJpushMessage() {
		// A null or empty message makes Gson return null and leads to the default notification;
		// malformed JSON throws.
		OrderMessage mMessage = new Gson().fromJson(this.message, OrderMessage.class);
		if (mMessage != null) {
			String orderMsgType = mMessage.getBusinessType();// 获取业务的消息类型
			// Unlike the default handler, a null business type still posts.
			if (!ComponentUtils.isMyAppRunningY(App.getInstance(), "")) {// 判断app进程是否存活
				mNotificationManager.notify((int) System.currentTimeMillis(),
						JpushController.getInstance().getConstructNotification(context, title, alert, null, "3", message, orderMsgType, mJpushMes.getPublishTime()));
			}
		} else {
			mNotificationManager.notify((int) System.currentTimeMillis(), JpushController.getInstance().getDefaultNotification(context));
		}
	}


}
