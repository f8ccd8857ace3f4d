/*
 * BaseEvent subclass that carries only a success flag and a message, assigned directly to the
 * inherited fields.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class CancelOrderRentEvent extends BaseEvent {
    public CancelOrderRentEvent(boolean success, String msg){
        this.success = success;
        this.msg = msg;
    }
}
