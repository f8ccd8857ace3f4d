/*
 * Adds an AvailCouponListContent payload, which holds the coupon list, to the shared BaseResponse
 * fields; content is null until set.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class AvailCouponListRespose extends BaseResponse {

    private AvailCouponListContent content;

    public AvailCouponListContent getContent() {
        return content;
    }

    public void setContent(AvailCouponListContent content) {
        this.content = content;
    }
}
