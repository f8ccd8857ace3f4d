/*
 * Holds one log entry to record: the target store name, the message text, the method and the API.
 * Values are set on a LogMessageBuilder and copied once in the constructor, so later changes to
 * the builder do not reach messages already built. Every getter turns null or empty into "", so
 * callers can test for emptiness without a null check.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.model;

import android.text.TextUtils;

/**
 * 日志消息工具类实体
 */
public class LogMessage {

    private String logStore;//日志库
    private String logMessage;//日志内容
    private String method;//日志方法
    private String api;//日志接口

    /**
     * A null builder is tolerated and leaves all four fields null, which the getters then report
     * as "".
     */
    public LogMessage(LogMessageBuilder builder) {
        if (builder != null) {
            logStore = builder.logStore;
            logMessage = builder.logMessage;
            method = builder.method;
            api = builder.api;
        }
    }

    public String getLogStore() {
        // AliLog.setLogMessage relies on this "" to fall back to its default store when none was
        // set.
        return TextUtils.isEmpty(logStore) ? "" : logStore;
    }

    public String getLogMessage() {
        return TextUtils.isEmpty(logMessage) ? "" : logMessage;
    }

    public String getMethod() {
        return TextUtils.isEmpty(method) ? "" : method;
    }

    public String getApi() {
        return TextUtils.isEmpty(api) ? "" : api;
    }

    @Override
    public String toString() {
        // Reads the raw fields rather than the getters, so unset values print as "null", e.g.
        // "logStore:nulllogMessage:hi...".
        return "logStore:" + logStore + "logMessage:" + logMessage + "method" + method + "api:" + api;
    }

    /**
     * Fluent builder; each setter returns this so calls chain, e.g. new
     * LogMessageBuilder().setUserLogStore().setLogMessage("x").build().
     */
    public static class LogMessageBuilder {
        private String logStore;//日志库
        private String logMessage;//日志内容
        private String method;//日志方法
        private String api;//日志接口

        public LogMessageBuilder setLogStore(String logStore) {
            this.logStore = logStore;
            return this;
        }

        /**
         * This and the three store shortcuts below all write logStore, so whichever store setter
         * runs last wins.
         */
        public LogMessageBuilder setAppLogStore() {
            this.logStore = LogStoreName.APP_LOG;
            return this;
        }

        public LogMessageBuilder setUserLogStore() {
            this.logStore = LogStoreName.USER_LOG;
            return this;
        }

        public LogMessageBuilder setNetworkLogStore() {
            this.logStore = LogStoreName.NETWORK_LOG;
            return this;
        }

        public LogMessageBuilder setSystemLogStore() {
            this.logStore = LogStoreName.SYSTEM_LOG;
            return this;
        }

        public LogMessageBuilder setApi(String api) {
            this.api = api;
            return this;
        }

        public LogMessageBuilder setLogMessage(String logMessage) {
            this.logMessage = logMessage;
            return this;
        }

        public LogMessageBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * Each call makes a new LogMessage from the builder's current values, so one builder can
         * produce several messages.
         */
        public LogMessage build() {
            return new LogMessage(this);
        }
    }
}
