/*
 * Response model whose content is a single QueryCouponListContent, the same record type that
 * QueryCouponListRespose carries as a list.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * 兑换优惠券
 */
public class CouponExchangeRespose extends BaseResponse {
    private QueryCouponListContent content;

    public QueryCouponListContent getContent() {
        return content;
    }

    public void setContent(QueryCouponListContent content) {
        this.content = content;
    }
}
