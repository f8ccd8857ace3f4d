/*
 * Carries only a success flag and a message by assigning the inherited BaseEvent fields; it has no
 * payload and no tag.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class EvaluationEvent extends BaseEvent {
    public EvaluationEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
