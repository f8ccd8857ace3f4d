/*
 * Empty implementation of LocationInteface. onLocationChange, onSuccess and onFail do nothing
 * here, so a subclass or anonymous instance overrides only the location events it needs and
 * inherits empty handlers for the rest.
 */
package com.lorviren.common.callback;

import com.amap.api.location.AMapLocation;
import com.lorviren.common.inteface.LocationInteface;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;

public class LocationCallBack implements LocationInteface {
    @Override
    public void onLocationChange(AMapLocation aMapLocation) {

    }

    /**
     * location success
     */
    @Override
    public void onSuccess(LocationSuccessMessage locationSuccessMessage) {

    }

    /**
     * location failed
     */
    @Override
    public void onFail(LocationErrorMessage locationErrorMessage) {

    }
}
