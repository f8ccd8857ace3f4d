/*
 * BaseEvent that reports a device-token result. The success flag goes to the BaseEvent constructor
 * and is paired with an isAutoResult flag. toString prints only isAutoResult, so the success state
 * is absent from logs that use it.
 */
package com.lorviren.common.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class GetDeviceTokenEvent extends BaseEvent {
    private boolean isAutoResult;

    public GetDeviceTokenEvent(boolean success, boolean isAutoResult) {
        super(success);
        this.isAutoResult = isAutoResult;
    }

    public boolean isAutoResult() {
        return isAutoResult;
    }

    /**
     * The only mutable state in this event, so it can be changed after posting.
     */
    public void setIsAutoResult(boolean isAutoResult) {
        this.isAutoResult = isAutoResult;
    }

    @Override
    public String toString() {
        return "GetDeviceTokenEvent{" +
                "isAutoResult=" + isAutoResult +
                '}';
    }
}
