/*
 * Names the four log stores, each twice: as a string used for storage keys and post targets, and
 * as an int code 1 to 4.
 */
package com.lorviren.common.aliyun.oss.sample.aliyunlog.model;

public class LogStoreName {
    /**
     * AliLog compares this with the total across all four stores, not with each store's count.
     */
    public static final int LOGNUMBER = 20;//日志条数
    public static final String APP_LOG = "app-log";//应用日志
    public static final String USER_LOG = "user-log";//用户日志
    public static final String NETWORK_LOG = "network-log";//网络日志
    public static final String SYSTEM_LOG = "system-log";//系统日志

    /**
     * AliLog passes these codes in Message.arg1 and maps them back to the string names above.
     */
    public static final int APPLOG = 1;//应用日志
    public static final int USERLOG = 2;//用户日志
    public static final int NETWORKLOG = 3;//网络日志
    public static final int SYSTEMLOG = 4;//系统日志
}
