package com.amap.api.maps;

// Stand-in for the AMap map SDK's Projection: map point <-> screen pixel of the map view, by the
// Web Mercator projection (256-pixel tiles) at the camera's target and zoom (tilt and bearing are
// not drawn, so not applied).

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int centerX, centerY;

    /** (centerX, centerY) is the pixel that shows the camera target. */
    Projection(CameraPosition camera, int centerX, int centerY) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180) / 360 * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng p) {
        double scale = scale();
        double x = worldX(p.longitude, scale) - worldX(camera.target.longitude, scale) + centerX;
        double y = worldY(p.latitude, scale) - worldY(camera.target.latitude, scale) + centerY;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = scale();
        double x = worldX(camera.target.longitude, scale) + point.x - centerX;
        double y = worldY(camera.target.latitude, scale) + point.y - centerY;
        double lng = x / scale * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
        return new LatLng(lat, lng);
    }
}
