/*
 * Event carrying a success flag and a message, assigned directly into the fields inherited from
 * BaseEvent.
 */
package com.lorviren.common.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

/**
 * 提交订单成功后，相关页面进行刷新
 */
public class OrderConfirmRefreshEvent extends BaseEvent {

    public OrderConfirmRefreshEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
