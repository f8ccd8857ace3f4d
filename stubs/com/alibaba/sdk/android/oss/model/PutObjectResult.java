// Stand-in for the Alibaba OSS upload result (com.alibaba.sdk.android.oss.model.PutObjectResult), not served.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    /** The MD5 of the stored bytes, in upper-case hex. */
    private final String eTag;

    public PutObjectResult(String eTag) {
        this.eTag = eTag;
    }
}
