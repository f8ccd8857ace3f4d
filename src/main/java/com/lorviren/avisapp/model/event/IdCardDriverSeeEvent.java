/*
 * Carries an ID card result plus an int type whose meaning is given on the field; success and
 * message are assigned directly.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class IdCardDriverSeeEvent extends BaseEvent {
    private int type;//0新加。1查看。
    public IdCardDriverSeeEvent(boolean success, String msg, int type) {
        this.success = success;
        this.msg = msg;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
