/*
 * Holds one located address together with its AOI name, street number, city, mCityCode, mAdCode, a
 * selection flag and a list of AMap PoiItem results. Callers fill it through plain setters with no
 * validation. The address, aoiName, streetNum, mCityCode and mAdCode getters return "" when
 * StringUtils.isBlank reports the value blank, while city, pois and the flag come back as stored.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.amap.api.services.core.PoiItem;
import com.lorviren.common.utils.StringUtils;

import java.util.List;

public class CurrentAddressInfo {

    private String address;

    private String aoiName;

    private String streetNum;

    /**
     * Starts false; the accessors are named isSelect and setSelect rather than after the field.
     */
    private boolean isSelect;
    private String city;
    private String mCityCode;
    private String mAdCode;

    private List<PoiItem> pois;
    /**
     * Returns the stored list reference itself, so changes through it alter this object. It is
     * null until setPois is called.
     */
    public List<PoiItem> getPois() {
        return pois;
    }

    public void setPois(List<PoiItem> pois) {
        this.pois = pois;
    }


    public String getAddress() {
        return StringUtils.isBlank(address)?"":address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return StringUtils.isBlank(aoiName)?"":aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getStreetNum() {
        return StringUtils.isBlank(streetNum)?"":streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Unlike the other text getters here, this returns city raw, so it can be null when never set.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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
}
