/*
 * Holds the state shared by the message strategies. setMesBean stores the context, the parsed bean
 * and the raw strings in public fields, and looks up the notification service that subclasses then
 * post through.
 */
package com.obsalor.mes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lorviren.common.model.Jpush_MES_bean;

public class JpushBaseMes {
	public Jpush_MES_bean mJpushMes;
    public Context context;
    public NotificationManager mNotificationManager;
    public Notification mNotification;
    public String message;
    public String alert;
    public String title;

    public void setMesBean(Context context, Jpush_MES_bean mJpushMes,String message, String alert, String title) {
        this.context = context;
        // Looked up again on every call, so a strategy reused with a new context posts through
        // that context's manager.
        this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mJpushMes = mJpushMes;
        this.message = message;
        this.alert = alert;
        this.title = title;

    }

}
