/*
 * Adds no members of its own. The constructor passes all seven values straight to
 * StartEndLatLongInfo, so fields and getters behave exactly as there.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.LatLonPoint;

/**
 * Description:
 * 送机的上车地址
 */

public class SendAirportGoOnAdressInfo extends StartEndLatLongInfo {
    public SendAirportGoOnAdressInfo(String cityName, LatLonPoint latLonPoint, String adress, String addDtl, String cityCode, String adCode, int type) {
        super(cityName, latLonPoint, adress, addDtl, cityCode, adCode, type);
    }
}
