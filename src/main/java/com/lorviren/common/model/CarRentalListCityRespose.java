/*
 * Response type that adds a list of CarRentalListCityContent records to BaseResponse; the list may
 * be null if never set.
 */
package com.lorviren.common.model;

import com.lorviren.common.net.response.base.BaseResponse;

import java.util.List;

public class CarRentalListCityRespose extends BaseResponse {
    private List<CarRentalListCityContent> content;

    public List<CarRentalListCityContent> getContent() {
        return content;
    }

    public void setContent(List<CarRentalListCityContent> content) {
        this.content = content;
    }
}
