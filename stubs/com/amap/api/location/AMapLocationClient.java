package com.amap.api.location;

// Stand-in for the AMap location client, a device: startLocation reports one fix to the listeners
// on the main thread. The point comes from the system properties "standin.lat" and "standin.lng"
// (default: People's Square, Shanghai, 31.2304, 121.4737); the city, district and address are those
// of the nearest place in the stand-in data (stubs/amap-places.json). Error code 0.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandinPlaces;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            started = false;
            AMapLocation loc = locate();
            for (AMapLocationListener l : new ArrayList<AMapLocationListener>(listeners)) l.onLocationChanged(loc);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private AMapLocation locate() {
        double lat = Double.parseDouble(System.getProperty("standin.lat", "31.2304"));
        double lng = Double.parseDouble(System.getProperty("standin.lng", "121.4737"));
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(10f);
        loc.setTime(System.currentTimeMillis());
        loc.satellites = 8;
        StandinPlaces.Place p = StandinPlaces.nearest(lat, lng);
        loc.country = "中国";
        loc.province = p.city.province;
        loc.city = p.city.name;
        loc.cityCode = p.city.citycode;
        loc.district = p.district.name;
        loc.adCode = p.district.adcode;
        loc.address = p.formatAddress();
        loc.poiName = p.name;
        loc.street = p.address;
        return loc;
    }
}
