/*
 * Response model holding one ModifyMobileContent, a subclass of LoginRentContent that declares no
 * members of its own.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * Model
 */

public class ModifyMobileRspose extends BaseResponse {
    private ModifyMobileContent content;

    public ModifyMobileContent getContent() {
        return content;
    }

    public void setContent(ModifyMobileContent content) {
        this.content = content;
    }
}
