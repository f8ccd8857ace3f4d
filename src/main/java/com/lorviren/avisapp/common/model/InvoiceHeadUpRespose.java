/*
 * Wraps a BaseResponse whose content is a list of invoice-title entries. The list is stored and
 * returned as the same reference and is null until set.
 */
package com.lorviren.avisapp.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

/**
 * 类描述：结果
 */


public class InvoiceHeadUpRespose extends BaseResponse {

    private List<InvoiceHeadUpContenItemInfo> content;

    public List<InvoiceHeadUpContenItemInfo> getContent() {
        return content;
    }

    public void setContent(List<InvoiceHeadUpContenItemInfo> content) {
        this.content = content;
    }
}
