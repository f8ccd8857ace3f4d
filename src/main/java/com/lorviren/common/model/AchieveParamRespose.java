/*
 * Response type that adds one AchieveParamContent payload to what BaseResponse defines; the
 * content stays null until it is set.
 */
package com.lorviren.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class AchieveParamRespose extends BaseResponse {
    private AchieveParamContent content;

    public AchieveParamContent getContent() {
        return content;
    }

    public void setContent(AchieveParamContent content) {
        this.content = content;
    }
}
