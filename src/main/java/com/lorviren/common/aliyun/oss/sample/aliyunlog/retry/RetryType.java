/*
 * Lists retry decisions: do not retry, retry, or fix time skew and then retry.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.retry;

public enum RetryType {
    RetryTypeShouldNotRetry,
    RetryTypeShouldRetry,
    RetryTypeShouldFixedTimeSkewedAndRetry;

}
