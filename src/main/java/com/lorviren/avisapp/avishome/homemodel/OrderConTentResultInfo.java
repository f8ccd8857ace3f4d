/*
 * Holds the fields of an order-placing result, each read through a getter that returns "" for a
 * blank value. The outcome checks therefore never see null.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

/**
 * Description:
 * 下单结果：result为"1"时下单成功，否则msg为失败原因；moreOrder为"1"时用户还有其它进行中的订单
 */

public class OrderConTentResultInfo {
    private String result;
    private String msg;
    private String orderId;
    private String orderCode;
    private String moreOrder;

    /**
     * A blank or missing result comes back as "", which never equals "1", so the order is read as
     * not placed.
     */
    public String getResult() {
        return StringUtils.isBlank(result) ? "" : result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        // An empty msg means no reason was given, so a caller showing it must supply its own text.
        return StringUtils.isBlank(msg) ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderId() {
        return StringUtils.isBlank(orderId) ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return StringUtils.isBlank(orderCode) ? "" : orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getMoreOrder() {
        // Blank gives "", so a missing flag reads as having no other active order.
        return StringUtils.isBlank(moreOrder) ? "" : moreOrder;
    }

    public void setMoreOrder(String moreOrder) {
        this.moreOrder = moreOrder;
    }
}
