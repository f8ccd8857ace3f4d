/*
 * Wraps the full photo verification response object along with success and message; unlike the
 * query event it sets no tag.
 */
package com.lorviren.avisapp.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.PhotoVerifyRentResponse;

public class PhotoVerifyRentEvent extends BaseEvent{

    private PhotoVerifyRentResponse photoVerifyRentResponse;

    /**
     * Fields are assigned directly after the implicit no-arg BaseEvent constructor.
     */
    public PhotoVerifyRentEvent(boolean success, String msg, PhotoVerifyRentResponse photoVerifyRentResponse) {
        this.success = success;
        this.msg = msg;
        this.photoVerifyRentResponse = photoVerifyRentResponse;
    }

    public PhotoVerifyRentResponse getPhotoVerifyRentResponse() {
        return photoVerifyRentResponse;
    }
}
