/*
 * Empty base type that bounds the request parameter of CompletedCallback.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.retry;

public class  Request{


    public Request()
    {
    }

}
