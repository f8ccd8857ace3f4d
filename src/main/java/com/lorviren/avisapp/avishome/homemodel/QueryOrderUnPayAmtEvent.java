/*
 * Holds an immutable order id for an unpaid-amount change; getOrderId returns "" for null, so
 * comparing it with an order id never throws.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 订单待支付金额有变化，支付页收到本订单的事件后重新查询
 */

public class QueryOrderUnPayAmtEvent {
    private String orderId;

    public QueryOrderUnPayAmtEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }
}
