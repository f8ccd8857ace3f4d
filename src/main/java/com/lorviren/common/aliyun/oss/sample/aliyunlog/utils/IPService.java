package com.lorviren.common.aliyun.oss.sample.aliyunlog.utils;

/**
 * Where the log service is reached. The host comes from a setting: System property
 * "aliyunlog.endpoint" (host:port), else the stand-in server on this machine at System property
 * "standin.port" (default 8765).
 */
public class IPService {
    public static final String DEFAULT_URL = getLogEndpoint();

    public static String getLogEndpoint() {
        return System.getProperty("aliyunlog.endpoint",
                "127.0.0.1:" + System.getProperty("standin.port", "8765"));
    }
}
