/*
 * Wraps a BaseResponse with one OrderInvoiceStateListContent payload, which has no default and
 * stays null until setContent runs.
 */
package com.lorviren.avisapp.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * 类描述：发票列表状态
 */


public class OrderInvoiceStateListRespose extends BaseResponse {
    private OrderInvoiceStateListContent content;

    public OrderInvoiceStateListContent getContent() {
        return content;
    }

    public void setContent(OrderInvoiceStateListContent content) {
        this.content = content;
    }
}
