/*
 * Carries the result of one location fix: source type as an int and as text, time, building ID,
 * error code, address, latitude and longitude, plus the district, street, city code, area code,
 * city and POI name used with AMap, and a LatLonPoint. Every String getter returns "" when
 * StringUtils.isBlank reports the value blank. Numeric getters and getLatLonPoint return what was
 * stored, so numbers default to 0 and the point may be null. The latitude and longitude doubles
 * and latLonPoint are separate fields, and nothing here keeps them in step.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.LatLonPoint;
import com.lorviren.common.utils.StringUtils;

/**
 * Description:
 * 定位消息封装类
 */

public class LocationSuccessMessage {
    private int locationType ; //获取当前定位结果来源，如网络定位结果，详见定位类型表
    /**
     * Holds the source in text form alongside the int locationType. The two are set independently,
     * so setting one does not update the other.
     */
    private String stringLocationType ;//需用封装类型String
    private long time;// 获取定位时间
    private String buildingId;// 楼ID

    /**
     * Defaults to 0 until set, like every numeric field here, so an unset code cannot be told
     * apart from a stored 0.
     */
    private int code;/// 错误码
    private String mAddress;//地址信息
    private double mLatitude;// 维度值
    private double mLongitude;// 经度信息

    /*---AMap所需信息----*/
    private LatLonPoint latLonPoint;//回去后封装类采用
    private String mDistrict;//区域信息
    private String mStreet;//街道信息
    private String mCityCode;//城市编码
    private String mAdCode;//地区区号
    private String mCity;//城市信息
    private String mPoiName;//当前详细点名称

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getStringLocationType() {
        return StringUtils.isBlank(stringLocationType) ? "" : stringLocationType;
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

    /**
     * The odd m-prefixed accessor names follow the field names directly, so renaming a field
     * renames its getter and setter too.
     */
    public String getmAddress() {
        return StringUtils.isBlank(mAddress) ? "" : mAddress;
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
        return StringUtils.isBlank(mDistrict) ? "" : mDistrict;
    }

    public void setmDistrict(String mDistrict) {
        this.mDistrict = mDistrict;
    }

    public String getmStreet() {
        return StringUtils.isBlank(mStreet) ? "" : mStreet;
    }

    public void setmStreet(String mStreet) {
        this.mStreet = mStreet;
    }

    public String getmCityCode() {
        return StringUtils.isBlank(mCityCode) ? "" : mCityCode;
    }

    public void setmCityCode(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public String getmAdCode() {
        return StringUtils.isBlank(mAdCode) ? "" : mAdCode;
    }

    public void setmAdCode(String mAdCode) {
        this.mAdCode = mAdCode;
    }

    public String getmCity() {
        return StringUtils.isBlank(mCity) ? "" : mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmPoiName() {
        return StringUtils.isBlank(mPoiName) ? "" :mPoiName;
    }

    public void setmPoiName(String mPoiName) {
        this.mPoiName = mPoiName;
    }

    /**
     * Unlike the String getters, this returns null when no point was set, so callers must check
     * before reading coordinates from it.
     */
    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
