/*
 * Signal with only the inherited success flag and message, and no payload of its own.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class CancelOrderToRefreshListEvent extends BaseEvent {
    public CancelOrderToRefreshListEvent(boolean success,String msg){
        super(success, msg);
    }
}
