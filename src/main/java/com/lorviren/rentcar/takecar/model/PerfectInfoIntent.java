/*
 * Moves through a Parcel as four strings in one fixed order: name, phone, type code, number.
 * writeToParcel writes them and the protected Parcel constructor reads them back in that order.
 * CREATOR joins the two for Android when it rebuilds the object.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Parcelable carrying the driver's details between the order confirmation and
 * PerfectInformationActivity: name, phone, certificate type code and certificate number. String
 * getters map null or empty to "".
 */
public class PerfectInfoIntent implements Parcelable {
    // 姓名
    private String name;
    // 手机号
    private String phone;
    // 证件类型编码
    private String typeCode;
    // 证件号码
    private String ID;

    public PerfectInfoIntent() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field written as null is read back as
     * null, and its getter then returns "".
     */
    protected PerfectInfoIntent(Parcel in) {
        name = in.readString();
        phone = in.readString();
        typeCode = in.readString();
        ID = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel;
     * without it, unparcelling fails.
     */
    public static final Creator<PerfectInfoIntent> CREATOR = new Creator<PerfectInfoIntent>() {
        @Override
        public PerfectInfoIntent createFromParcel(Parcel in) {
            return new PerfectInfoIntent(in);
        }

        @Override
        public PerfectInfoIntent[] newArray(int size) {
            return new PerfectInfoIntent[size];
        }
    };

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTypeCode() {
        return TextUtils.isEmpty(typeCode) ? "" : typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getID() {
        return TextUtils.isEmpty(ID) ? "" : ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added here and in the Parcel constructor at the same position, or
        // every later field is read into the wrong place.
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(typeCode);
        dest.writeString(ID);
    }
}
