/*
 * Signal event with only a success flag and a message, both handed to the BaseEvent constructor.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class RefreshCostImageEvent extends BaseEvent {
    public RefreshCostImageEvent(boolean success, String msg) {
        super(success, msg);
    }
}
