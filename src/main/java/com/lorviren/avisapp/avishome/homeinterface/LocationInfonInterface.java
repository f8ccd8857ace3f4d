/*
 * Callback that receives location information as one string.
 */
package com.lorviren.avisapp.avishome.homeinterface;

public interface LocationInfonInterface {
    void showLocationInfo(String string);
}
