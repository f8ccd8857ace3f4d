/*
 * Collects Log entries under a topic and a source and writes them out in two forms. toJsonString
 * builds the posted body, while writeToParcel and the Parcel constructor carry the group across a
 * Parcel. The parcel writer and reader follow one fixed field order, so changing one needs the
 * same change in the other. A null topic, source or list is tolerated throughout, and getLogs
 * recreates an empty list when needed.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The entries of one store waiting to be posted, with their topic and source. AliLog keeps it in
 * SharedPreferences as Gson JSON and passes it to the handler in a Bundle; the log client posts
 * it as the JSON of toJsonString.
 */
public class LogGroup implements Parcelable {
    private String mTopic = "";
    private String mSource = "";
    /**
     * The list is initialized here so the Parcel constructor can add to it; it may still become
     * null if stored JSON holds a null list, hence the checks in PutLog, logSize and getLogs.
     */
    private List<Log> mLogs = new ArrayList<>();

    public LogGroup() {
    }

    public LogGroup(String topic, String source) {
        mTopic = topic;
        mSource = source;
    }

    public void PutTopic(String topic) {
        mTopic = topic;
    }

    public void PutSource(String source) {
        mSource = source;
    }

    public void PutLog(Log log) {
        if (log == null) return;
        if (mLogs == null) mLogs = new ArrayList<>();
        mLogs.add(log);
    }

    public int logSize() {
        return mLogs == null ? 0 : mLogs.size();
    }

    public String getTopic() {
        return mTopic;
    }

    public String getSource() {
        return mSource;
    }

    public List<Log> getLogs() {
        if (mLogs == null) mLogs = new ArrayList<>();
        return mLogs;
    }

    /**
     * {"__topic__":..., "__source__":..., "__logs__":[{"__time__":..., key:value, ...}]}
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("__topic__", mTopic == null ? "" : mTopic);
            json.put("__source__", mSource == null ? "" : mSource);
            JSONArray logs = new JSONArray();
            for (Log log : getLogs()) {
                JSONObject item = new JSONObject();
                // __time__ is written first and the content after it, so a content key named
                // __time__ replaces the timestamp.
                item.put("__time__", log.GetTime());
                for (Map.Entry<String, String> e : log.GetContent().entrySet()) {
                    item.put(e.getKey(), e.getValue());
                }
                logs.put(item);
            }
            json.put("__logs__", logs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTopic);
        dest.writeString(mSource);
        List<Log> logs = getLogs();
        // The layout is topic, source and entry count, then for each entry its time, pair count
        // and key/value strings; two entries with 1 and 3 pairs write 2, t1, 1, k, v, t2, 3 and
        // three pairs.
        dest.writeInt(logs.size());
        for (Log log : logs) {
            dest.writeInt(log.GetTime());
            Map<String, String> content = log.GetContent();
            dest.writeInt(content.size());
            for (Map.Entry<String, String> e : content.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
    }

    protected LogGroup(Parcel in) {
        mTopic = in.readString();
        mSource = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // new Log() stamps the current time, which the parceled time overwrites at once.
            Log log = new Log();
            log.PutTime(in.readInt());
            int n = in.readInt();
            for (int j = 0; j < n; j++) {
                // Java evaluates the arguments left to right, so the key is read before the value,
                // as the writer wrote them; pairs with a null or empty key are dropped again by
                // PutContent.
                log.PutContent(in.readString(), in.readString());
            }
            mLogs.add(log);
        }
    }

    public static final Creator<LogGroup> CREATOR = new Creator<LogGroup>() {
        @Override
        public LogGroup createFromParcel(Parcel in) {
            return new LogGroup(in);
        }

        @Override
        public LogGroup[] newArray(int size) {
            return new LogGroup[size];
        }
    };
}
