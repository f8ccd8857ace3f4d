/*
 * Subclass of BaseAirportInfo that passes its city name and ID straight to the parent constructor.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 包车
 */

public class HarteredInfo extends BaseAirportInfo{

    public HarteredInfo(String cityHostName, String cityHostID) {
        super(cityHostName, cityHostID);
    }
}
