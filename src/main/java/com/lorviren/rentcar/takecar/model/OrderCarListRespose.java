/*
 * A response type that adds an OrderCarListContent payload to the BaseResponse fields; content
 * stays null until it is set.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class OrderCarListRespose extends BaseResponse {

    private OrderCarListContent content;

    public OrderCarListContent getContent() {
        return content;
    }

    public void setContent(OrderCarListContent content) {
        this.content = content;
    }


}
