/*
 * Adds a list of CarRentalListCityContent cities to the BaseResponse fields; the list is returned
 * as stored and is null if never set.
 */
package com.lorviren.rentcar.takecar.model;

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
