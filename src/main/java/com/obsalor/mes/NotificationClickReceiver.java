/*
 * Receives the broadcast fired when a constructed notification is tapped and routes it by MsgType
 * to the matching action handler.
 */
package com.obsalor.mes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorviren.common.ui.widget.V3_JpushHandleMsgAction;

public class NotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String messgeType = intent.getStringExtra("MsgType");
		String message = intent.getStringExtra("Msg");
		String businesstype = intent.getStringExtra("businesstype");
		if (TextUtils.isEmpty(messgeType)) {
			return;
		}
		if ("0".equals(messgeType)) {
			// Of the type "0" messages, only business type "1" is handled; the rest are dropped.
			if (businesstype.equals("1")) {
				new V3_JpushHandleMsgAction().handleDefautlMsgAction(context, message, businesstype);
			}

		} else if ("3".equals(messgeType)) {
			new V3_JpushHandleMsgAction().handleOrderMsgAction(context, message, businesstype);
		}
	}
}
