/*
 * Static helpers for an AMap map. One sets and enables the my-location layer, one builds a MapView
 * whose camera starts at a given point, one animates the camera to a new point, and one drops a
 * draggable marker. No state is kept between calls; each helper works only on the AMap or Context
 * passed to it.
 */
package com.lorviren.avisapp.avishome.homemodel;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.lorviren.avisapp.R;

/**
 * Description:
 * 设置地图样式
 */

public class LocationStyleModel {


    public static void initStyle(AMap aMap) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(2000);// 设置多少时间定位一次
        // Both style settings are made before the style is handed to the map, and the layer is
        // enabled only after that.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false，表示隐藏定位层并不可触发定位，默认为false
    }


        /**
         * 设置默认显示中心的地址
         */

        public static MapView setDefaultZone(Context context,double latitude, double longitude){
            LatLng centerBJPoint =new LatLng(latitude, longitude);
            AMapOptions mapOptions=new AMapOptions();
            // Zoom 10 with tilt and bearing 0 gives a flat, north-up starting view. The camera
            // goes into the options because the MapView takes them when it is constructed.
            CameraPosition position=new CameraPosition(centerBJPoint,10.f, 0.f, 0.f);
            mapOptions.camera(position);
            // The returned view is not attached to any layout here, so the caller must add it and
            // drive its lifecycle.
            MapView map = new MapView(context, mapOptions);

            return map;
        }

        public static void changeCenterPoint(AMap aMap, double latitude, double longitude) {
        // Zooms to 15, closer than the starting 10, and reuses the map's current tilt and bearing
        // so only position and zoom change.
        CameraPosition cameraPosition = new CameraPosition(new LatLng(latitude,longitude), 15.f, aMap.getCameraPosition().tilt, aMap.getCameraPosition().bearing);
        // The animation lasts 1000 ms with no callback, so this method returns before the camera
        // arrives.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
    }
    /**
     * 添加标记点
     */
    public static Marker addMarkersToMap(AMap aMap,LatLng latlng) {
        //绘制标点
        MarkerOptions markOptiopns = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_launcher)).position(latlng).draggable(true);
        // The marker uses the launcher icon and is draggable. The returned Marker is the only
        // handle for moving or removing it later.
        Marker marker = aMap.addMarker(markOptiopns);
        return marker;
    }

}
