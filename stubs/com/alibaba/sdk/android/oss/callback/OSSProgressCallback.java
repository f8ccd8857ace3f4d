// Stand-in for the Alibaba OSS progress callback (com.alibaba.sdk.android.oss.callback.OSSProgressCallback), not served.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}
