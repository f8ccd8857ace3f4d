package com.amap.api.maps.model;

// Stand-in for the AMap map SDK's BitmapDescriptorFactory.

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    /**
     * Holds no bitmap, unlike the SDK, which decodes the resource into one.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(0, bitmap);
    }

    private BitmapDescriptorFactory() {
    }
}
