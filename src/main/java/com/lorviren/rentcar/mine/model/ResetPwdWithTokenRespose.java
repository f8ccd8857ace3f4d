/*
 * Response model holding one ResetPwdWithTokenContent, a LoginRentContent subclass that declares
 * no fields or methods of its own.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * Model
 */

public class ResetPwdWithTokenRespose extends BaseResponse {
    private ResetPwdWithTokenContent content;

    public ResetPwdWithTokenContent getContent() {
        return content;
    }

    public void setContent(ResetPwdWithTokenContent content) {
        this.content = content;
    }
}
