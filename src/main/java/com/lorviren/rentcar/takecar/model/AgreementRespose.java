/*
 * Adds an AgreementContent payload to the shared BaseResponse fields; getContent returns whatever
 * setContent stored, and null if nothing was set.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class AgreementRespose extends BaseResponse {

    private AgreementContent content;

    public AgreementContent getContent() {
        return content;
    }

    public void setContent(AgreementContent content) {
        this.content = content;
    }
}
