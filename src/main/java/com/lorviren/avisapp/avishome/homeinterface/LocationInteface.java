/*
 * Callbacks for a location request: one for a success message, one for an error message, and one
 * for AMap location changes.
 */
package com.lorviren.avisapp.avishome.homeinterface;

import com.amap.api.location.AMapLocation;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.avisapp.avishome.homemodel.LocationSuccessMessage;

public interface LocationInteface {
    void onSuccess(LocationSuccessMessage locationSuccessMessage);

    void onFail(LocationErrorMessage locationErrorMessage);

    void onLocationChange(AMapLocation aMapLocation);
}
