/*
 * Carries the outcome of loading the customer address list, pairing the inherited success flag and
 * message with the list of address entries.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.model.event.base.BaseEvent;

import java.util.ArrayList;

public class CusAddressListEvent extends BaseEvent {
    private ArrayList<CusAddressListResponse.Content> content;
    public CusAddressListEvent(boolean success, String msg,ArrayList<CusAddressListResponse.Content> content) {
        super(success, msg);
        this.content = content;
    }

    /**
     * Returns the same list instance passed to the constructor; no copy is made.
     */
    public ArrayList<CusAddressListResponse.Content> getContent() {
        return content;
    }
}
