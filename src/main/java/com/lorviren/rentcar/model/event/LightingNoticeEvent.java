/*
 * Carries a success flag, a message and a notice string, and stores the caller's tag on the
 * inherited field; getNotice returns the notice unchanged, possibly null.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

public class LightingNoticeEvent extends BaseEvent {
    private String notice;

    public LightingNoticeEvent(boolean success, String msg, String notice, String tag) {
        this.success = success;
        this.msg = msg;
        this.notice = notice;
        this.tag = tag;
    }

    public String getNotice() {
        return notice;
    }
}
