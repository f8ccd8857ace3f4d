/*
 * Signal carrying only a success flag and message, both assigned directly.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class FinishLoginEvent extends BaseEvent {
    public FinishLoginEvent(boolean success, String msg){
        this.success = success;
        this.msg = msg;
    }
}
