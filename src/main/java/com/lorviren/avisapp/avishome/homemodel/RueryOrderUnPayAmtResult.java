/*
 * Wraps one RueryOrderUnPayAmtContent in a BaseResponse subclass. Its getter returns null until
 * setContent is called.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class RueryOrderUnPayAmtResult extends BaseResponse {

    private RueryOrderUnPayAmtContent content;

    public RueryOrderUnPayAmtContent getContent() {
        return content;
    }

    public void setContent(RueryOrderUnPayAmtContent content) {
        this.content = content;
    }
}
