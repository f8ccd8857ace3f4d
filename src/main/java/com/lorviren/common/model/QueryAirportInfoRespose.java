/*
 * Response type whose content holds the train-station and airport lists, added to the fields of
 * BaseResponse.
 */
package com.lorviren.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

public class QueryAirportInfoRespose extends BaseResponse  {
    private QueryAirportInfoContent content;

    public QueryAirportInfoContent getContent() {
        return content;
    }

    public void setContent(QueryAirportInfoContent content) {
        this.content = content;
    }
}
