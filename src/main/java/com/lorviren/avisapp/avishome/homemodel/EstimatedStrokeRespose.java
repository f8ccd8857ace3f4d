/*
 * Wraps an EstimatedStrokeContent as the content of a BaseResponse. getContent returns whatever
 * was set, so it is null until setContent is called.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class EstimatedStrokeRespose extends BaseResponse {
    private EstimatedStrokeContent content;

    public EstimatedStrokeContent getContent() {
        return content;
    }

    public void setContent(EstimatedStrokeContent content) {
        this.content = content;
    }
}
