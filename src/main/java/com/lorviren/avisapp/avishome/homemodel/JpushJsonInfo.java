/*
 * Holds an immutable order id and business type for an order push. Both getters return "" for
 * null, so comparisons against an order id never throw.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 订单推送消息事件，订单列表与订单详情收到后刷新
 */

public class JpushJsonInfo {
    private String orderId;
    private String businessType;

    public JpushJsonInfo(String orderId, String businessType) {
        this.orderId = orderId;
        this.businessType = businessType;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public String getBusinessType() {
        return businessType == null ? "" : businessType;
    }
}
