// Stand-in for the Alibaba OSS upload result (com.alibaba.sdk.android.oss.model.PutObjectResult), not served.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    private final int statusCode;
    private final String eTag;
    private final String requestId;

    public PutObjectResult(int statusCode, String eTag, String requestId) {
        this.statusCode = statusCode;
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The MD5 of the stored bytes, in upper-case hex. */
    public String getETag() {
        return eTag;
    }

    public String getRequestId() {
        return requestId;
    }
}
