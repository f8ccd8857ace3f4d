/*
 * Wraps a success flag, a message and a list of CancelReasonResponse.Content items in a BaseEvent;
 * the tag is not set here, and the list is held by reference rather than copied.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.CancelReasonResponse;

import java.util.ArrayList;

public class CanCelReasonEvent extends BaseEvent {
    private ArrayList<CancelReasonResponse.Content> content;

    public CanCelReasonEvent(boolean success, String msg, ArrayList<CancelReasonResponse.Content> content) {
        this.success = success;
        this.msg = msg;
        this.content = content;
    }

    public ArrayList<CancelReasonResponse.Content> getContent() {
        return content;
    }

}
