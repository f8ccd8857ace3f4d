/*
 * Carries a PenaltyRuleContent payload in a BaseResponse through one content field, which stays
 * null until setContent is called.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class PenaltyRuleRespose extends BaseResponse {


    private PenaltyRuleContent content;

    public PenaltyRuleContent getContent() {
        return content;
    }

    public void setContent(PenaltyRuleContent content) {
        this.content = content;
    }
}
