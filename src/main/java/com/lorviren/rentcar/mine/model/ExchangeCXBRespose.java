/*
 * Response model whose content is one ExchangeCXBContent; getContent returns the field as stored,
 * so it is null until setContent is called.
 */
package com.lorviren.rentcar.mine.model;

import com.lorviren.common.net.response.base.BaseResponse;

/**
 * Model
 */
public class ExchangeCXBRespose extends BaseResponse {
    private ExchangeCXBContent content;

    public ExchangeCXBContent getContent() {
        return content;
    }

    public void setContent(ExchangeCXBContent content) {
        this.content = content;
    }
}
