/*
 * Wraps a QueryOrderCashRecordContent in a BaseResponse; getContent returns it as set, or null
 * before setContent is called.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class QueryOrderCashRecordRespose extends BaseResponse {


    private QueryOrderCashRecordContent content;

    public QueryOrderCashRecordContent getContent() {
        return content;
    }

    public void setContent(QueryOrderCashRecordContent content) {
        this.content = content;
    }
}
