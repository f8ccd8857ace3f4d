/*
 * Carries city-selection parameters as a Parcelable: city name, map coordinate, entry type,
 * adcode, activity type and a city ID. The String getters turn null or empty into "", while
 * latLonPoint is returned as stored and may be null. The Parcel constructor reads the six values
 * in the exact order writeToParcel writes them, so a new field must go into both at the same
 * position.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;

/**
 * 选择城市
 **/
@SuppressWarnings("deprecation")
public class ChooseAddressIntent implements Parcelable {

    public ChooseAddressIntent() {
    }

    //当前城市
    private String cityName;
    //高德地图坐标
    private LatLonPoint latLonPoint;
    //入口类型
    private int type;
    //城市编码 AD code
    private String adCode;
    //活动页面类型
    private int activityType;
    //租车页坐鞥地的ID
    private String takeCarCityId;

    public String getCityName() {
        // Null and "" both come back as "", so callers cannot tell an unset name from a blank one.
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAdCode() {
        return TextUtils.isEmpty(adCode) ? "" : adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getTakeCarCityId() {
        return TextUtils.isEmpty(takeCarCityId)?"":takeCarCityId;
    }

    public void setTakeCarCityId(String takeCarCityId) {
        this.takeCarCityId = takeCarCityId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    protected ChooseAddressIntent(Parcel in) {
        cityName = in.readString();
        // Needs LatLonPoint's class loader to rebuild the nested Parcelable; a null written by
        // writeParcelable reads back as null.
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        type = in.readInt();
        adCode = in.readString();
        activityType = in.readInt();
        takeCarCityId = in.readString();
    }

    /**
     * Lets the framework rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<ChooseAddressIntent> CREATOR = new Creator<ChooseAddressIntent>() {
        @Override
        public ChooseAddressIntent createFromParcel(Parcel in) {
            return new ChooseAddressIntent(in);
        }

        @Override
        public ChooseAddressIntent[] newArray(int size) {
            return new ChooseAddressIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cityName);
        // Passes the write flags on to the nested point.
        parcel.writeParcelable(latLonPoint, i);
        parcel.writeInt(type);
        parcel.writeString(adCode);
        parcel.writeInt(activityType);
        parcel.writeString(takeCarCityId);
    }

}
