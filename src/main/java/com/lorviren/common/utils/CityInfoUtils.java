/*
 * Looks up city records in city lists cached as JSON strings through SPHomeUtils. It also converts
 * AMap LatLonPoint values to and from comma-separated coordinate strings, in both latitude-first
 * and longitude-first order. Each lookup re-parses the cached JSON with Gson on every call and
 * scans it linearly, returning the first entry whose code equals the given one.
 */
package com.lorviren.common.utils;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.CarRentalListCityRespose;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.ListCityInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class CityInfoUtils {

public static final int NO_SERVER = -100;
    public static final int DISCODE_ERROR = -101;

    /**
     * Returns the first entry of the list stored under city_json whose area code equals adCode. It
     * returns null when adCode is empty, when nothing is stored (Gson yields null for an empty
     * string), when no entry matches, or when the JSON is malformed.
     */
    public static ListCityHostInfo getCityHostInfoAdCode(String adCode) {
        ListCityHostInfo cityHostInfo = null;

        if (!TextUtils.isEmpty(adCode)) {
            try {
                Gson gson = new Gson();
                String city_json = (String) SPHomeUtils.getParam("city_json", "");
                ListCityInfo listCityInfo = gson.fromJson(city_json, ListCityInfo.class);
                if (listCityInfo != null) {
                    List<ListCityHostInfo> listCityInfos = listCityInfo.getContent();
                    if (!ListUtils.isEmpty(listCityInfos)) {
                        for (int i = 0; i < listCityInfos.size(); i++) {
                            String areaCode = listCityInfos.get(i).getAreaCode();
                            if (!TextUtils.isEmpty(areaCode) &&
                                    adCode.equals(areaCode)) {
                                cityHostInfo = listCityInfos.get(i);
                                break;
                            }
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return cityHostInfo;
    }

    /**
     * Same search as above, but over the list stored under carrentalcityjson, matching on the city
     * code.
     */
    public static CarRentalListCityContent getCarRentalListCityContentAdCode(String adCode) {
        CarRentalListCityContent cityHostInfo = null;

        if (!TextUtils.isEmpty(adCode)) {
            try {
                Gson gson = new Gson();
                String city_json = (String) SPHomeUtils.getParam("carrentalcityjson", "");
                CarRentalListCityRespose listCityInfo = gson.fromJson(city_json, CarRentalListCityRespose.class);
                if (listCityInfo != null) {
                    List<CarRentalListCityContent> listCityInfos = listCityInfo.getContent();
                    if (!ListUtils.isEmpty(listCityInfos)) {
                        for (int i = 0; i < listCityInfos.size(); i++) {
                            String areaCode = listCityInfos.get(i).getCityCode();
                            if (!TextUtils.isEmpty(areaCode) &&
                                    adCode.equals(areaCode)) {
                                cityHostInfo = listCityInfos.get(i);
                                break;
                            }
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return cityHostInfo;
    }

    public static String getStringLatLonPoint(LatLonPoint latLonPoint) {
        String latlonstr = "";
        if (latLonPoint != null) {
            // Converting a double with + "" never gives an empty string, so a non-null point
            // always produces output. For example, latitude 31.2 and longitude 121.5 give
            // "31.2,121.5".
            String longitudeStr = latLonPoint.getLongitude() + "";
            String latitudeStr = latLonPoint.getLatitude() + "";
            if (!TextUtils.isEmpty(longitudeStr) && !TextUtils.isEmpty(latitudeStr)) {
                latlonstr =  latitudeStr+","+longitudeStr;
            }
        }

        return latlonstr;
    }

    /**
     * Same as above with longitude first, so the same point gives "121.5,31.2".
     */
    public static String getStringLonLatPoint(LatLonPoint latLonPoint) {
        String latlonstr = "";
        if (latLonPoint != null) {
            String longitudeStr = latLonPoint.getLongitude() + "";
            String latitudeStr = latLonPoint.getLatitude() + "";
            if (!TextUtils.isEmpty(longitudeStr) && !TextUtils.isEmpty(latitudeStr)) {
                latlonstr =  longitudeStr+","+latitudeStr;
            }
        }

        return latlonstr;
    }

    /**
     * Reads the string as longitude,latitude, the order written by getStringLonLatPoint. Since the
     * LatLonPoint constructor takes latitude first, "121.5,31.2" gives latitude 31.2 and longitude
     * 121.5. Fewer than two comma parts give null, and parts after the second are ignored.
     */
    public static LatLonPoint getLatLonPoint(String point) {
        LatLonPoint latLonPoint = null;
        String lon = "";
        if (!TextUtils.isEmpty(point)){
          String arr[] = point.split(",");
            if (arr!=null&&arr.length>1){
                lon = arr[0];
                String lat = arr[1];
                latLonPoint = new LatLonPoint(FormatUtils.strToDouble(lat),FormatUtils.strToDouble(lon));
            }
        }
        return latLonPoint;

    }
    /**
     * Reads the string as latitude,longitude, the order written by getStringLatLonPoint, so
     * "31.2,121.5" gives the same point as the example above.
     */
    public static LatLonPoint getLonLatPoint(String point) {
        LatLonPoint lonLatPoint = null;
        String lon = "";
        if (!TextUtils.isEmpty(point)){
            String arr[] = point.split(",");
            if (arr!=null&&arr.length>1){
                String lat = arr[0];
                lon = arr[1];
                lonLatPoint = new LatLonPoint(FormatUtils.strToDouble(lat),FormatUtils.strToDouble(lon));
            }
        }
        return lonLatPoint;

    }

}
