/*
 * Serializable pairing of an overtime string with an OrderDetailRentResponse.OrderFee; getOverTime
 * returns "" whenever StringUtils.isBlank judges the stored value blank.
 */
package com.lorviren.rentcar.model.extra;

import com.lorviren.common.utils.StringUtils;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;

import java.io.Serializable;

public class CostDetailExtraInDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String overTime;
    /**
     * Package-private, so classes in this package can assign it without calling setOrderFee;
     * serializing this object requires OrderFee to be Serializable.
     */
    OrderDetailRentResponse.OrderFee orderFee;

    public String getOverTime() {
        return StringUtils.isBlank(overTime) ? "" : overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public OrderDetailRentResponse.OrderFee getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(OrderDetailRentResponse.OrderFee orderFee) {
        this.orderFee = orderFee;
    }
}
