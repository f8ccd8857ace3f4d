/*
 * An event carrying the result of a location lookup. The success flag, message and tag go into
 * fields inherited from BaseEvent, and the Location is stored without a null check and returned by
 * getLocation.
 */
package com.lorviren.rentcar.model.event;

import com.lorviren.common.model.event.base.BaseEvent;
import com.lorviren.rentcar.net.response.LocationInfosResponse;

public class LocationInfosRentEvent extends BaseEvent {

    private LocationInfosResponse.Location location;

    public LocationInfosRentEvent(boolean success, String msg, LocationInfosResponse.Location location, String tag) {
        this.success = success;
        this.msg = msg;
        this.location = location;
        this.tag = tag;
    }

    public LocationInfosResponse.Location getLocation() {
        return location;
    }

}
