/*
 * Fits the map camera to a driving route. The constructor stores the start, the end, the optional
 * planned path points and the optional through points. zoomToSpan gathers them all into one
 * LatLngBounds and passes it to the parent's zoomToSpan overload with the padding.
 */
package com.lorviren.avisapp.avishome.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * 驾车路线：起点、途经点与终点，zoomToSpan把整条路线放进地图视野
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private AMap mAMap;
    private List<LatLonPoint> pathPoints;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private List<LatLonPoint> throughPointList;

    /**
     * @param pathPoints       规划出的路线上的点，可为空
     * @param throughPointList 途经点，可为空
     */
    public DrivingRouteOverlay(Context context, AMap aMap, List<LatLonPoint> pathPoints, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        super(context);
        this.mAMap = aMap;
        this.pathPoints = pathPoints;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPointList = throughPointList;
    }

    public void zoomToSpan(int padding) {
        // Does nothing unless both ends are known, even if path points exist.
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The bounds grow to cover each included point. For example, start (31.2, 121.4) and end
        // (31.3, 121.6) give south-west (31.2, 121.4) and north-east (31.3, 121.6).
        builder = builder.include(toLatLng(startPoint));
        builder = builder.include(toLatLng(endPoint));
        // Either list may be null, and then only the points that are present widen the bounds.
        if (pathPoints != null) {
            for (LatLonPoint point : pathPoints) {
                builder = builder.include(toLatLng(point));
            }
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                builder = builder.include(toLatLng(point));
            }
        }
        // Hands the bounds, padding and map to the overload in RouteOverlay, which moves the
        // camera.
        zoomToSpan(mAMap, builder.build(), padding);
    }

    /**
     * Copies latitude and longitude from the search-side LatLonPoint into the map-side LatLng that
     * LatLngBounds accepts.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
