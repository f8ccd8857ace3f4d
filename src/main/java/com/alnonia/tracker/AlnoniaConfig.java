package com.alnonia.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Where the code-less configuration page lives and who is signed in to it. scheme ends in "://"
 * and host is host[:port]; both come from the settings that saveConfig writes (file
 * "alnonia_config"), and until something is saved the page is looked for on this machine.
 */
final class AlnoniaConfig {
    private static final String PREFS = "alnonia_config";

    static final AlnoniaConfig instance = new AlnoniaConfig();

    /**
     * The configuration used for the web page; one per process.
     */
    final AlnoniaConfig webConfig = this;

    volatile String scheme = "http://";
    volatile String host = "localhost";
    volatile String fullTicketId = "";
    private boolean loaded;

    private AlnoniaConfig() {
    }

    /**
     * Query parameters (already encoded) that tell the page which app and page it configures.
     */
    String getQueryParams() {
        load();
        AlnoniaWebDissector dissector = AlnoniaWebDissector.getInstance();
        Activity activity = dissector.currentActivity;
        String packageName = activity == null ? "" : activity.getPackageName();
        String page = activity == null ? "" : activity.getClass().getSimpleName();
        return "appId=" + Uri.encode(packageName)
                + "&appVersion=" + Uri.encode(dissector.appVersion)
                + "&page=" + Uri.encode(page);
    }

    /**
     * Writes scheme, host and ticket to the app's settings, so the next start uses them.
     */
    void saveConfig() {
        Context context = AlnoniaWebDissector.getInstance().currentActivity;
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("scheme", scheme)
                .putString("host", host)
                .putString("fullTicketId", fullTicketId)
                .apply();
    }

    /**
     * Reads the saved settings once an activity is known.
     */
    private synchronized void load() {
        Context context = AlnoniaWebDissector.getInstance().currentActivity;
        if (loaded || context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        scheme = prefs.getString("scheme", scheme);
        host = prefs.getString("host", host);
        fullTicketId = prefs.getString("fullTicketId", fullTicketId);
        loaded = true;
    }
}
