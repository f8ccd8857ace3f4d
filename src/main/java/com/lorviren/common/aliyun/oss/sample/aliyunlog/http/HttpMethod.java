/*
 * Lists the HTTP verbs that a request can be sent with.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.http;

public enum HttpMethod {
    DELETE,
    GET,
    HEAD,
    POST,
    PUT,
    OPTIONS;
}
