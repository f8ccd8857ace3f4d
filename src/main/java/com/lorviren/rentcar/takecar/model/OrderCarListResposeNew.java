/*
 * Response wrapper that adds the car-list content object to the fields inherited from
 * BaseResponse; content may be null.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

//获取所有可预定的车型 请求返回 总类
public class OrderCarListResposeNew extends BaseResponse {

    private OrderCarListContentNew content;

    public OrderCarListContentNew getContent() {
        return content;
    }

    public void setContent(OrderCarListContentNew content) {
        this.content = content;
    }
}
