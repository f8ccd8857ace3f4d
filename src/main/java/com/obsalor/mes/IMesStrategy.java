/*
 * Contract for push-message handlers: setMesBean stores the message data, then
 * InterceptJpushMessage acts on it.
 */
package com.obsalor.mes;

import android.content.Context;

import com.lorviren.common.model.Jpush_MES_bean;

public interface IMesStrategy {
	public void setMesBean(Context context, Jpush_MES_bean mJpushMes, String message, String alert, String title);

    public void InterceptJpushMessage();
}
