package com.amap.api.maps;

// Stand-in for the AMap map SDK's CameraUpdateFactory. Bounds are fitted by the Web Mercator
// projection that Projection uses (zoom 3 to 20, as the map allows).

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, int centerX, int centerY) {
                return position;
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height, int centerX, int centerY) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height, int centerX, int centerY) {
                return new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft, final int paddingRight,
                                                   final int paddingTop, final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height, int centerX, int centerY) {
                // At zoom 0 the world is 256 px wide; fit the box into the view less the padding.
                double x0 = (bounds.southwest.longitude + 180) / 360 * 256, x1 = (bounds.northeast.longitude + 180) / 360 * 256;
                double y0 = mercY(bounds.northeast.latitude), y1 = mercY(bounds.southwest.latitude);
                double w = Math.max(1, width - paddingLeft - paddingRight), h = Math.max(1, height - paddingTop - paddingBottom);
                double zx = x1 > x0 ? Math.log(w / (x1 - x0)) / Math.log(2) : 20;
                double zy = y1 > y0 ? Math.log(h / (y1 - y0)) / Math.log(2) : 20;
                float zoom = clamp((float) Math.min(zx, zy));
                // Centre of the padded box, taken back to a map point at that zoom.
                double scale = Math.pow(2, zoom);
                double cx = (x0 + x1) / 2 * scale + centerX - (paddingLeft + width - paddingRight) / 2.0;
                double cy = (y0 + y1) / 2 * scale + centerY - (paddingTop + height - paddingBottom) / 2.0;
                double lng = cx / (256 * scale) * 360 - 180;
                double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy / (256 * scale)))));
                return new CameraPosition(new LatLng(lat, lng), zoom, 0, 0);
            }
        };
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256;
    }

    static float clamp(float zoom) {
        return Math.max(3f, Math.min(20f, zoom));
    }

    private CameraUpdateFactory() {
    }
}
