/*
 * Carries success, message and a tag; the tag is set after the base constructor call.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;

/**
 * 申请发票状态消息
 */
public class InvoiceReqEvent extends BaseEvent {
    public InvoiceReqEvent(boolean success, String msg, String tag){
        super(success, msg);
        this.tag = tag;
    }
}
