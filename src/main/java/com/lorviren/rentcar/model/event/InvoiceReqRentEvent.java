/*
 * Passes the success flag and message to the BaseEvent constructor, then records the order id as
 * the tag.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class InvoiceReqRentEvent extends BaseEvent {
    public InvoiceReqRentEvent(boolean success, String msg, String orderId){
        super(success, msg);
        this.tag = orderId;
    }
}
