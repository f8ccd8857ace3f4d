/*
 * Carries a success flag, a message, notice text and a caller-supplied tag, all assigned directly;
 * getNotice returns the notice as given.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class RentingNoticeEvent extends BaseEvent {
    private String notice;

    public RentingNoticeEvent(boolean success, String msg, String notice, String tag) {
        this.success = success;
        this.msg = msg;
        this.notice = notice;
        this.tag = tag;
    }

    public String getNotice() {
        return notice;
    }
}
