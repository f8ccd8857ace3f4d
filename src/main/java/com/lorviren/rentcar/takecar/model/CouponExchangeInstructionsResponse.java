/*
 * Adds a CouponExchangeInstructionsContent payload to the shared BaseResponse fields; getContent
 * returns whatever setContent stored, and null by default.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class CouponExchangeInstructionsResponse extends BaseResponse {

    private CouponExchangeInstructionsContent content;

    public CouponExchangeInstructionsContent getContent() {
        return content;
    }

    public void setContent(CouponExchangeInstructionsContent content) {
        this.content = content;
    }
}
