package com.amap.api.maps;

// Stand-in for the AMap map SDK's TextureMapView (a MapView drawn on a texture): the same plain
// map view as the MapView stand-in.

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
