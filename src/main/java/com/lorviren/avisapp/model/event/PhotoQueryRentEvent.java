/*
 * Wraps a whole photo query response object, not just its content, together with success, message
 * and tag set directly on the inherited fields.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.PhotoQueryRentResponse;

public class PhotoQueryRentEvent extends BaseEvent {
    private PhotoQueryRentResponse photoQueryRentResponse;

    public PhotoQueryRentEvent(boolean success, String msg, PhotoQueryRentResponse photoQueryRentResponse,String tag) {
        this.success = success;
        this.msg = msg;
        this.tag = tag;
        this.photoQueryRentResponse = photoQueryRentResponse;
    }

    /**
     * Returns null if the constructor was given null.
     */
    public PhotoQueryRentResponse getPhotoQueryRentResponse() {
        return photoQueryRentResponse;
    }
}
