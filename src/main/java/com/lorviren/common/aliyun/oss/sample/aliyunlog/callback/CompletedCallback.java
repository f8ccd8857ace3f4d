/*
 * Receives the outcome of an asynchronous request: onSuccess gets the request and its parsed
 * result, and onFailure gets the request and the LogException.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.callback;

import com.lorviren.common.aliyun.oss.sample.aliyunlog.LogException;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.retry.Request;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.retry.Result;

public interface CompletedCallback<T1 extends Request, T2 extends Result> {
    void onSuccess(T1 request, T2 result) ;

    void onFailure(T1 request, LogException exception);
}
