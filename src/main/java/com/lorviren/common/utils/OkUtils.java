package com.lorviren.common.utils;

import com.google.gson.Gson;
import com.lorviren.common.config.Config;
import com.lorviren.common.ui.activity.testactivity.CommonParams_test;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

/**
 * Test requests: posts the common parameters as encrypted JSON (AESEncodeUtil) to the base API.
 */
public class OkUtils {
    public static final String TEST_PATH = "v2/call200";

    public static void postString(StringCallback callback) {
        OkHttpUtils.postString()
                .url(Config.getBaseUrl() + TEST_PATH)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(AESEncodeUtil.encrypt(new Gson().toJson(new CommonParams_test())))
                .build()
                .execute(callback);
    }
}
