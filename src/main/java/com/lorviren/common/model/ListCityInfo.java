/*
 * Response type whose content is a list of ListCityHostInfo entries added to BaseResponse; it is
 * null until set.
 */
package com.lorviren.common.model;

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
