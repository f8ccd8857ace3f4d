/*
 * Holds an immutable order id for a completed payment; getOrderId returns "" for null, so
 * comparing it with an order id never throws.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 订单已支付（全部或部分），订单详情收到本订单的事件后刷新
 */

public class SearchPayInfoEvent {
    private String orderId;

    public SearchPayInfoEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }
}
