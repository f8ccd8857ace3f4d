/*
 * Wraps a structured PayRetanlContentPayResult; unlike the string getters elsewhere, this getter
 * passes null through unchanged.
 */
package com.lorviren.rentcar.takecar.model;

public class PayRetanlWXContent {

    private PayRetanlContentPayResult payResult;

    public PayRetanlContentPayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayRetanlContentPayResult payResult) {
        this.payResult = payResult;
    }
}
