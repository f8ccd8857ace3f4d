/*
 * Result type for a log post; adds nothing to Result.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.result;

import com.lorviren.common.aliyun.oss.sample.aliyunlog.retry.Result;

public class PostLogResult extends Result{
    public PostLogResult() {
        super();
    }
}
