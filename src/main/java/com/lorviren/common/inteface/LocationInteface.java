/*
 * Receives raw AMap location changes, plus separate success and failure callbacks that carry this
 * package's own message types.
 */
package com.lorviren.common.inteface;

import com.amap.api.location.AMapLocation;
import com.lorviren.common.model.LocationErrorMessage;
import com.lorviren.common.model.LocationSuccessMessage;

public interface LocationInteface {
    void onLocationChange(AMapLocation aMapLocation);

    void onSuccess(LocationSuccessMessage locationSuccessMessage);

    void onFail(LocationErrorMessage locationErrorMessage);
}
