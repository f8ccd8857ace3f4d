/*
 * Holds two state strings for an order cash record, and both getters turn a null or zero-length
 * value into "" so callers can compare them without null checks.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

public class QueryOrderCashRecordContent {

    private String lightningState;

    private String paymentState;

    public String getLightningState() {
        return TextUtils.isEmpty(lightningState) ? "" : lightningState;
    }

    public void setLightningState(String lightningState) {
        this.lightningState = lightningState;
    }

    public String getPaymentState() {
        return TextUtils.isEmpty(paymentState) ? "" : paymentState;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }
}
