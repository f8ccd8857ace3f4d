/*
 * Holds a freeCancleTime and a penaltyPct as strings. Each getter uses TextUtils.isEmpty to
 * replace a null or zero-length value with "", while the setters store values as given.
 */
package com.lorviren.avisapp.avishome.homemodel;

import android.text.TextUtils;

public class FreeCancleInfoItem {
    private String freeCancleTime;
    private String penaltyPct;

    public String getFreeCancleTime() {
        return TextUtils.isEmpty(freeCancleTime)?"":freeCancleTime;
    }

    public void setFreeCancleTime(String freeCancleTime) {
        this.freeCancleTime = freeCancleTime;
    }

    public String getPenaltyPct() {
        return TextUtils.isEmpty(penaltyPct)?"":penaltyPct;
    }

    public void setPenaltyPct(String penaltyPct) {
        this.penaltyPct = penaltyPct;
    }
}
