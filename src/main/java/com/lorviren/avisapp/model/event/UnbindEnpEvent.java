/*
 * Result signal with only the inherited success flag and message.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class UnbindEnpEvent extends BaseEvent{
    public UnbindEnpEvent(boolean success, String msg){
        super(success, msg);
    }
}
