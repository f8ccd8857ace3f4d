/*
 * Carries a verification code result with a free-form type string alongside success and message,
 * all assigned directly.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class VerifyCodeEvent extends BaseEvent {
    private String type;
    public VerifyCodeEvent(boolean success,String msg,String type){
        this.success = success;
        this.msg = msg;
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
