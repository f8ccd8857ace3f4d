/*
 * Response model whose content field holds one SecretFreeContent; getContent returns it exactly as
 * it was set.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * Model
 */

public class SecretFreeRespose extends BaseResponse {
    private SecretFreeContent content;

    public SecretFreeContent getContent() {
        return content;
    }

    public void setContent(SecretFreeContent content) {
        this.content = content;
    }
}
