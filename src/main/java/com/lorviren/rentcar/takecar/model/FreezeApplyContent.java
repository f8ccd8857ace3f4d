/*
 * Holds a single requestUrl; the getter turns a null or empty value into "", so callers never
 * receive null.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

public class FreezeApplyContent {

    private String requestUrl;

    public String getRequestUrl() {
        return TextUtils.isEmpty(requestUrl) ? "" : requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
