/*
 * Result signal for saving a driver card, holding just the inherited success flag and message.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class DriverCardSaveRentEvent extends BaseEvent {
    public DriverCardSaveRentEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
