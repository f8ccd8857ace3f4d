/*
 * Response model whose content is a list of QueryCouponListContent; unlike the item getters,
 * getContent returns the list as stored, so it may be null.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

/**
 * Model
 */

public class QueryCouponListRespose extends BaseResponse {
    private List<QueryCouponListContent> content;

    public List<QueryCouponListContent> getContent() {
        return content;
    }

    public void setContent(List<QueryCouponListContent> content) {
        this.content = content;
    }
}
