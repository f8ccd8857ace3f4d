// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), not served.
// Page and session events are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
