/*
 * Carries a city, an area code and a centre coordinate to the address selection page. The string
 * getters return "" for values never set.
 */
package com.lorviren.avisapp.avishome.homemodel;

/**
 * Description:
 * 打开地址选择页时带过去的城市与中心点（城市、区域编号、经纬度）
 */

public class AddressIntentInfo {
    private String city;
    private String arearCode;
    /**
     * Stays 0.0 until set, so a missing centre cannot be told apart from a real coordinate of
     * zero.
     */
    private double latitude;
    private double longitude;

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArearCode() {
        return arearCode == null ? "" : arearCode;
    }

    public void setArearCode(String arearCode) {
        this.arearCode = arearCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
