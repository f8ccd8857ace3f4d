/*
 * Implements all three LocationInteface callbacks with empty bodies, so an instance ignores
 * location changes, successes and failures. A subclass overrides only the callbacks it needs.
 */
package com.lorviren.avisapp.avishome.callback;

import com.amap.api.location.AMapLocation;
import com.lorviren.avisapp.avishome.homeinterface.LocationInteface;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.avisapp.avishome.homemodel.LocationSuccessMessage;

public class LocationCallBack implements LocationInteface {
    @Override
    public void onLocationChange(AMapLocation amapLocation) {
    }

    @Override
    public void onSuccess(LocationSuccessMessage message) {

    }

    @Override
    public void onFail(LocationErrorMessage message) {

    }
}
