/*
 * A response type that adds a PayRetanlWXContent payload to the BaseResponse fields; getContent
 * returns null until content is set.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class PayRetanlWXRespose extends BaseResponse {

    private PayRetanlWXContent content;

    public PayRetanlWXContent getContent() {
        return content;
    }

    public void setContent(PayRetanlWXContent content) {
        this.content = content;
    }
}
