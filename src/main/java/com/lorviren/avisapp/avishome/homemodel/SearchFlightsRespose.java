/*
 * Holds flight search results as a BaseResponse subclass. Unlike the other wrappers, its content
 * is a list of SearchFlightsContentItemInfo, which is null when unset.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

public class SearchFlightsRespose extends BaseResponse {

    private List<SearchFlightsContentItemInfo> content;

    public List<SearchFlightsContentItemInfo> getContent() {
        return content;
    }

    public void setContent(List<SearchFlightsContentItemInfo> content) {
        this.content = content;
    }

}
