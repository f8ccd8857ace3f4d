/*
 * Describes one city from the rental city list, with all fields held as Strings: two name forms,
 * an English first-letter key, identifiers, codes, a tip text and two flags. Getters replace null
 * or empty values with "", and setters store values unchanged. The Parcelable methods let a city
 * be passed between Android components by writing and reading the ten fields in one shared order.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CarRentalListCityContent implements Parcelable {

    private String cityNameEnFirstWord;
    private String cityName;
    private String seqNo;
    private String cityTips;
    private String cityNameEn;
    private String cityId;
    private String locationCode;
    private String hotFlag;
    private String cityCode;
    private String secretFreeFlag;

    public CarRentalListCityContent() {

    }

    /**
     * Reads the ten strings in the same sequence writeToParcel writes them. If writeToParcel
     * inserted a new string after cityNameEnFirstWord and this constructor did not read it,
     * cityName would receive the new value and each later field would receive the value meant for
     * the field before it.
     */
    protected CarRentalListCityContent(Parcel in) {
        cityNameEnFirstWord = in.readString();
        cityName = in.readString();
        seqNo = in.readString();
        cityTips = in.readString();
        cityNameEn = in.readString();
        cityId = in.readString();
        locationCode = in.readString();
        hotFlag = in.readString();
        cityCode = in.readString();
        secretFreeFlag = in.readString();
    }

    /**
     * Factory Android uses to recreate cities, and null-filled arrays of them, from a Parcel.
     */
    public static final Creator<CarRentalListCityContent> CREATOR = new Creator<CarRentalListCityContent>() {
        @Override
        public CarRentalListCityContent createFromParcel(Parcel in) {
            return new CarRentalListCityContent(in);
        }

        @Override
        public CarRentalListCityContent[] newArray(int size) {
            return new CarRentalListCityContent[size];
        }
    };

    /**
     * Never returns null, so string comparisons on the first-letter key, such as sorting, can run
     * without a null check.
     */
    public String getCityNameEnFirstWord() {
        return TextUtils.isEmpty(cityNameEnFirstWord) ? "" : cityNameEnFirstWord;
    }

    public void setCityNameEnFirstWord(String cityNameEnFirstWord) {
        this.cityNameEnFirstWord = cityNameEnFirstWord;
    }

    public String getCityName() {
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSeqNo() {
        return TextUtils.isEmpty(seqNo) ? "" : seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getCityTips() {
        return TextUtils.isEmpty(cityTips) ? "" : cityTips;
    }

    public void setCityTips(String cityTips) {
        this.cityTips = cityTips;
    }

    public String getCityNameEn() {
        return TextUtils.isEmpty(cityNameEn) ? "" : cityNameEn;
    }

    public void setCityNameEn(String cityNameEn) {
        this.cityNameEn = cityNameEn;
    }

    public String getCityId() {
        return TextUtils.isEmpty(cityId) ? "" : cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLocationCode() {
        return TextUtils.isEmpty(locationCode) ? "" : locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getHotFlag() {
        return TextUtils.isEmpty(hotFlag) ? "" : hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getCityCode() {
        return TextUtils.isEmpty(cityCode) ? "" : cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSecretFreeFlag() {
        return TextUtils.isEmpty(secretFreeFlag) ? "" : secretFreeFlag;
    }

    public void setSecretFreeFlag(String secretFreeFlag) {
        this.secretFreeFlag = secretFreeFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, nulls included, in the constructor's read order; the int argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cityNameEnFirstWord);
        parcel.writeString(cityName);
        parcel.writeString(seqNo);
        parcel.writeString(cityTips);
        parcel.writeString(cityNameEn);
        parcel.writeString(cityId);
        parcel.writeString(locationCode);
        parcel.writeString(hotFlag);
        parcel.writeString(cityCode);
        parcel.writeString(secretFreeFlag);
    }
}
