/*
 * A response type that adds a PayRetanlContent payload, whose pay result is a single string, to
 * the BaseResponse fields.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class PayRetanlReslose extends BaseResponse {
    private PayRetanlContent content;

    public PayRetanlContent getContent() {
        return content;
    }

    public void setContent(PayRetanlContent content) {
        this.content = content;
    }
}
