/*
 * Subclass of StartEndLatLongInfo whose constructor forwards its six arguments and fixes the last,
 * airport-ID argument at 0, since it takes none.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.LatLonPoint;

/**
 * Description:
 * 单点用车
 */

public class PointToPointInfoInfo extends StartEndLatLongInfo{
    public PointToPointInfoInfo(String cityName, LatLonPoint startLatLong, String startAdress, String startAddDtl, String startAdCode, String cityHostCode) {
        super(cityName, startLatLong, startAdress, startAddDtl, startAdCode, cityHostCode,0);
    }
}
