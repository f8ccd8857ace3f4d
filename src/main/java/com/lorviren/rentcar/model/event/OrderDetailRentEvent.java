/*
 * Bundles a success flag and message with two parts of an OrderDetailRentResponse, the order info
 * and the fee block, each exposed through its own getter.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.OrderDetailRentResponse;

public class OrderDetailRentEvent extends BaseEvent {
    private OrderDetailRentResponse.OrderInfo orderInfo;
    private OrderDetailRentResponse.OrderFee orderFee;

    /**
     * The two payloads are stored independently, so either one may be null while the other is set;
     * this constructor does not assign tag.
     */
    public OrderDetailRentEvent(boolean isSuccess, String msg, OrderDetailRentResponse.OrderInfo orderInfo,OrderDetailRentResponse.OrderFee orderFee) {
        this.success = isSuccess;
        this.msg = msg;
        this.orderInfo = orderInfo;
        this.orderFee = orderFee;
    }

    public OrderDetailRentResponse.OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public OrderDetailRentResponse.OrderFee getOrderFee() {
        return orderFee;
    }
}
