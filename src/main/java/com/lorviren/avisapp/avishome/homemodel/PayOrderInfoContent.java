/*
 * Holds a payResult string. The getter returns "" when StringUtils.isEmpty reports it empty, a
 * different check from the isBlank used by the other models.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

public class PayOrderInfoContent {
    private String payResult;

    public String getPayResult() {
        return StringUtils.isEmpty(payResult) ? "":payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
