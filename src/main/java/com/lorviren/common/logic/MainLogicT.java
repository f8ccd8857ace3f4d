/*
 * Test requests against Config.getBaseUrl() through OkHttpUtils. The login call posts a fixed
 * username, the name call sends the caller's token as the Authorization header, and each hands the
 * response to the given StringCallback.
 */
package com.lorviren.common.logic;

import com.lorviren.common.config.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * - Description: logic层测试案例
 */
public class MainLogicT {

    public static void postLoginDev(StringCallback callback) {
        OkHttpUtils
                .post()
                .url(Config.getBaseUrl())
                .addParams("username", "demo_user")
                .build()
                .execute(callback);
    }

    public static void getnameDev(StringCallback callback, String userToken) {
        OkHttpUtils
                .get()
                .url(Config.getBaseUrl())
                .addHeader("Authorization", userToken)
                .build()
                .execute(callback);
    }

}
