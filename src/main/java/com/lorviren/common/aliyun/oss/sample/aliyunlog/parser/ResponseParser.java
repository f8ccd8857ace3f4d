/*
 * Turns an OkHttp Response into a Result subtype; reading it may throw IOException.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.parser;

import com.lorviren.common.aliyun.oss.sample.aliyunlog.retry.Result;

import java.io.IOException;

import okhttp3.Response;

public interface ResponseParser<T extends Result> {
    T parse(Response response) throws IOException;
}
