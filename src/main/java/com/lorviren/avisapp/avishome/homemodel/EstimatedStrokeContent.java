/*
 * Holds an estimated duration and distance as strings. Both getters use TextUtils.isEmpty to turn
 * null or zero-length values into "", and the setters store input unchanged.
 */
package com.lorviren.avisapp.avishome.homemodel;

import android.text.TextUtils;

public class EstimatedStrokeContent {
    private String duration;
    private String distance;

    public String getDuration() {
        return TextUtils.isEmpty(duration)?"":duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return TextUtils.isEmpty(distance)?"":distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
