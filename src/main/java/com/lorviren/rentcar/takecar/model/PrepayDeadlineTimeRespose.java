/*
 * Wraps a PrepayDeadlineTimeContent in a BaseResponse; callers reach the long deadline through
 * getContent, which is null until setContent is called.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class PrepayDeadlineTimeRespose extends BaseResponse {


    private PrepayDeadlineTimeContent content;

    public PrepayDeadlineTimeContent getContent() {
        return content;
    }

    public void setContent(PrepayDeadlineTimeContent content) {
        this.content = content;
    }
}
