/*
 * Result event with a success flag and a message that stores the given order id in the inherited
 * tag field.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class UpSecrecFeeEvent extends BaseEvent {
    public UpSecrecFeeEvent(boolean success, String msg, String orderId){
        this.success = success;
        this.msg = msg;
        this.tag = orderId;
    }
}
