/*
 * Extends BaseResponse with a single DriverInfoContent payload, which is null until setContent is
 * called.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class DriverInfoResult extends BaseResponse {
    private DriverInfoContent content;

    public DriverInfoContent getContent() {
        return content;
    }

    public void setContent(DriverInfoContent content) {
        this.content = content;
    }
}
