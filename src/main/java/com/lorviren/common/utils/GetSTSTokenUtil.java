package com.lorviren.common.utils;

import com.lorviren.common.config.CPersisData;
import com.lorviren.common.config.Config;
import com.lorviren.common.config.UrlIdentifier;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches temporary (STS) credentials for the log and file uploads from the CMS API
 * (UrlIdentifier.STS_TOKEN_CMS). Blocking: call it off the main thread.
 */
public class GetSTSTokenUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * The reply text ({"code":100,"content":{"accessKeyId":..,"accessKeySecret":..,
     * "securityToken":..,"expiration":..}}); throws when the request fails.
     */
    public static String getJsonText() throws Exception {
        Map<String, String> params = SignUtil.addInfo(null);
        params.put("sign", SignUtil.generateSignText(params, 3));
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        String authorization = CPersisData.getAuthorization();
        Request.Builder builder = new Request.Builder()
                .url(Config.getBaseUrlCms() + UrlIdentifier.STS_TOKEN_CMS)
                .post(form.build());
        if (StringUtils.isNotBlank(authorization)) {
            builder.header("Authorization", authorization);
        }
        Response response = CLIENT.newCall(builder.build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new Exception("STS token request failed: " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
