/*
 * Event reporting whether an order evaluation succeeded, with a message, passing both to
 * BaseEvent.
 */
package com.lorviren.common.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

/**
 * 订单评价事件
 */
public class OrderEvaluationEvent extends BaseEvent {
    public OrderEvaluationEvent(boolean success, String msg) {
        super(success, msg);
    }
}
