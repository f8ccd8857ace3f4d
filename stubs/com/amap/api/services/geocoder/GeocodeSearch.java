package com.amap.api.services.geocoder;

// Stand-in for the AMap geocoding service (GeocodeSearch), which can't be had: it does the work
// over the stand-in place data (stubs/amap-places.json) and answers through the listener on the
// main thread, with 1000 (success) and an empty list when nothing matches.

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandinPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Address to point: the city or district so named, else the places whose name or address holds the name. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        StandinPlaces.City only = StandinPlaces.city(query.getCity());
        for (StandinPlaces.City c : StandinPlaces.cities()) {
            if (only != null && only != c) continue;
            if (c.matches(name))
                found.add(new GeocodeAddress(c.name, c.province, c.name, "", c.adcode, new LatLonPoint(c.lat, c.lng)));
            for (StandinPlaces.District d : c.districts)
                if (name.length() > 0 && (d.name.equals(name) || d.name.equals(name + "区") || name.equals(c.name + d.name)))
                    found.add(new GeocodeAddress(c.name + d.name, c.province, c.name, d.name, d.adcode, new LatLonPoint(d.lat, d.lng)));
        }
        boolean named = !found.isEmpty();
        for (StandinPlaces.City c : StandinPlaces.cities()) {
            if (named || name.length() == 0 || (only != null && only != c)) continue;
            for (StandinPlaces.Place p : c.places)
                if (p.name.contains(name) || p.address.contains(name) || p.formatAddress().contains(name))
                    found.add(new GeocodeAddress(p.formatAddress(), c.province, c.name, p.district.name, p.district.adcode, new LatLonPoint(p.lat, p.lng)));
        }
        final OnGeocodeSearchListener l = listener;
        StandinPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGeocodeSearched(new GeocodeResult(query, found), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Point to address: the nearest place's city, district and address, with the places within the radius (at least the nearest). */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint pt = query.getPoint();
        List<StandinPlaces.Place> near = StandinPlaces.byDistance(pt.getLatitude(), pt.getLongitude());
        StandinPlaces.Place p = near.get(0);
        List<PoiItem> pois = new ArrayList<PoiItem>();
        for (StandinPlaces.Place q : near)
            if (q == p || StandinPlaces.distance(pt.getLatitude(), pt.getLongitude(), q.lat, q.lng) <= query.getRadius())
                pois.add(StandinPlaces.poi(q));
        final RegeocodeAddress address = new RegeocodeAddress(p.formatAddress(), p.city.province, p.city.name,
                p.city.citycode, p.district.name, p.district.adcode, pois);
        final OnGeocodeSearchListener l = listener;
        StandinPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
