package com.amap.api.maps;

// Stand-in for the AMap map SDK's AMapOptions: the first camera of a MapView made in code.

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    private CameraPosition camera;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }
}
