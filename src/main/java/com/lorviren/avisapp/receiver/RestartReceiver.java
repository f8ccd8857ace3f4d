/*
 * Starts DriverServiceNoKill again when a broadcast arrives whose action equals the
 * app_service_destroy string, which DriverServiceNoKill sends from onDestroy while
 * CPersisData.getServiceNoKill() is true.
 */
package com.lorviren.avisapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorviren.avisapp.R;
import com.lorviren.avisapp.service.DriverServiceNoKill;
import com.lorviren.common.utils.ResourceUtils;

public class RestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(ResourceUtils.getString(R.string.app_service_destroy))){
            context.startService(new Intent(context,DriverServiceNoKill.class));
        }
    }
}
