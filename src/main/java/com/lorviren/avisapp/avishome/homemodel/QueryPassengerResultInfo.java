/*
 * Wraps a QueryPassengerResultContent page in a BaseResponse subclass. Its getter returns null
 * until setContent is called.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

public class QueryPassengerResultInfo extends BaseResponse {

    private QueryPassengerResultContent content;

    public QueryPassengerResultContent getContent() {
        return content;
    }

    public void setContent(QueryPassengerResultContent content) {
        this.content = content;
    }
}
