/*
 * Subclass of StartEndLatLongInfo whose constructor forwards all seven arguments, including
 * airportId, to the parent unchanged and in the same order.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.LatLonPoint;

public class HarteredStartAddressInfo extends StartEndLatLongInfo{
    public HarteredStartAddressInfo(String cityHostName, LatLonPoint startLatLong, String startAdress, String startAddDtl, String startAdCode, String cityHostCode, int airportId) {
        super(cityHostName, startLatLong, startAdress, startAddDtl, startAdCode, cityHostCode, airportId);
    }
}
