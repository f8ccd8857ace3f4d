/*
 * Response whose content is a list of ListAirportItemInfo. The list is returned exactly as stored,
 * so it may be null or empty.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

public class ListAirportInfo extends BaseResponse {
    private List<ListAirportItemInfo> content;

    public List<ListAirportItemInfo> getContent() {
        return content;
    }

    public void setContent(List<ListAirportItemInfo> content) {
        this.content = content;
    }
}
