/*
 * Carries the outcome of a banner list fetch: a success flag and message inherited from BaseEvent,
 * plus the list of banner entries.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.BannerListResponse;

import java.util.ArrayList;

public class BannerListEvent extends BaseEvent{
    private ArrayList<BannerListResponse.Content> content;
    /**
     * Fields are assigned directly after the implicit no-arg BaseEvent constructor runs.
     */
    public BannerListEvent(boolean success, String msg,ArrayList<BannerListResponse.Content> content) {
        this.success = success;
        this.msg = msg;
        this.content = content;
    }

    public ArrayList<BannerListResponse.Content> getContent() {
        return content;
    }
}
