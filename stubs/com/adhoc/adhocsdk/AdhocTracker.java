// Stand-in for the A/B test SDK (com.adhoc.adhocsdk.AdhocTracker), which is not served. No
// experiment runs, so every flag answers the default the caller passes; tracked events are counted.
package com.adhoc.adhocsdk;

import com.adhoc.config.AdhocConfig;

import java.util.HashMap;
import java.util.Map;

public class AdhocTracker {

    static AdhocConfig config;
    static final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static void init(AdhocConfig adhocConfig) {
        config = adhocConfig;
    }

    /** For tests only: flag values as a running experiment would hand them out. Main code never sets it. */
    public static final Map<String, Object> testFlags = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public static <T> T getFlag(String name, T defaultValue) {
        return testFlags.containsKey(name) ? (T) testFlags.get(name) : defaultValue;
    }

    public static synchronized void track(String event, int value) {
        Integer old = counts.get(event);
        counts.put(event, (old == null ? 0 : old) + value);
    }
}
