package com.lorviren.common.utils;

import com.lorviren.common.config.CConstants;
import com.lorviren.common.config.RespectiveData;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing of the three API helpers (type 1 MyOkHttpUtils, 2 MyOkHttpUtilsForRent, 3
 * MyOkHttpUtilsForCms).
 */
public class SignUtil {

    /**
     * A copy of the map without null keys and null values; null for a null map.
     */
    public static Map<String, String> mapRemoveWithNullByRecursion(Map<String, String> map) {
        if (map == null) return null;
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /**
     * Adds the fields every request carries: the request source and outer version that MyApp
     * set, the device code and the time.
     */
    public static Map<String, String> addInfo(Map<String, String> map) {
        Map<String, String> result = map == null ? new HashMap<String, String>() : new HashMap<>(map);
        result.put("requestSource", StringUtils.isBlank(RespectiveData.getRequestSource()) ? CConstants.REQUEST_SOURCE_DRIVER : RespectiveData.getRequestSource());
        result.put("outVersion", StringUtils.isBlank(RespectiveData.getOutVersion()) ? CConstants.OUT_VERSION_DRIVER : RespectiveData.getOutVersion());
        result.put("deviceCode", CConstants.DEVICE_CODE);
        result.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return result;
    }

    /**
     * MD5 (upper-case hex) of the parameters sorted by key as k1=v1&k2=v2..., followed by
     * &type=<type>.
     */
    public static String generateSignText(Map<String, String> map, int type) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
                if (e.getKey() == null || e.getValue() == null || "sign".equals(e.getKey())) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append("&type=").append(type);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
