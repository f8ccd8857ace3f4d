/*
 * Fixed values for the log client: API and SDK version strings, the HMAC-SHA1 signature method
 * name, retry count, base thread pool size, and content and compression type names.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog;

public final class Constants {

    public static final String API_VERSION = "0.6.0";
    public static final String SDK_VERSION = "0.4.0";
    public static final String SIGNATURE_METHOD = "hmac-sha1";
    public static final int DEFAULT_RETRY_COUNT = 2;
    public static final int DEFAULT_BASE_THREAD_POOL_SIZE = 5;
    public static final String APPLICATION_JSON = "application/json";
    public static final String COMPRESSTYPE_DEFLATE = "deflate";

}
