/*
 * Gathers a rental selection into one Parcelable that can travel through an Android Parcel:
 * location ids, shop names, addresses and city ids for both ends, the car model, dates, day and
 * hour counts, a discount text, the chosen car list item and full shop records for both ends.
 * writeToParcel and the protected Parcel constructor handle fields in the same fixed order, with
 * the three nested objects written through writeParcelable and read back with their class loaders.
 * Most string getters swap a null or empty value for "", but the two city id getters and the three
 * object getters return fields as stored.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SelectServiceIntent implements Parcelable {

    private String offerLocationId;
    private String returnLocationId;
    private String carModelId;
    private String offerDate;
    private String returnDate;
    private String rentalDay;
    private String overHour;
    private String prepayDiscountDescription;

    /**
     * Nested Parcelable; its own writeToParcel and CREATOR must exist for this object to be
     * written and read back.
     */
    private OrderCarListItem orderCarListItem;

    private String returnCarLocationName;// 还车门店

    private String takeCarLocationName;//取车门店

    private String takeCarCityId;

    private String returnCarCityId;

    private String takeCarLocationAddress;

    private String returnCarLocationAddress;

    /**
     * Nested shop records are written as the last two Parcel entries, take shop before return
     * shop; swapping them on one side only would swap the shops on arrival.
     */
    private QueryShopContent takeShopContent;

    private QueryShopContent returnShopContent;

    /**
     * Creates an empty instance to fill through the setters before it is parcelled.
     */
    public SelectServiceIntent() {

    }

    /**
     * Protected, so construction from a Parcel goes through CREATOR; reads must follow
     * writeToParcel position for position, since a Parcel holds no field names.
     */
    protected SelectServiceIntent(Parcel in) {
        offerLocationId = in.readString();

        returnLocationId = in.readString();

        carModelId = in.readString();

        offerDate = in.readString();

        returnDate = in.readString();

        rentalDay = in.readString();

        overHour = in.readString();

        prepayDiscountDescription = in.readString();

        // readParcelable needs a class loader that can find OrderCarListItem; a null written by
        // writeParcelable comes back as null here.
        orderCarListItem = in.readParcelable(OrderCarListItem.class.getClassLoader());

        returnCarLocationName = in.readString();

        takeCarLocationName = in.readString();

        takeCarCityId = in.readString();

        returnCarCityId = in.readString();

        takeCarLocationAddress = in.readString();

        returnCarLocationAddress = in.readString();

        // Both shop records use QueryShopContent's loader and CREATOR, so QueryShopContent's own
        // field order must also stay intact for these reads to succeed.
        takeShopContent = in.readParcelable(QueryShopContent.class.getClassLoader());

        returnShopContent = in.readParcelable(QueryShopContent.class.getClassLoader());
    }

    /**
     * Writes the same sequence the Parcel constructor reads; the flags value i is passed on
     * unchanged to the nested objects' writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(offerLocationId);

        parcel.writeString(returnLocationId);

        parcel.writeString(carModelId);

        parcel.writeString(offerDate);

        parcel.writeString(returnDate);

        parcel.writeString(rentalDay);

        parcel.writeString(overHour);

        parcel.writeString(prepayDiscountDescription);

        parcel.writeParcelable(orderCarListItem, i);

        parcel.writeString(returnCarLocationName);

        parcel.writeString(takeCarLocationName);

        parcel.writeString(takeCarCityId);

        parcel.writeString(returnCarCityId);

        parcel.writeString(takeCarLocationAddress);

        parcel.writeString(returnCarLocationAddress);

        parcel.writeParcelable(takeShopContent, i);

        parcel.writeParcelable(returnShopContent, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild the object, which is why the Parcel
     * constructor can stay protected.
     */
    public static final Creator<SelectServiceIntent> CREATOR = new Creator<SelectServiceIntent>() {
        @Override
        public SelectServiceIntent createFromParcel(Parcel in) {
            return new SelectServiceIntent(in);
        }

        @Override
        public SelectServiceIntent[] newArray(int size) {
            return new SelectServiceIntent[size];
        }
    };

    /**
     * Returns "" for an unset id; the same null-to-empty rule applies to the other string getters
     * here apart from the two city id getters.
     */
    public String getOfferLocationId() {
        return TextUtils.isEmpty(offerLocationId) ? "" : offerLocationId;
    }

    public void setOfferLocationId(String offerLocationId) {
        this.offerLocationId = offerLocationId;
    }

    public String getReturnLocationId() {
        return TextUtils.isEmpty(returnLocationId) ? "" : returnLocationId;
    }

    public void setReturnLocationId(String returnLocationId) {
        this.returnLocationId = returnLocationId;
    }

    public String getCarModelId() {
        return TextUtils.isEmpty(carModelId) ? "" : carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getOfferDate() {
        return TextUtils.isEmpty(offerDate) ? "" : offerDate;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    public String getReturnDate() {
        return TextUtils.isEmpty(returnDate) ? "" : returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getRentalDay() {
        return TextUtils.isEmpty(rentalDay) ? "" : rentalDay;
    }

    public void setRentalDay(String rentalDay) {
        this.rentalDay = rentalDay;
    }

    public String getOverHour() {
        return TextUtils.isEmpty(overHour) ? "" : overHour;
    }

    public void setOverHour(String overHour) {
        this.overHour = overHour;
    }

    /**
     * Returned as stored and may be null, including after a Parcel round trip of a null item.
     */
    public OrderCarListItem getOrderCarListItem() {
        return orderCarListItem;
    }

    public void setOrderCarListItem(OrderCarListItem orderCarListItem) {
        this.orderCarListItem = orderCarListItem;
    }

    public String getPrepayDiscountDescription() {
        return TextUtils.isEmpty(prepayDiscountDescription) ? "" : prepayDiscountDescription;
    }

    public void setPrepayDiscountDescription(String prepayDiscountDescription) {
        this.prepayDiscountDescription = prepayDiscountDescription;
    }

    public String getReturnCarLocationName() {
        return TextUtils.isEmpty(returnCarLocationName) ? "" : returnCarLocationName;
    }

    public void setReturnCarLocationName(String returnCarLocationName) {
        this.returnCarLocationName = returnCarLocationName;
    }

    public String getTakeCarLocationName() {
        return TextUtils.isEmpty(takeCarLocationName) ? "" : takeCarLocationName;
    }

    public void setTakeCarLocationName(String takeCarLocationName) {
        this.takeCarLocationName = takeCarLocationName;
    }

    /**
     * Unlike the neighbouring string getters, this returns the raw field, so a caller can receive
     * null.
     */
    public String getTakeCarCityId() {
        return takeCarCityId;
    }

    public void setTakeCarCityId(String takeCarCityId) {
        this.takeCarCityId = takeCarCityId;
    }

    /**
     * Also returns the raw field, so calling methods on the result needs a null check first.
     */
    public String getReturnCarCityId() {
        return returnCarCityId;
    }

    public void setReturnCarCityId(String returnCarCityId) {
        this.returnCarCityId = returnCarCityId;
    }

    public String getTakeCarLocationAddress() {
        return TextUtils.isEmpty(takeCarLocationAddress) ? "" : takeCarLocationAddress;
    }

    public void setTakeCarLocationAddress(String takeCarLocationAddress) {
        this.takeCarLocationAddress = takeCarLocationAddress;
    }

    public String getReturnCarLocationAddress() {
        return TextUtils.isEmpty(returnCarLocationAddress) ? "" : returnCarLocationAddress;
    }

    public void setReturnCarLocationAddress(String returnCarLocationAddress) {
        this.returnCarLocationAddress = returnCarLocationAddress;
    }

    /**
     * May be null when no take shop was set; unlike the string getters there is no fallback
     * object.
     */
    public QueryShopContent getTakeShopContent() {
        return takeShopContent;
    }

    public void setTakeShopContent(QueryShopContent takeShopContent) {
        this.takeShopContent = takeShopContent;
    }

    public QueryShopContent getReturnShopContent() {
        return returnShopContent;
    }

    public void setReturnShopContent(QueryShopContent returnShopContent) {
        this.returnShopContent = returnShopContent;
    }

    /**
     * Builds its text from the raw fields, so unset strings print as null rather than the "" the
     * getters give; orderCarListItem appears through its own toString.
     */
    @Override
    public String toString() {
        return "SelectServiceIntent{" +
                "offerLocationId='" + offerLocationId + '\'' +
                ", returnLocationId='" + returnLocationId + '\'' +
                ", carModelId='" + carModelId + '\'' +
                ", offerDate='" + offerDate + '\'' +
                ", returnDate='" + returnDate + '\'' +
                ", rentalDay='" + rentalDay + '\'' +
                ", overHour='" + overHour + '\'' +
                ", prepayDiscountDescription='" + prepayDiscountDescription + '\'' +
                ", orderCarListItem=" + orderCarListItem +
                ", returnCarLocationName=" + returnCarLocationName +
                ", takeCarLocationName=" + takeCarLocationName +
                ", takeCarCityId=" + takeCarCityId +
                ", returnCarCityId=" + returnCarCityId +
                ", takeCarLocationAddress=" + takeCarLocationAddress +
                ", returnCarLocationAddress=" + returnCarLocationAddress +
                '}';
    }
}
