// Stand-in for the JPush result receiver (cn.jpush.android.service.JPushMessageReceiver), not
// served. The app registers its subclass in the manifest for ACTION_RECEIVE_MESSAGE; onReceive
// turns the stand-in service's answer into the tag or alias callback, and its messages into onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Handles only alias, tag and message answers, and any other operation calls no callback. So
     * onCheckTagOperatorResult and onMobileNumberOperatorResult never fire here, unlike JPush,
     * whose receiver also reports tag checks and mobile numbers.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String operation = intent.getStringExtra(JPushInterface.EXTRA_OPERATION);
        int sequence = intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0);
        int errorCode = intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0);
        if (JPushInterface.OPERATION_ALIAS.equals(operation)) {
            onAliasOperatorResult(context, new JPushMessage(sequence, errorCode,
                    intent.getStringExtra(JPushInterface.EXTRA_ALIAS), null));
        } else if (JPushInterface.OPERATION_MESSAGE.equals(operation)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            onMessage(context, message);
        } else if (JPushInterface.OPERATION_TAGS.equals(operation)) {
            ArrayList<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_TAGS);
            onTagOperatorResult(context, new JPushMessage(sequence, errorCode, null,
                    new LinkedHashSet<String>(tags == null ? new ArrayList<String>() : tags)));
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
