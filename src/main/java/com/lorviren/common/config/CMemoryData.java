/*
 * Keeps session values in static fields. The device token is cached in memory with CPersisData as
 * its store, and the mobile number lives only in memory. The web user id and the app token are
 * read from and written to one persisted slot.
 */
package com.lorviren.common.config;

import com.lorviren.common.utils.StringUtils;

/**
 * 保存网络获取的数据和请求的参数
 */
public class CMemoryData {
    private static String mobileNo;
    private static String JDeviceToken;

    /**
     * 获取 -- jdtoken
     */
    public static String getJDeviceToken() {
        // Served from memory when set; otherwise loaded from CPersisData and cached. A blank
        // stored token is looked up again on every call.
        if (StringUtils.isNotBlank(JDeviceToken)) {
            return JDeviceToken;
        }
        JDeviceToken = CPersisData.getJDeviceToken();
        if (StringUtils.isNotBlank(JDeviceToken)) {
            return JDeviceToken;
        }
        return JDeviceToken;
    }

    /**
     * 设置 -- jdtoken
     */
    public static void setJDeviceToken(String jDeviceToken) {
        // Writes both memory and storage, so the value survives clear() and a process restart.
        JDeviceToken = jDeviceToken;
        CPersisData.setJDeviceToken(jDeviceToken);
    }

    /**
     * 获取 -- mobileNo
     */
    public static String getMobileNo() {
        // Memory only, so it is null after clear() or a restart until set again.
        return mobileNo;
    }

    /**
     * 设置 -- mobileNo
     */
    public static void setMobileNo(String mobileNo) {
        CMemoryData.mobileNo = mobileNo;
    }

    /**
     * 获取 -- webuserId
     */
    public static String getWebUserId() {
        return CPersisData.getWebUserId();
    }

    /**
     * 设置 -- webuserId
     */
    public static void setWebUserId(String webuserId) {
        CPersisData.setWebUserId(webuserId);
    }

    /**
     * 获取 -- appToken: the token the plug-in host hands over is the web user id.
     */
    public static String getAppToken() {
        return CPersisData.getWebUserId();
    }

    /**
     * 设置 -- appToken
     */
    public static void setAppToken(String appToken) {
        // Writes the same slot as setWebUserId, so setting either changes what both getters
        // return.
        CPersisData.setWebUserId(appToken);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        // Only the in-memory fields are reset; the persisted token and web user id remain, so
        // getJDeviceToken reloads the token on its next call.
        mobileNo = null;
        JDeviceToken = null;
    }
}
