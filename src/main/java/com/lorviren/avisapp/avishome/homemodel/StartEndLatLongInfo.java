/*
 * Holds one mutable chosen address. Every string getter returns "" for null, while the coordinate
 * point and the int type come back as stored.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.LatLonPoint;

/**
 * Description:
 * 选中的上车/下车地址：城市、经纬度、地址、地址详情、城市编号（区域id）、区域编号与类型
 */

public class StartEndLatLongInfo {
    private String cityName;
    /**
     * May be null. Unlike the string fields, its getter does not guard, so callers reading
     * latitude or longitude must check first.
     */
    private LatLonPoint latLonPoint;
    private String adress;
    private String addDtl;
    private String cityCode;
    private String adCode;
    /**
     * No values are checked here; its meaning comes from whoever builds the object.
     */
    private int type;

    public StartEndLatLongInfo(String cityName, LatLonPoint latLonPoint, String adress, String addDtl, String cityCode, String adCode, int type) {
        this.cityName = cityName;
        this.latLonPoint = latLonPoint;
        this.adress = adress;
        this.addDtl = addDtl;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.type = type;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public LatLonPoint getLatLonPoint() {
        // Returns the stored instance itself, so changing the point through it also changes this
        // address.
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public String getAdress() {
        return adress == null ? "" : adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getAddDtl() {
        return addDtl == null ? "" : addDtl;
    }

    public void setAddDtl(String addDtl) {
        this.addDtl = addDtl;
    }

    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode == null ? "" : adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
