/*
 * Wraps a QueryShopBean, not a QueryShopContent, in a BaseResponse; getContent returns it as
 * stored.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class QueryShopRespose extends BaseResponse {

    private QueryShopBean content;

    public QueryShopBean getContent() {
        return content;
    }

    public void setContent(QueryShopBean content) {
        this.content = content;
    }
}
