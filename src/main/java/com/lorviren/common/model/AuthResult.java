/*
 * Copies the three known keys of a raw result map into fields, then splits the result text at '&'
 * and each part at its first '=', keeping only the open id, auth code and result code; absent keys
 * leave their fields null.
 */
package com.lorviren.common.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: resultStatus, memo, and the result text
 * (success=true&auth_code=...&result_code=200&...) split into its parts.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets true to strip the quotes around the values of the result text
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> e : rawResult.entrySet()) {
            if (TextUtils.equals(e.getKey(), "resultStatus")) {
                resultStatus = e.getValue();
            } else if (TextUtils.equals(e.getKey(), "result")) {
                result = e.getValue();
            } else if (TextUtils.equals(e.getKey(), "memo")) {
                memo = e.getValue();
            }
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // For result text auth_code="ab"&result_code="200" with removeBrackets true, authCode
        // becomes ab and resultCode 200. A value may itself contain '=', since only the first one
        // splits; a repeated key keeps its last value.
        for (String part : result.split("&")) {
            int eq = part.indexOf('=');
            // Skips parts with no '=' or with an empty key.
            if (eq <= 0) continue;
            String key = part.substring(0, eq);
            String value = part.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    /**
     * Strips at most one quote at each end, each side on its own, so a lone quote becomes an empty
     * string.
     */
    private static String removeBrackets(String str) {
        if (str.startsWith("\"")) str = str.substring(1);
        if (str.endsWith("\"")) str = str.substring(0, str.length() - 1);
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
