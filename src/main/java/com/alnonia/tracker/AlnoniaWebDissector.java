package com.alnonia.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Receives the clicks that AlnoniaCodeless tracks. It keeps the activity and the app version the
 * configuration page asks for, and while the element picker is on (AlnoniaCodeless.isCircle) a
 * click opens the configuration page for the clicked view instead of being only tracked.
 */
final class AlnoniaWebDissector {
    private static final AlnoniaWebDissector INSTANCE = new AlnoniaWebDissector();

    volatile String appVersion = "";
    volatile Activity currentActivity;

    private AlnoniaWebDissector() {
    }

    static AlnoniaWebDissector getInstance() {
        return INSTANCE;
    }

    void onViewClick(View view) {
        if (view == null) {
            return;
        }
        Activity activity = activityOf(view.getContext());
        if (activity == null) {
            return;
        }
        currentActivity = activity;
        AlnoniaCodeless.currentActivity = activity;
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            appVersion = "";
        }
        if (AlnoniaCodeless.isCircle) {
            AlnoniaCodeless.showWebView(view, view.hashCode());
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
