/*
 * BaseEvent built from a success flag and a message, plus a pay-type string that can't change
 * after construction.
 */
package com.lorviren.common.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class PayEvent extends BaseEvent {
    private String payType;

    public PayEvent(boolean success, String msg, String payType) {
        super(success, msg);
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }
}
