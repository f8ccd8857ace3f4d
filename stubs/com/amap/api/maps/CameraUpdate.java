package com.amap.api.maps;

// Stand-in for the AMap map SDK's CameraUpdate: a change of the camera, worked out against the
// map it is applied to.

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /** The camera after this change, for a map of the given size that shows the target at (centerX, centerY). */
    abstract CameraPosition apply(CameraPosition current, int width, int height, int centerX, int centerY);
}
