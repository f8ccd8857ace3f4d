/*
 * Subclass of StartEndLatLongInfo that passes all seven constructor arguments through unchanged.
 * Unlike PointToPointInfoInfo, it lets the caller supply airportId.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.LatLonPoint;

public class PointToPointStartAddressInfo extends StartEndLatLongInfo{
    public PointToPointStartAddressInfo(String cityName, LatLonPoint startLatLong, String startAdress, String startAddDtl, String startAdCode, String cityHostCode, int airportId) {
        super(cityName, startLatLong, startAdress, startAddDtl, startAdCode, cityHostCode, airportId);
    }
}
