/*
 * Data holder for one history entry: city name and id, a coordinate kept as text, an address, an
 * area code, a district and two integer type fields. String getters return "" for null or empty
 * values through TextUtils.isEmpty. Nothing here gives meaning to the two integers.
 */
package com.lorviren.common.model;

import android.text.TextUtils;

public class HistoryCityAddressInfo {
    //历史记录城市
    private String cityName;
    private String cityId;
    //历史记录的经纬度
    private String latLonPoint;
    //历史记录地址
    private String adress;
    /**
     * Both int fields default to 0 until a setter runs, so 0 cannot be told apart from unset.
     */
    private int type;
    private int fragmentType;

    public String getCityName() {
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return TextUtils.isEmpty(cityId) ? "" : cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLatLonPoint() {
        return TextUtils.isEmpty(latLonPoint) ? "" : latLonPoint;
    }

    public void setLatLonPoint(String latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public String getAdress() {
        return TextUtils.isEmpty(adress) ? "" : adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * Declared after the methods, but these two fields behave like the others: getters map null or
     * empty to "".
     */
    private String adCode;
    private String ditrict;

    public String getAdCode() {
        return TextUtils.isEmpty(adCode) ? "" : adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getDitrict() {
        return TextUtils.isEmpty(ditrict) ? "" : ditrict;
    }

    public void setDitrict(String ditrict) {
        this.ditrict = ditrict;
    }
}
