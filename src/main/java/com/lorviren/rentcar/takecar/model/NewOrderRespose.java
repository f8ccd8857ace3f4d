/*
 * Adds to BaseResponse a NewOrderContent payload, returned by getContent exactly as stored and
 * null until set.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * Description:创建订单响应结果实体类
 */

public class NewOrderRespose extends BaseResponse {

    private NewOrderContent content;

    public NewOrderContent getContent() {
        return content;
    }

    public void setContent(NewOrderContent content) {
        this.content = content;
    }
}
