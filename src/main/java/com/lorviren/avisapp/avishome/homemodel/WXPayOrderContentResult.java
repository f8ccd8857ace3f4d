/*
 * Holds one WXPayOrderInfo under payResult, returned as stored and null until set.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class WXPayOrderContentResult {

    private WXPayOrderInfo payResult;

    public WXPayOrderInfo getPayResult() {
        return payResult;
    }

    public void setPayResult(WXPayOrderInfo payResult) {
        this.payResult = payResult;
    }
}
