/*
 * Wraps a BaseResponse with a single InvoiceDetailInfo payload, which stays null until setContent
 * is called.
 */
package com.lorviren.avisapp.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * 类描述：发票详情结果
 */


public class InvoiceDetailRespose extends BaseResponse {

    private InvoiceDetailInfo content;

    public InvoiceDetailInfo getContent() {
        return content;
    }

    public void setContent(InvoiceDetailInfo content) {
        this.content = content;
    }
}
