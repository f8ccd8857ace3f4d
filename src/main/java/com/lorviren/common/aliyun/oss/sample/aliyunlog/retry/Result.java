package com.lorviren.common.aliyun.oss.sample.aliyunlog.retry;

/**
 * Base of the results an async log call hands to its callback: the HTTP status and the request id
 * the service sent back.
 */
public class Result {
    private int statusCode;
    private String requestId;

    public Result() {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
