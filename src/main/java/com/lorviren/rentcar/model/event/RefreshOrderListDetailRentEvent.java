/*
 * Signal event that forwards its success flag and message to the BaseEvent constructor and carries
 * nothing else.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class RefreshOrderListDetailRentEvent extends BaseEvent {
    public RefreshOrderListDetailRentEvent(boolean isSuccess, String msg) {
        super(isSuccess, msg);
    }
}
