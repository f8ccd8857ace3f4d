/*
 * Carries a list of product counter entries with the inherited success flag and message, all
 * assigned directly in the constructor.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.ProdCounterListContent;

import java.util.ArrayList;

public class ProdCounterListEvent extends BaseEvent {

    private ArrayList<ProdCounterListContent> content;

    public ProdCounterListEvent(boolean success, String msg, ArrayList<ProdCounterListContent> content) {
        this.success = success;
        this.msg = msg;
        this.content = content;
    }

    /**
     * Returns the same list instance the constructor received.
     */
    public ArrayList<ProdCounterListContent> getContent() {
        return content;
    }
}
