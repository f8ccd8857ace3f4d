/*
 * Holds a payment result as one plain string; getPayResult returns "" when the value is null or
 * empty.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

public class PayRetanlContent {

    private String payResult;

    public String getPayResult() {
        return TextUtils.isEmpty(payResult) ? "" : payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
