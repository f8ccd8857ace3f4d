package com.amap.api.maps.model.animation;

// Stand-in for the AMap map SDK's marker move animation (towards a target point).

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
