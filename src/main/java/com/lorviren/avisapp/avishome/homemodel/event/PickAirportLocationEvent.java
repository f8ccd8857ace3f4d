/*
 * Wraps one LocationSuccessMessage, set in the constructor and read back through the only getter;
 * there is no setter, and null is stored as given.
 */
package com.lorviren.avisapp.avishome.homemodel.event;

import com.lorviren.common.model.LocationSuccessMessage;

public class PickAirportLocationEvent {
    private LocationSuccessMessage locationSuccessMessage;

    public PickAirportLocationEvent(LocationSuccessMessage locationSuccessMessage) {
        this.locationSuccessMessage = locationSuccessMessage;
    }

    public LocationSuccessMessage getLocationSuccessMessage() {
        return locationSuccessMessage;
    }
}
