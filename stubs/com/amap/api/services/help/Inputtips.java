package com.amap.api.services.help;

// Stand-in for the AMap input-tips service (Inputtips), which can't be had: a keyword search over
// the stand-in place data (stubs/amap-places.json). Places whose name or address holds the keyword
// match; those in the query's city come first, and only they with setCityLimit(true). The answer
// (code 1000, an empty list when nothing matches) comes through the listener on the main thread.

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandinPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        StandinPlaces.City city = StandinPlaces.city(query.getCity());
        List<StandinPlaces.City> order = new ArrayList<StandinPlaces.City>();
        if (city != null) order.add(city);
        if (city == null || !query.getCityLimit()) {
            for (StandinPlaces.City c : StandinPlaces.cities()) if (c != city) order.add(c);
        }
        for (StandinPlaces.City c : order) {
            for (StandinPlaces.Place p : c.places) {
                if (keyword.length() == 0 || !(p.name.contains(keyword) || p.address.contains(keyword))) continue;
                Tip tip = new Tip();
                tip.setID(p.id);
                tip.setPostion(new LatLonPoint(p.lat, p.lng));
                tip.setName(p.name);
                tip.setDistrict((c.province.equals(c.name) ? "" : c.province) + c.name + p.district.name);
                tip.setAdcode(p.district.adcode);
                tip.setAddress(p.address);
                tips.add(tip);
            }
        }
        final InputtipsListener l = listener;
        StandinPlaces.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
