/*
 * Signal carrying only the inherited success flag and message, passed to the BaseEvent
 * constructor.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class FinishOrderConfirmEvent extends BaseEvent {
    public FinishOrderConfirmEvent(boolean success, String msg){
        super(success, msg);
    }
}
