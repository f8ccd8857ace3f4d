/*
 * Handles type "0" messages. It parses the raw JSON and, when the app process is not found
 * running, posts a clickable notification tagged "0" with the business type. A null parse result
 * gets the default notification instead.
 */
package com.obsalor.mes;

import android.content.Context;

import com.lorviren.common.App;
import com.lorviren.common.model.DefaultMessage;
import com.lorviren.common.model.Jpush_MES_bean;
import com.lorviren.common.utils.ComponentUtils;
import com.google.gson.Gson;

/**
 * 
 * 类描述：默认消息Type的业务处理
 */
public class MesDefaultStrategy extends JpushBaseMes implements IMesStrategy {

	@Override
	public void setMesBean(Context context, Jpush_MES_bean mJpushMes,String message, String alert, String title) {
		super.setMesBean(context, mJpushMes, message, alert, title);
	}

	@Override
	public void InterceptJpushMessage() {
		// Gson returns null for a null or empty message, which leads to the else branch; malformed
		// JSON throws instead.
		DefaultMessage mMessage = new Gson().fromJson(message, DefaultMessage.class);
		if (mMessage != null) {
			String defautlMsgType = mMessage.getBusinessType(); // 获取业务的消息类型
			if (defautlMsgType != null) {
				// A null business type or a running app posts nothing.
				if (!ComponentUtils.isMyAppRunningY(App.getInstance(), "")) {// 判断app进程是否存活
					mNotificationManager.notify((int) System.currentTimeMillis(),
							JpushController.getInstance().getConstructNotification(context, title, alert, null, "0", message, defautlMsgType, mJpushMes.getPublishTime()));
				}
			}
		} else {
			mNotificationManager.notify((int) System.currentTimeMillis(), JpushController.getInstance().getDefaultNotification(context));
		}
	}

}
