/*
 * Carries an order's track list together with success, message and a tag; the tag is stored on the
 * inherited field after the base constructor runs.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.avisapp.net.response.OrderTrackResponse;
import com.lorviren.common.model.event.base.BaseEvent;

import java.util.ArrayList;

public class GetOrderTrackEvent extends BaseEvent{
    private ArrayList<OrderTrackResponse.OrderTrackList> orderTrackList;

    public GetOrderTrackEvent(boolean success, String msg, ArrayList<OrderTrackResponse.OrderTrackList> orderTrackList, String tag){
        super(success, msg);
        this.orderTrackList = orderTrackList;
        this.tag = tag;
    }

    /**
     * Returns the list given to the constructor, not a copy.
     */
    public ArrayList<OrderTrackResponse.OrderTrackList> getOrderTrackList() {
        return orderTrackList;
    }
}
