/*
 * Response model holding one RegisterContent, a LoginRentContent subclass that adds no members of
 * its own.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * Model
 */

public class RegisterRespose extends BaseResponse {
    private RegisterContent content;

    public RegisterContent getContent() {
        return content;
    }

    public void setContent(RegisterContent content) {
        this.content = content;
    }
}
