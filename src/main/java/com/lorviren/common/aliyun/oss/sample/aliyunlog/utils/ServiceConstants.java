/*
 * Shared constants: the default character encoding name and a common resource name.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.utils;

/**
 * 定义常量类
 */
public interface ServiceConstants {

    // 默认的字符编码
    public static final String DEFAULT_ENCODING = "utf-8";

    public static final String RESOURCE_NAME_COMMON = "common";

}
