/*
 * Response whose content is a PayOrderInfoContent. getContent may return null, so the content's
 * own empty-string guard only helps once the content exists.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class PayOrderInfoResult extends BaseResponse{
    private PayOrderInfoContent content;

    public PayOrderInfoContent getContent() {
        return content;
    }

    public void setContent(PayOrderInfoContent content) {
        this.content = content;
    }
}
