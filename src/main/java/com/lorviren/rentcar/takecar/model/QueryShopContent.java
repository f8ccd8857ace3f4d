/*
 * Describes one shop location as a set of string fields plus an int distance, and can be passed
 * through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two stay matched by position rather than by name. Getters
 * return "" in place of any value StringUtils.isEmpty reports empty, except getLocationName and
 * getDistance, which return the field as stored. Instances are nested inside SelectServiceIntent,
 * grouped in ShopJsonInfo and ordered by SortByDistance.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorviren.common.utils.StringUtils;

public class QueryShopContent implements Parcelable {

    private String locationName;
    private String address;
    private String seqNo;
    private String openEndTime;
    /**
     * Coordinates are kept as strings; a caller needing numbers must parse them and handle the ""
     * the getters return for an empty value.
     */
    private String latitude;
    private String locationType;
    private String advBookingHour;
    private String cityId;
    private String parentId;
    private String isServiceSite;
    private String maxBookingDay;
    private String distName;
    private String tel;
    private String locationCode;
    private String openStartTime;
    private String longitude;

    private String type;

    /**
     * Defaults to 0 when never set; it is the only numeric field, and SortByDistance compares it
     * to put shops in ascending order.
     */
    private int distance;

    /**
     * 门店id
     */
    private String locationId;
    /**
     * 更新时间
     */
    private String updateDate;

    /**
     * 状态
     */
    private String state;

    /**
     * Builds an empty instance whose strings are null and whose distance is 0, for filling through
     * the setters.
     */
    public QueryShopContent() {

    }

    /**
     * Called through CREATOR; each read must match the write at the same position in
     * writeToParcel, so a field added to one method must go into the other at the same place, or
     * every later field reads the wrong data.
     */
    public QueryShopContent(Parcel in) {

        locationName = in.readString();

        address = in.readString();

        seqNo = in.readString();

        openEndTime = in.readString();

        latitude = in.readString();

        locationType = in.readString();

        advBookingHour = in.readString();

        cityId = in.readString();

        parentId = in.readString();

        isServiceSite = in.readString();

        maxBookingDay = in.readString();

        distName = in.readString();

        tel = in.readString();

        locationCode = in.readString();

        openStartTime = in.readString();

        longitude = in.readString();

        locationId = in.readString();

        updateDate = in.readString();

        state = in.readString();

        // Read as an int to match writeInt in writeToParcel; type follows it as the last string.
        distance = in.readInt();

        type = in.readString();
    }

    /**
     * Writes every field in the fixed order the Parcel constructor reads; the flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(locationName);

        parcel.writeString(address);

        parcel.writeString(seqNo);

        parcel.writeString(openEndTime);

        parcel.writeString(latitude);

        parcel.writeString(locationType);

        parcel.writeString(advBookingHour);

        parcel.writeString(cityId);

        parcel.writeString(parentId);

        parcel.writeString(isServiceSite);

        parcel.writeString(maxBookingDay);

        parcel.writeString(distName);

        parcel.writeString(tel);

        parcel.writeString(locationCode);

        parcel.writeString(openStartTime);

        parcel.writeString(longitude);

        parcel.writeString(locationId);

        parcel.writeString(updateDate);

        parcel.writeString(state);

        parcel.writeInt(distance);

        parcel.writeString(type);
    }

    /**
     * Returns 0 because the object carries no file descriptors, only strings and an int.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Required by the Parcelable contract: the framework uses it to rebuild instances, including
     * when SelectServiceIntent reads its two nested shop objects.
     */
    public static final Creator<QueryShopContent> CREATOR = new Creator<QueryShopContent>() {
        @Override
        public QueryShopContent createFromParcel(Parcel in) {
            return new QueryShopContent(in);
        }

        @Override
        public QueryShopContent[] newArray(int size) {
            return new QueryShopContent[size];
        }
    };

    /**
     * Returns the raw field, so unlike the other string getters it can hand back null.
     */
    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Whenever StringUtils.isEmpty reports the address empty, this yields "" instead of the stored
     * value, so the result can be concatenated or compared without a null check.
     */
    public String getAddress() {
        return StringUtils.isEmpty(address) ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSeqNo() {
        return StringUtils.isEmpty(seqNo) ? "" : seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getOpenEndTime() {
        return StringUtils.isEmpty(openEndTime) ? "" : openEndTime;
    }

    public void setOpenEndTime(String openEndTime) {
        this.openEndTime = openEndTime;
    }

    public String getLatitude() {
        return StringUtils.isEmpty(latitude) ? "" : latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocationType() {
        return StringUtils.isEmpty(locationType) ? "" : locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public String getAdvBookingHour() {
        return StringUtils.isEmpty(advBookingHour) ? "" : advBookingHour;
    }

    public void setAdvBookingHour(String advBookingHour) {
        this.advBookingHour = advBookingHour;
    }

    public String getCityId() {
        return StringUtils.isEmpty(cityId) ? "" : cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getParentId() {
        return StringUtils.isEmpty(parentId) ? "" : parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIsServiceSite() {
        return StringUtils.isEmpty(isServiceSite) ? "" : isServiceSite;
    }

    public void setIsServiceSite(String isServiceSite) {
        this.isServiceSite = isServiceSite;
    }

    public String getMaxBookingDay() {
        return StringUtils.isEmpty(maxBookingDay) ? "" : maxBookingDay;
    }

    public void setMaxBookingDay(String maxBookingDay) {
        this.maxBookingDay = maxBookingDay;
    }

    public String getDistName() {
        return StringUtils.isEmpty(distName) ? "" : distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public String getTel() {
        return StringUtils.isEmpty(tel) ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLocationCode() {
        return StringUtils.isEmpty(locationCode) ? "" : locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getOpenStartTime() {
        return StringUtils.isEmpty(openStartTime) ? "" : openStartTime;
    }

    public void setOpenStartTime(String openStartTime) {
        this.openStartTime = openStartTime;
    }

    public String getLongitude() {
        return StringUtils.isEmpty(longitude) ? "" : longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the stored int, 0 if neither setDistance nor the Parcel constructor supplied another
     * value.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getType() {
        return StringUtils.isEmpty(type) ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * An unset id and one set to "" both come back as "" when StringUtils.isEmpty reports them
     * empty, so the two cannot be told apart here.
     */
    public String getLocationId() {
        return StringUtils.isEmpty(locationId) ? "" : locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getUpdateDate() {
        return StringUtils.isEmpty(updateDate) ? "" : updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getState() {
        return StringUtils.isEmpty(state) ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
