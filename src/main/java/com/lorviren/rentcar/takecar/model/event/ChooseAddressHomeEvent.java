/*
 * Never changes after it is built: all six fields are set once, by the public constructor or from
 * a Parcel, and only getters follow. writeToParcel writes the four strings, then the two ints. The
 * Parcel constructor reads them back in that same order, and CREATOR hands Android that
 * constructor.
 */
package com.lorviren.rentcar.takecar.model.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Posted when an address for taking (type 1) or returning (type 2) the car has been chosen.
 * latLonPoint is the "longitude,latitude" string of CityInfoUtils.getStringLonLatPoint;
 * fragmentType is the screen that asked (0 daily rent, otherwise weekly/monthly). Parcelable so
 * it can travel inside OrderCarCommitInfo.
 */
public class ChooseAddressHomeEvent implements Parcelable {
    private String cityName;
    private String adCode;
    private String latLonPoint;
    private String adress;
    private int type;
    private int fragmentType;

    /**
     * No checks are made, so null strings are stored and later written to the Parcel as null.
     */
    public ChooseAddressHomeEvent(String cityName, String adCode, String latLonPoint, String adress, int type, int fragmentType) {
        this.cityName = cityName;
        this.adCode = adCode;
        this.latLonPoint = latLonPoint;
        this.adress = adress;
        this.type = type;
        this.fragmentType = fragmentType;
    }

    /**
     * Order must match writeToParcel exactly; if two strings are swapped here, their values swap
     * without any error, and if a string and an int are swapped, the rest of the parcel is
     * misread.
     */
    protected ChooseAddressHomeEvent(Parcel in) {
        cityName = in.readString();
        adCode = in.readString();
        latLonPoint = in.readString();
        adress = in.readString();
        type = in.readInt();
        fragmentType = in.readInt();
    }

    public static final Creator<ChooseAddressHomeEvent> CREATOR = new Creator<ChooseAddressHomeEvent>() {
        @Override
        public ChooseAddressHomeEvent createFromParcel(Parcel in) {
            return new ChooseAddressHomeEvent(in);
        }

        @Override
        public ChooseAddressHomeEvent[] newArray(int size) {
            return new ChooseAddressHomeEvent[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdress() {
        return adress;
    }

    public int getType() {
        return type;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    @Override
    public int describeContents() {
        // 0 because the event holds no file descriptors, only strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(adCode);
        dest.writeString(latLonPoint);
        dest.writeString(adress);
        // type and fragmentType go last, after the strings, which is where the Parcel constructor
        // expects them.
        dest.writeInt(type);
        dest.writeInt(fragmentType);
    }
}
