/*
 * Pairs the BaseResponse fields with a FreezeApplyContent payload that carries a request URL;
 * content is null until set.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class FreezeApplyRespose extends BaseResponse {

    private FreezeApplyContent content;

    public FreezeApplyContent getContent() {
        return content;
    }

    public void setContent(FreezeApplyContent content) {
        this.content = content;
    }
}
