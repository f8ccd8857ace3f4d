package com.amap.api.maps;

// Stand-in for the AMap map SDK's AMapUtils.

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.StandinPlaces;

public class AMapUtils {

    /** Great-circle distance between the points, in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return (float) StandinPlaces.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
