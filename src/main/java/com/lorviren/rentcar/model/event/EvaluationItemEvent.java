/*
 * Wraps a success flag, a message and a list of EvaluationItemResponse.Content entries; getContent
 * returns that same list instance, so changes made through it are seen by every holder of the
 * event.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.EvaluationItemResponse;

import java.util.ArrayList;

public class EvaluationItemEvent extends BaseEvent {
    private ArrayList<EvaluationItemResponse.Content> content;

    public EvaluationItemEvent(boolean success, String msg, ArrayList<EvaluationItemResponse.Content> content) {
        this.success = success;
        this.msg = msg;
        this.content = content;
    }

    public ArrayList<EvaluationItemResponse.Content> getContent() {
        return content;
    }
}
