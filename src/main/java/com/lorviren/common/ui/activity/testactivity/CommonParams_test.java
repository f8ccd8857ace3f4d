/*
 * Plain holder of request fields that Gson serializes to JSON; each field is filled when the
 * instance is built, so the date and device values match the moment each object is created.
 */
package com.lorviren.common.ui.activity.testactivity;

import android.os.Build;

import com.lorviren.common.App;
import com.lorviren.common.utils.SystemUtils;

public class CommonParams_test {
    protected String sessionId = "";
    protected String  mobile="10000000000";
    protected String imei = SystemUtils.getDeviceID(App.getInstance());
    protected String date = String.valueOf(System.currentTimeMillis());
    protected String reqSource = "1";
    protected String version = SystemUtils.getVersionName(App.getInstance());
    protected String destination = "systemCommand.getSession";
    protected String osVersion = "Android" + Build.VERSION.RELEASE;

}
