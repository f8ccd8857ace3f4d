/*
 * Carries a chosen invoice header item and a boolean rental flag, plus success and message set
 * directly on the inherited fields.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.avisapp.common.model.InvoiceHeadUpContenItemInfo;
import com.lorviren.common.model.event.base.BaseEvent;

public class SelectInvoiceHeadEvent extends BaseEvent {
    private InvoiceHeadUpContenItemInfo info;
    private boolean isRent ;//区分车辆租赁和快客租赁
    public SelectInvoiceHeadEvent(boolean success, String msg, InvoiceHeadUpContenItemInfo info, boolean isRent) {
        this.success = success;
        this.msg = msg;
        this.info = info;
        this.isRent = isRent;
    }

    public InvoiceHeadUpContenItemInfo getInfo() {
        return info;
    }

    /**
     * Reads the flag given to the constructor; it cannot change afterwards, since there is no
     * setter.
     */
    public boolean isRent() {
        return isRent;
    }
}
