/*
 * Holds one read-only frequent address with no setters or constructor arguments. Every getter
 * returns "" for any value that StringUtils.isBlank reports as blank.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

/**
 * Description:
 * 乘车人查询结果里附带的常用地址
 */

public class CustomerCusAddressfoListItem {
    /**
     * Longitude and latitude are kept as text. A caller that parses them must handle "" for a
     * missing coordinate.
     */
    private String id, address, addressDtl, cityId, cityName, longitude, latitude;

    public String getId() {
        return StringUtils.isBlank(id) ? "" : id;
    }

    public String getAddress() {
        return StringUtils.isBlank(address) ? "" : address;
    }

    public String getAddressDtl() {
        return StringUtils.isBlank(addressDtl) ? "" : addressDtl;
    }

    public String getCityId() {
        return StringUtils.isBlank(cityId) ? "" : cityId;
    }

    public String getCityName() {
        return StringUtils.isBlank(cityName) ? "" : cityName;
    }

    public String getLongitude() {
        return StringUtils.isBlank(longitude) ? "" : longitude;
    }

    public String getLatitude() {
        return StringUtils.isBlank(latitude) ? "" : latitude;
    }
}
