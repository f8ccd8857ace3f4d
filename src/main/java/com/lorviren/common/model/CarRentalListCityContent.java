/*
 * City record holding ten strings that can cross Android component boundaries as a Parcelable.
 * Values come in through the setters or through the Parcel constructor that CREATOR invokes. Each
 * getter turns null or empty into "". writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, because a Parcel stores values positionally with no field names.
 * CarRentalListCityRespose carries a list of these records.
 */
package com.lorviren.common.model;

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

    /**
     * Like every getter here, this reads through TextUtils.isEmpty, so a null left by an unset
     * field or by a parcel round trip reads back as "".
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

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not the getters, so a null survives the parcel as null and still
     * reads back as "" on the far side. The write order must match the read order below one to
     * one: swapping two lines here alone would put, for instance, cityName into seqNo after
     * unparcelling.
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

    /**
     * No-arg constructor for building an empty record and filling it through the setters.
     */
    public CarRentalListCityContent() {

    }

    /**
     * Reads the ten strings in exactly the order writeToParcel wrote them: cityNameEnFirstWord
     * first, secretFreeFlag last.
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
     * The Parcelable machinery looks up this static field by name to rebuild instances and arrays,
     * so it must stay public, static and named CREATOR.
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
}
