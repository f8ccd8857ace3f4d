/*
 * Packages a success flag, a message and a CalePenaltyResponse.Content payload in a BaseEvent, and
 * stores the given order id in the inherited tag field.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.CalePenaltyResponse;

public class CalePenaltyEvent extends BaseEvent {
    private CalePenaltyResponse.Content content;
    public CalePenaltyEvent(boolean success, String msg, CalePenaltyResponse.Content content, String orderId){
        this.success = success;
        this.msg = msg;
        this.content = content;
        this.tag = orderId;
    }

    public CalePenaltyResponse.Content getContent() {
        return content;
    }
}
