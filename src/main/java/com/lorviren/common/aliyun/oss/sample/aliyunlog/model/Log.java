/*
 * Keeps one entry's time and insertion-ordered pairs for LogGroup to serialize.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log entry: its time (seconds) and its key/value contents.
 */
public class Log {
    private int mLogTime;
    private Map<String, String> mContent = new LinkedHashMap<>();

    public Log() {
        // Defaults to the creation time in whole seconds since the epoch.
        mLogTime = (int) (System.currentTimeMillis() / 1000);
    }

    public void PutContent(String key, String value) {
        // Null or empty keys are dropped and null values are stored as ""; a repeated key replaces
        // the value but keeps its first position.
        if (key == null || key.length() == 0) return;
        mContent.put(key, value == null ? "" : value);
    }

    public void PutTime(int time) {
        mLogTime = time;
    }

    public int GetTime() {
        return mLogTime;
    }

    public Map<String, String> GetContent() {
        if (mContent == null) mContent = new LinkedHashMap<>();
        return mContent;
    }
}
