/*
 * Describes one coupon offered to the user, with every attribute (type, amounts, day limits,
 * dates, codes, city) kept as a raw String, plus one boolean selection flag. Getters turn a null
 * or empty field into "", so callers can concatenate or compare without null checks, while setters
 * store values unchanged. The class implements Parcelable so that an item, including its selection
 * flag, can be passed between Android components. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AvailCouponListItem implements Parcelable {

    private String couponType;
    private String offerObject;
    private String discountValue;
    private String maxDays;
    private String couponStatus;
    private String description;
    private String minDays;
    private String effectBeginDate;
    private String couponCode;
    private String effectEndDate;
    private String unavailableDescription;
    private String usableFlag;
    private String prePayCouponAmt;
    private String payLaterCouponAmt;
    private String seqNo;
    private String couponName;
    private String minOfferDate;
    private String maxReturnDate;
    private String offerCity;

    /**
     * Selection flag, false for items built with the no-arg constructor; unlike the String fields
     * it has no empty fallback, and it is parceled last as a single byte.
     */
    private boolean isSelect;

    public AvailCouponListItem() {

    }

    /**
     * Rebuilds an item from a Parcel. Each readString must sit at the same position as the
     * matching writeString in writeToParcel, because Parcel values carry no names; swapping the
     * discountValue and maxDays reads would silently put each value into the other field.
     */
    protected AvailCouponListItem(Parcel in) {
        couponType = in.readString();
        offerObject = in.readString();
        discountValue = in.readString();
        maxDays = in.readString();
        couponStatus = in.readString();
        description = in.readString();
        minDays = in.readString();
        effectBeginDate = in.readString();
        couponCode = in.readString();
        effectEndDate = in.readString();
        unavailableDescription = in.readString();
        usableFlag = in.readString();
        prePayCouponAmt = in.readString();
        payLaterCouponAmt = in.readString();
        seqNo = in.readString();
        couponName = in.readString();
        minOfferDate = in.readString();
        maxReturnDate = in.readString();
        offerCity = in.readString();
        // Any non-zero byte counts as true; writeToParcel only writes 1 or 0, so a selected item
        // reads back as selected.
        isSelect = in.readByte() != 0;
    }

    /**
     * Factory Android uses to recreate items, and arrays of them, from a Parcel; newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<AvailCouponListItem> CREATOR = new Creator<AvailCouponListItem>() {
        @Override
        public AvailCouponListItem createFromParcel(Parcel in) {
            return new AvailCouponListItem(in);
        }

        @Override
        public AvailCouponListItem[] newArray(int size) {
            return new AvailCouponListItem[size];
        }
    };

    /**
     * Same pattern for every String getter below: TextUtils.isEmpty treats both null and "" as
     * empty, so an unset couponType returns "" while the field itself stays null.
     */
    public String getCouponType() {
        return TextUtils.isEmpty(couponType) ? "" : couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getOfferObject() {
        return TextUtils.isEmpty(offerObject) ? "" : offerObject;
    }

    public void setOfferObject(String offerObject) {
        this.offerObject = offerObject;
    }

    public String getDiscountValue() {
        return TextUtils.isEmpty(discountValue) ? "" : discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getMaxDays() {
        return TextUtils.isEmpty(maxDays) ? "" : maxDays;
    }

    public void setMaxDays(String maxDays) {
        this.maxDays = maxDays;
    }

    public String getCouponStatus() {
        return TextUtils.isEmpty(couponStatus) ? "" : couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMinDays() {
        return TextUtils.isEmpty(minDays) ? "" : minDays;
    }

    public void setMinDays(String minDays) {
        this.minDays = minDays;
    }

    public String getEffectBeginDate() {
        return TextUtils.isEmpty(effectBeginDate) ? "" : effectBeginDate;
    }

    public void setEffectBeginDate(String effectBeginDate) {
        this.effectBeginDate = effectBeginDate;
    }

    public String getCouponCode() {
        return TextUtils.isEmpty(couponCode) ? "" : couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getEffectEndDate() {
        return TextUtils.isEmpty(effectEndDate) ? "" : effectEndDate;
    }

    public void setEffectEndDate(String effectEndDate) {
        this.effectEndDate = effectEndDate;
    }

    public String getUnavailableDescription() {
        return TextUtils.isEmpty(unavailableDescription) ? "" : unavailableDescription;
    }

    public void setUnavailableDescription(String unavailableDescription) {
        this.unavailableDescription = unavailableDescription;
    }

    public String getUsableFlag() {
        return TextUtils.isEmpty(usableFlag) ? "" : usableFlag;
    }

    public void setUsableFlag(String usableFlag) {
        this.usableFlag = usableFlag;
    }

    public String getPrePayCouponAmt() {
        return TextUtils.isEmpty(prePayCouponAmt) ? "" : prePayCouponAmt;
    }

    public void setPrePayCouponAmt(String prePayCouponAmt) {
        this.prePayCouponAmt = prePayCouponAmt;
    }

    public String getPayLaterCouponAmt() {
        return TextUtils.isEmpty(payLaterCouponAmt) ? "" : payLaterCouponAmt;
    }

    public void setPayLaterCouponAmt(String payLaterCouponAmt) {
        this.payLaterCouponAmt = payLaterCouponAmt;
    }

    public String getSeqNo() {
        return TextUtils.isEmpty(seqNo) ? "" : seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getCouponName() {
        return TextUtils.isEmpty(couponName) ? "" : couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getMinOfferDate() {
        return TextUtils.isEmpty(minOfferDate) ? "" : minOfferDate;
    }

    public void setMinOfferDate(String minOfferDate) {
        this.minOfferDate = minOfferDate;
    }

    public String getMaxReturnDate() {
        return TextUtils.isEmpty(maxReturnDate) ? "" : maxReturnDate;
    }

    public void setMaxReturnDate(String maxReturnDate) {
        this.maxReturnDate = maxReturnDate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOfferCity() {
        return TextUtils.isEmpty(offerCity) ? "" : offerCity;
    }

    public void setOfferCity(String offerCity) {
        this.offerCity = offerCity;
    }

    /**
     * Returns 0 because the parcel holds only strings and one byte, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Null fields are
     * written as null strings, so the difference between null and empty survives the round trip
     * even though the getters hide it; flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponType);
        dest.writeString(offerObject);
        dest.writeString(discountValue);
        dest.writeString(maxDays);
        dest.writeString(couponStatus);
        dest.writeString(description);
        dest.writeString(minDays);
        dest.writeString(effectBeginDate);
        dest.writeString(couponCode);
        dest.writeString(effectEndDate);
        dest.writeString(unavailableDescription);
        dest.writeString(usableFlag);
        dest.writeString(prePayCouponAmt);
        dest.writeString(payLaterCouponAmt);
        dest.writeString(seqNo);
        dest.writeString(couponName);
        dest.writeString(minOfferDate);
        dest.writeString(maxReturnDate);
        dest.writeString(offerCity);
        // The boolean is stored as byte 1 or 0 and must stay the final write, matching the final
        // read.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

}
