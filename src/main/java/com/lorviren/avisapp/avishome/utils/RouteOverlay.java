/*
 * Fits the map camera around a route. getLatLngBounds builds a bounding box from whichever of the
 * start point, end point and current location are non-null. zoomToSpan then moves the AMap camera
 * so that box fills the view, leaving a margin of padding pixels on each side. Callers build the
 * bounds first and pass them to zoomToSpan.
 */
package com.lorviren.avisapp.avishome.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 路线的显示范围：把起点、终点和当前位置都放进地图视野
 */
public class RouteOverlay {
    protected Context mContext;

    public RouteOverlay(Context context) {
        this.mContext = context;
    }

    /**
     * 包含起点、终点和（不为空时）当前位置的范围
     */
    public LatLngBounds getLatLngBounds(LatLng startPoint, LatLng endPoint, LatLng location) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (startPoint != null) {
            builder = builder.include(startPoint);
        }
        if (endPoint != null) {
            builder = builder.include(endPoint);
        }
        if (location != null) {
            builder = builder.include(location);
        }
        return builder.build();
    }

    /**
     * 移动镜头到范围，四周留padding像素
     */
    public void zoomToSpan(AMap aMap, LatLngBounds bounds, int padding) {
        // A missing map or missing bounds makes the call do nothing instead of throwing.
        if (aMap == null || bounds == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }
}
