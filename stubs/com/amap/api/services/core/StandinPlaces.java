package com.amap.api.services.core;

// Stand-in helper (not part of the AMap SDK): the place data that the stand-ins for the AMap
// search server (com.amap.api.services) and the location device (com.amap.api.location) work on.
// Read once from /amap-places.json on the class path (stubs/amap-places.json).

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class StandinPlaces {

    public static class City {
        public String name, province, adcode, citycode;
        public double lat, lng;
        public final List<District> districts = new ArrayList<District>();
        public final List<Place> places = new ArrayList<Place>();

        /** "上海市" matches "上海市", "上海", the adcode and the city code. */
        public boolean matches(String s) {
            if (s == null) return false;
            s = s.trim();
            return s.length() > 0 && (s.equals(name) || s.equals(adcode) || s.equals(citycode)
                    || (name.endsWith("市") && s.equals(name.substring(0, name.length() - 1))));
        }
    }

    public static class District {
        public String name, adcode;
        public double lat, lng;
        public City city;
    }

    public static class Place {
        public String id, name, address;
        public double lat, lng;
        public City city;
        public District district;

        /** e.g. 上海市黄浦区人民大道200号; the province goes first where it is not the city. */
        public String formatAddress() {
            return (city.province.equals(city.name) ? "" : city.province) + city.name + district.name + address;
        }
    }

    private static List<City> cities;

    public static synchronized List<City> cities() {
        if (cities == null) {
            List<City> list = new ArrayList<City>();
            try {
                InputStream in = StandinPlaces.class.getResourceAsStream("/amap-places.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
                JSONArray ca = new JSONObject(out.toString("UTF-8")).getJSONArray("cities");
                for (int i = 0; i < ca.length(); i++) {
                    JSONObject co = ca.getJSONObject(i);
                    City c = new City();
                    c.name = co.getString("name");
                    c.province = co.getString("province");
                    c.adcode = co.getString("adcode");
                    c.citycode = co.getString("citycode");
                    c.lat = co.getDouble("lat");
                    c.lng = co.getDouble("lng");
                    JSONArray da = co.getJSONArray("districts");
                    for (int j = 0; j < da.length(); j++) {
                        JSONObject o = da.getJSONObject(j);
                        District d = new District();
                        d.name = o.getString("name");
                        d.adcode = o.getString("adcode");
                        d.lat = o.getDouble("lat");
                        d.lng = o.getDouble("lng");
                        d.city = c;
                        c.districts.add(d);
                    }
                    JSONArray pa = co.getJSONArray("places");
                    for (int j = 0; j < pa.length(); j++) {
                        JSONObject o = pa.getJSONObject(j);
                        Place p = new Place();
                        p.id = "B0" + c.adcode + String.format("%03d", j + 1);
                        p.name = o.getString("name");
                        p.address = o.getString("address");
                        p.lat = o.getDouble("lat");
                        p.lng = o.getDouble("lng");
                        p.city = c;
                        for (District d : c.districts) if (d.name.equals(o.getString("district"))) p.district = d;
                        c.places.add(p);
                    }
                    list.add(c);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /amap-places.json", e);
            }
            cities = list = java.util.Collections.unmodifiableList(list);
        }
        return cities;
    }

    /** The city that the name, adcode or city code names, or null. */
    public static City city(String s) {
        for (City c : cities()) if (c.matches(s)) return c;
        return null;
    }

    /** All places, nearest to the point first. */
    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> all = new ArrayList<Place>();
        for (City c : cities()) all.addAll(c.places);
        java.util.Collections.sort(all, new java.util.Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return all;
    }

    public static Place nearest(double lat, double lng) {
        return byDistance(lat, lng).get(0);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A place as the server returns it in a result. */
    public static PoiItem poi(Place p) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address);
        item.setAdCode(p.district.adcode);
        item.setCityName(p.city.name);
        item.setCityCode(p.city.citycode);
        return item;
    }

    /** Runs r later on the main thread, as the SDK delivers its results. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private StandinPlaces() {
    }
}
