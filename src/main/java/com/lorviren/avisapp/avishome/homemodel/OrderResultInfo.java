/*
 * Response whose content is an OrderConTentResultInfo. It is returned as stored and stays null
 * until setContent is called.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class OrderResultInfo extends BaseResponse {
    private OrderConTentResultInfo content;

    public OrderConTentResultInfo getContent() {
        return content;
    }

    public void setContent(OrderConTentResultInfo content) {
        this.content = content;
    }
}
