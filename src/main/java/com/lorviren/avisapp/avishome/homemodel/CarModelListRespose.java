/*
 * Response extending BaseResponse whose content is a list of car model entries; getContent returns
 * null if none was set.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

public class CarModelListRespose extends BaseResponse {
    private List<CarModelListContent> content;

    public List<CarModelListContent> getContent() {
        return content;
    }

    public void setContent(List<CarModelListContent> content) {
        this.content = content;
    }

}
