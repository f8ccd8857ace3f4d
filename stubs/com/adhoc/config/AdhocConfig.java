// Stand-in for the A/B test SDK configuration (com.adhoc.config.AdhocConfig), which is not served.
package com.adhoc.config;

import android.content.Context;

public class AdhocConfig {

    public Context context;
    public String appKey;
    public String clientId;
    public boolean debugAssist;

    public static class Builder {
        private final AdhocConfig config = new AdhocConfig();

        public Builder context(Context context) {
            config.context = context;
            return this;
        }

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder clientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder enableDebugAssist(boolean debugAssist) {
            config.debugAssist = debugAssist;
            return this;
        }

        public AdhocConfig build() {
            return config;
        }
    }
}
