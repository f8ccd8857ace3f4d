package com.lorviren.common.aliyun.oss.sample.aliyunlog.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogGroup;
import com.lorviren.common.utils.SPUtils;

/**
 * Helpers of the log client.
 */
public class Utils {

    /**
     * The group of a store as AliLog keeps it (the store name is the storage key); null when
     * nothing is kept or the kept text does not parse.
     */
    public static LogGroup getLogGroup(String logStoreName) {
        String json = SPUtils.getString(logStoreName, "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, LogGroup.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
