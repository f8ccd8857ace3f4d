package com.amap.api.location;

// Stand-in for the AMap location SDK's listener of position fixes.

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
