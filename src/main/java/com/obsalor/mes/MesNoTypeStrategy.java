/*
 * Fallback for empty or unmapped message types: ignores the stored message and posts the fixed
 * default notification under an id taken from the millisecond clock, with no click action
 * attached.
 */
package com.obsalor.mes;

import android.content.Context;

import com.lorviren.common.model.Jpush_MES_bean;

/**
 * 
 * 类描述：未知type的业务处理
 */
public class MesNoTypeStrategy extends JpushBaseMes implements IMesStrategy {

	@Override
	public void setMesBean(Context context, Jpush_MES_bean mJpushMes, String message, String alert, String title) {
		super.setMesBean(context, mJpushMes, message, alert, title);
	}

	@Override
	public void InterceptJpushMessage() {
		mNotificationManager.notify((int) System.currentTimeMillis(), JpushController.getInstance().getCustomizeNotification(context, JpushController.DEFAULT_TITLE, JpushController.DEFAULT_CONTENT, JpushController.DEFAULT_TICKER));

	}
}
