/*
 * Reports the result of an order cancellation, adding two free-form strings, info and type, and a
 * tag to the inherited success flag and message.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class CancelOrderEvent extends BaseEvent{

    private String info;
    private String type;
    public CancelOrderEvent(boolean success, String msg, String info, String type, String tag) {
        super(success, msg);
        this.info = info;
        this.type = type;
        this.tag = tag;
    }

    public String getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }
}
