// Stand-in for the Alibaba OSS running request (com.alibaba.sdk.android.oss.internal.OSSAsyncTask), not served.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.Future;

public class OSSAsyncTask<T> {

    private final Future<T> future;

    public OSSAsyncTask(Future<T> future) {
        this.future = future;
    }

    public void cancel() {
        future.cancel(true);
    }
}
