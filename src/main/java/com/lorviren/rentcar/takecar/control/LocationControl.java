/*
 * Keeps the most recent LocationSuccessMessage in a lazily created, process-wide instance so
 * different screens can read the last location result. getSuccessMessage returns null until
 * something sets it.
 */
package com.lorviren.rentcar.takecar.control;

import com.lorviren.common.model.LocationSuccessMessage;

public class LocationControl {
    private LocationSuccessMessage successMessage;

    private static LocationControl locationControl = null;

    public static LocationControl getLocationControl() {
        if (locationControl == null) {
            locationControl = new LocationControl();
        }
        return locationControl;
    }

    public void setSuccessMessage(LocationSuccessMessage successMessage) {
        this.successMessage = successMessage;
    }

    public LocationSuccessMessage getSuccessMessage() {
        return successMessage;
    }
}
