package com.amap.api.services.district;

// Stand-in for the AMap district search service (DistrictSearch), which can't be had: it looks the
// keyword up in the stand-in place data (stubs/amap-places.json). A city (by name, with or without
// "市", adcode or city code) comes back with its districts and their centres; a district comes back
// alone. The answer (code 1000, an empty list when nothing matches) comes through the listener on
// the main thread.

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandinPlaces;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final DistrictSearchQuery q = query;
        String key = q == null || q.getKeywords() == null ? "" : q.getKeywords().trim();
        final ArrayList<DistrictItem> items = new ArrayList<DistrictItem>();
        for (StandinPlaces.City c : StandinPlaces.cities()) {
            if (c.matches(key)) {
                DistrictItem city = new DistrictItem(c.name, c.adcode, c.citycode, "city", new LatLonPoint(c.lat, c.lng));
                for (StandinPlaces.District d : c.districts)
                    city.getSubDistrict().add(new DistrictItem(d.name, d.adcode, c.citycode, "district", new LatLonPoint(d.lat, d.lng)));
                items.add(city);
            }
            for (StandinPlaces.District d : c.districts)
                if (key.length() > 0 && (key.equals(d.name) || key.equals(d.adcode)))
                    items.add(new DistrictItem(d.name, d.adcode, c.citycode, "district", new LatLonPoint(d.lat, d.lng)));
        }
        final OnDistrictSearchListener l = listener;
        StandinPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onDistrictSearched(new DistrictResult(q, items, new AMapException("success", AMapException.CODE_AMAP_SUCCESS)));
            }
        });
    }
}
