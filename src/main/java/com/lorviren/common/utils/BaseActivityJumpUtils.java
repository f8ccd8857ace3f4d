/*
 * Starts an activity given by its class name string. The name is resolved with Class.forName, set
 * on the caller's Intent with setClass, and launched through GrowingIO's VdsAgent.startActivity.
 * The token variant first checks the stored authorization from CPersisData and opens the login
 * screen instead when that is empty.
 */
package com.lorviren.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorviren.common.config.CPersisData;
import com.growingio.android.sdk.agent.VdsAgent;

public class BaseActivityJumpUtils {


    /**
     * Does nothing when context is null or the name does not resolve to a class. The
     * ClassNotFoundException is swallowed, so a wrong name fails silently. The passed intent is
     * modified in place.
     */
    public static void navigatorTo(Context context, String activitys, Intent intent) {
        if (null != context) {
            try {
                Class<?> cazz = Class.forName(activitys);
                if (null != cazz) {
                    intent.setClass(context,cazz);
                    // context is non-null here, so the instanceof test holds and the launch goes
                    // through VdsAgent.
                    if (!(context instanceof Context)) {
                        context.startActivity(intent);
                    } else {
                        VdsAgent.startActivity(context, intent);
                    }
                }
            } catch (ClassNotFoundException e) {
            }
        }

    }

    public static void navigatorToWithToken(Context context, String activitys, Intent intent){
        if (null != context) {
            try {
                // With no stored authorization, a fresh intent to the login activity is used, and
                // the caller's intent and target are dropped.
                if (TextUtils.isEmpty(CPersisData.getAuthorization())){
                    Intent intentLogin = new Intent();
                    Class<?> cazz = Class.forName(ActivityNameContants.LOGINACTIVITY);
                    if (null != cazz) {
                        intentLogin.setClass(context,cazz);
                        if (!(context instanceof Context)) {
                            context.startActivity(intentLogin);
                        } else {
                            VdsAgent.startActivity(context, intentLogin);
                        }
                    }
                }else {
                    Class<?> cazz = Class.forName(activitys);
                    if (null != cazz) {
                        intent.setClass(context,cazz);
                        if (!(context instanceof Context)) {
                            context.startActivity(intent);
                        } else {
                            VdsAgent.startActivity(context, intent);
                        }
                    }
                }

            } catch (ClassNotFoundException e) {
            }
        }

    }

}
