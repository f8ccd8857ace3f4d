/*
 * Mutable result of a location fix: a status code, address parts, latitude and longitude, a
 * timestamp, the location type both as an int and as a string, and an AMap LatLonPoint. It is the
 * payload of LocationInteface.onSuccess. String getters return "" when StringUtils.isBlank reports
 * the field blank. Numeric fields default to 0 until set. Every field is set independently and
 * nothing here keeps related fields in agreement.
 */
package com.lorviren.common.model;

import com.amap.api.services.core.LatLonPoint;
import com.lorviren.common.utils.StringUtils;

public class LocationSuccessMessage {
    /**
     * Plain int with no meaning defined in this class; it defaults to 0 until set.
     */
    private int code;
    //地址
    private String mAddress;
    /**
     * The raw latitude and longitude are kept separately from latLonPoint below, and setting one
     * does not update the other.
     */
    private double mLatitude;
    private double mLongitude;
    //区域
    private String mDistrict;
    private String mStreet;
    private String mCityCode;
    private String mAdCode;
    private String mCity;
    private String mPoiName;
    private String buildingId;
    //  定位时间
    private long time;
    //  定位类型
    private String stringLocationType;
    /**
     * The int form sits beside stringLocationType, and the two setters do not link the values.
     */
    private int locationType;
    /**
     * Unlike the string fields, this getter returns null until setLatLonPoint is called.
     */
    private LatLonPoint latLonPoint;

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getStringLocationType() {
        return StringUtils.isBlank(stringLocationType)?"":stringLocationType;
    }

    public void setStringLocationType(String stringLocationType) {
        this.stringLocationType = stringLocationType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBuildingId() {
        return StringUtils.isBlank(buildingId) ? "" : buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getmAddress() {
        return StringUtils.isBlank(mAddress)?"":mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getmDistrict() {
        return StringUtils.isBlank(mDistrict)?"":mDistrict;
    }

    public void setmDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }

    public String getmStreet() {
        return StringUtils.isBlank(mStreet)?"":mStreet;
    }

    public void setmStreet(String mStreet) {
        this.mStreet = mStreet;
    }

    public String getmCityCode() {
        return StringUtils.isBlank(mCityCode)?"":mCityCode;
    }

    public void setmCityCode(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public String getmAdCode() {
        return StringUtils.isBlank(mAdCode)?"":mAdCode;
    }

    public void setmAdCode(String mAdCode) {
        this.mAdCode = mAdCode;
    }

    public String getmCity() {
        return StringUtils.isBlank(mCity)?"":mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmPoiName() {
        return StringUtils.isBlank(mPoiName)?"":mPoiName;
    }

    public void setmPoiName(String mPoiName) {
        this.mPoiName = mPoiName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
