/*
 * Response whose content is a list of ListCityHostInfo entries. The list is returned exactly as
 * stored and may be null.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

public class ListCityInfo extends BaseResponse {
    private List<ListCityHostInfo> content;

    public List<ListCityHostInfo> getContent() {
        return content;
    }

    public void setContent(List<ListCityHostInfo> content) {
        this.content = content;
    }
}
