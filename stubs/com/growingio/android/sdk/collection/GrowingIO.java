// Stand-in for the GrowingIO analytics service (com.growingio.android.sdk.collection.GrowingIO),
// which is not served. Starting it keeps the configuration and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {

    private static GrowingIO sInstance;

    private final Configuration configuration;

    private GrowingIO(Configuration configuration) {
        this.configuration = configuration;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        sInstance = new GrowingIO(configuration);
        return sInstance;
    }
}
