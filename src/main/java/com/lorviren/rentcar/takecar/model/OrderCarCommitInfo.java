/*
 * Bundles what a car-order flow collects before an order is placed: pickup and return cities,
 * locations, dates, names, addresses, coordinates, shop records and chosen address events, plus
 * promo code, car model, rental days and activity type. It travels between Android components as a
 * Parcelable. writeToParcel flattens the fields in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order; the two must stay in lockstep or
 * values land in the wrong fields. Most string getters default empty values to "", while the
 * position, shop and address getters return the raw field, which may be null.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;

public class OrderCarCommitInfo implements Parcelable {

    private String offerCityId;
    private String offerLocationId;
    /**
     * The "0" defaults apply only to objects built with the no-argument constructor; the Parcel
     * constructor overwrites them with whatever was written, null included.
     */
    private String offerDate = "0";
    private String returnCityId;
    private String returnLocationId;
    private String returnDate = "0";
    private String promotionCode;
    private String carModelId;
    private String takeCarLocationName;//取车地名称
    private String returnCarLocationName;//还车地名称
    private String takeCarLocationAddress;//取车地详细地址
    private String returnCarLocationAddress;//还车地详细地址
    private String secretFreeFlag_takecar;//保密服务

    /**
     * Written with writeParcelable, so QueryShopContent must be Parcelable. Either record may be
     * null, in which case it is read back as null.
     */
    private QueryShopContent takeShopContent;
    private QueryShopContent returnShopContent;
    /**
     * Kept as one string rather than two numbers, and its getter does no empty check.
     */
    private String offerPosition;//取车地经纬度 "经度,纬度"
    private String returnPosition;//还车地经纬度
    /**
     * Both are primitives that default to 0 when never set. They go through writeInt and readInt,
     * so 0 survives the round trip unchanged.
     */
    private int days;//租期天数
    private int activityType;//活动类型
    private ChooseAddressHomeEvent takeCarAddress;//取车地址
    private ChooseAddressHomeEvent returnCarAddress;//还车地址

    /**
     * Leaves every field at its declared default: null for the strings and objects, "0" for the
     * two dates, 0 for the two ints.
     */
    public OrderCarCommitInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: twelve strings, the take and return shop
     * records, secretFreeFlag_takecar, the two positions, the two ints, then the two address
     * events. secretFreeFlag_takecar sits after the shop records in both places even though it is
     * declared earlier. Adding a field therefore means inserting the read and the write at the
     * same position. Each nested type's class loader is passed so readParcelable can rebuild it.
     */
    protected OrderCarCommitInfo(Parcel in) {
        offerCityId = in.readString();
        offerLocationId = in.readString();
        offerDate = in.readString();
        returnCityId = in.readString();
        returnLocationId = in.readString();
        returnDate = in.readString();
        promotionCode = in.readString();
        carModelId = in.readString();
        takeCarLocationName = in.readString();
        returnCarLocationName = in.readString();
        takeCarLocationAddress = in.readString();
        returnCarLocationAddress = in.readString();
        takeShopContent = in.readParcelable(QueryShopContent.class.getClassLoader());
        returnShopContent = in.readParcelable(QueryShopContent.class.getClassLoader());
        secretFreeFlag_takecar = in.readString();
        offerPosition = in.readString();
        returnPosition = in.readString();
        days = in.readInt();
        activityType = in.readInt();
        takeCarAddress = in.readParcelable(ChooseAddressHomeEvent.class.getClassLoader());
        returnCarAddress = in.readParcelable(ChooseAddressHomeEvent.class.getClassLoader());
    }

    public String getOfferCityId() {
        return TextUtils.isEmpty(offerCityId) ? "" : offerCityId;
    }

    public void setOfferCityId(String offerCityId) {
        this.offerCityId = offerCityId;
    }

    public String getOfferLocationId() {
        return TextUtils.isEmpty(offerLocationId) ? "" : offerLocationId;
    }

    public void setOfferLocationId(String offerLocationId) {
        this.offerLocationId = offerLocationId;
    }

    /**
     * Returns "" only when offerDate is null or empty. The default "0" is returned as is, so a
     * check against "" will not catch an unset date on a freshly built object.
     */
    public String getOfferDate() {
        return TextUtils.isEmpty(offerDate) ? "" : offerDate;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    public String getReturnCityId() {
        return TextUtils.isEmpty(returnCityId) ? "" : returnCityId;
    }

    public void setReturnCityId(String returnCityId) {
        this.returnCityId = returnCityId;
    }

    public String getReturnLocationId() {
        return TextUtils.isEmpty(returnLocationId) ? "" : returnLocationId;
    }

    public void setReturnLocationId(String returnLocationId) {
        this.returnLocationId = returnLocationId;
    }

    public String getReturnDate() {
        return TextUtils.isEmpty(returnDate) ? "" : returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getPromotionCode() {
        return TextUtils.isEmpty(promotionCode) ? "" : promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getCarModelId() {
        return TextUtils.isEmpty(carModelId) ? "" : carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getTakeCarLocationName() {
        return TextUtils.isEmpty(takeCarLocationName) ? "" : takeCarLocationName;
    }

    public void setTakeCarLocationName(String takeCarLocationName) {
        this.takeCarLocationName = takeCarLocationName;
    }

    public String getReturnCarLocationName() {
        return TextUtils.isEmpty(returnCarLocationName) ? "" : returnCarLocationName;
    }

    public void setReturnCarLocationName(String returnCarLocationName) {
        this.returnCarLocationName = returnCarLocationName;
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

    public String getSecretFreeFlag_takecar() {
        return TextUtils.isEmpty(secretFreeFlag_takecar) ? "" : secretFreeFlag_takecar;
    }

    public void setSecretFreeFlag_takecar(String secretFreeFlag_takecar) {
        this.secretFreeFlag_takecar = secretFreeFlag_takecar;
    }

    /**
     * Unlike the string getters above, this returns the field directly, so an unset position reads
     * as null.
     */
    public String getOfferPosition() {
        return offerPosition;
    }

    public void setOfferPosition(String offerPosition) {
        this.offerPosition = offerPosition;
    }

    public String getReturnPosition() {
        return returnPosition;
    }

    public void setReturnPosition(String returnPosition) {
        this.returnPosition = returnPosition;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public ChooseAddressHomeEvent getTakeCarAddress() {
        return takeCarAddress;
    }

    public void setTakeCarAddress(ChooseAddressHomeEvent takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }

    public ChooseAddressHomeEvent getReturnCarAddress() {
        return returnCarAddress;
    }

    public void setReturnCarAddress(ChooseAddressHomeEvent returnCarAddress) {
        this.returnCarAddress = returnCarAddress;
    }

    /**
     * The static factory Parcelable requires. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<OrderCarCommitInfo> CREATOR = new Creator<OrderCarCommitInfo>() {
        @Override
        public OrderCarCommitInfo createFromParcel(Parcel in) {
            return new OrderCarCommitInfo(in);
        }

        @Override
        public OrderCarCommitInfo[] newArray(int size) {
            return new OrderCarCommitInfo[size];
        }
    };

    /**
     * Returning 0 reports no special content flags for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags value i is forwarded to each nested writeParcelable call, so the shop and address
     * objects are written under the same flags as this one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(offerCityId);
        parcel.writeString(offerLocationId);
        parcel.writeString(offerDate);
        parcel.writeString(returnCityId);
        parcel.writeString(returnLocationId);
        parcel.writeString(returnDate);
        parcel.writeString(promotionCode);
        parcel.writeString(carModelId);
        parcel.writeString(takeCarLocationName);
        parcel.writeString(returnCarLocationName);
        parcel.writeString(takeCarLocationAddress);
        parcel.writeString(returnCarLocationAddress);
        parcel.writeParcelable(takeShopContent,i);
        parcel.writeParcelable(returnShopContent,i);
        parcel.writeString(secretFreeFlag_takecar);
        parcel.writeString(offerPosition);
        parcel.writeString(returnPosition);
        parcel.writeInt(days);
        parcel.writeInt(activityType);
        parcel.writeParcelable(takeCarAddress, i);
        parcel.writeParcelable(returnCarAddress, i);
    }
}
