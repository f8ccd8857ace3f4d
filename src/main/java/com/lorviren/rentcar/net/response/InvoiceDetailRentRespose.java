/*
 * Wraps the invoice detail model for one response; the setter lets the content be assigned or
 * replaced after construction.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.rentcar.model.InvoiceDetailInfoRent;

public class InvoiceDetailRentRespose extends BaseResponse {

    private InvoiceDetailInfoRent content;

    public InvoiceDetailInfoRent getContent() {
        return content;
    }

    public void setContent(InvoiceDetailInfoRent content) {
        this.content = content;
    }
}
