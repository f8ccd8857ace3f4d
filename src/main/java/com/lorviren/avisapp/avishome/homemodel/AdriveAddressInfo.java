package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.LatLonPoint;

public class AdriveAddressInfo extends StartEndLatLongInfo {
    /**
     * @param cityName    城市
     * @param latLonPoint 经度纬度
     * @param adress      详细地址
     * @param addDtl      标识
     * @param cityId      城市id
     * @param adCode      区域编号
     */
    public AdriveAddressInfo(String cityName, LatLonPoint latLonPoint, String adress, String addDtl, String cityId, String adCode) {
        // Always passes 0 as the final parent argument, so every address built here gets it.
        super(cityName, latLonPoint, adress, addDtl, cityId, adCode, 0);
    }
}
