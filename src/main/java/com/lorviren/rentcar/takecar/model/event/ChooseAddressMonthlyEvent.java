/*
 * Event carrying a chosen city, point, address, detail, city id, area code and type, passing all
 * seven to the StartEndLatLongInfo constructor unchanged.
 */
package com.lorviren.rentcar.takecar.model.event;

import com.amap.api.services.core.LatLonPoint;
import com.lorviren.avisapp.avishome.homemodel.StartEndLatLongInfo;

public class ChooseAddressMonthlyEvent extends StartEndLatLongInfo{
    public ChooseAddressMonthlyEvent(String cityName, LatLonPoint latLonPoint, String adress, String addDtl, String cityId, String adCode,int type) {
        super(cityName, latLonPoint, adress, addDtl, cityId, adCode,type);
    }

}
