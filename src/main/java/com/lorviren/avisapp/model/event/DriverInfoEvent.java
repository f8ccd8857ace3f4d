/*
 * Carries driver information from a login response content object, along with success and message;
 * one constructor also records a message id.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.avisapp.net.response.LoginResponse;
import com.lorviren.common.model.event.base.BaseEvent;

public class DriverInfoEvent extends BaseEvent {
    private LoginResponse.Content content;

    public DriverInfoEvent(boolean success, String msg, LoginResponse.Content content) {
        this.success = success;
        this.msg = msg;
        this.content = content;
    }

    /**
     * Use this overload when a message id must travel with the event; the other constructor does
     * not set msgId.
     */
    public DriverInfoEvent(boolean success, String msgId, String msg, LoginResponse.Content content) {
        this.success = success;
        this.msgId = msgId;
        this.msg = msg;
        this.content = content;
    }

    public LoginResponse.Content getContent() {
        return content;
    }
}
