package com.amap.api.maps.model;

// Stand-in for the AMap map SDK's MyLocationStyle: how the own position layer shows (kept, not drawn).

public class MyLocationStyle {
    private int myLocationType = 4;
    private long interval = 1000;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
