/*
 * Carries the result of a card list request: success flag, message, tag and the list of card
 * entries, all set once in the constructor.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.CardListRentResponse;

import java.util.ArrayList;

public class CardListRentEvent extends BaseEvent {
    private ArrayList<CardListRentResponse.Content> content;
    /**
     * Fields are assigned directly rather than through a BaseEvent constructor with arguments.
     */
    public CardListRentEvent(boolean success, String msg, ArrayList<CardListRentResponse.Content> content,String tag) {
        this.success = success;
        this.msg = msg;
        this.content = content;
        this.tag = tag;
    }

    public ArrayList<CardListRentResponse.Content> getContent() {
        return content;
    }
}
