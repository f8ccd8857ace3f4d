/*
 * Holds success, message and tag, all assigned directly onto the inherited fields, with no payload
 * of its own.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class LoginInOrderConfirmEvent extends BaseEvent{
    public LoginInOrderConfirmEvent(boolean success, String msg, String tag){
        this.success = success;
        this.msg = msg;
        this.tag = tag;
    }
}
