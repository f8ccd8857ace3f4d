/*
 * Carries order and car details between Android components as a Parcelable. It holds an order
 * code, an amount due in fen, a car deposit, the car image and name, a marketing tag, three
 * boolean flags and one secret-free status string. Instances are filled through setters and then
 * parceled. The Parcel constructor reads the values back in exactly the order writeToParcel writes
 * them: six strings, then three bytes for the flags, then one string. String getters return "" for
 * null or empty, while boolean getters return the stored flag.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PayConfirmRetanlCarIntent implements Parcelable {
    // OrderCode 订单编号
    private String orderCode;
    // DueAmt 当日小时预付总金额 单位分
    private String dueAmt;
    // CarDeposit 车押金
    private String carDeposit;
    // CarImgUrl 车型图片链接
    private String carImgUrl;
    // CarModelName 车型名称
    private String carModelName;
    // ActivityTag 营销标签
    private String activityTag;

    //是否由订单确认页面跳转
    private boolean isOrderComfig;


    //是否是轻车
    private boolean isLightCar;

    //是否可预授权
    private boolean isFreeze;

    /**
     * Kept as a string, unlike the three boolean flags above it, so it is parceled with
     * writeString and its getter maps null to "".
     */
    private String  isSecretFree;

    public PayConfirmRetanlCarIntent() {
    }

    /**
     * Reads six strings, three single bytes and a final string, matching writeToParcel one to one;
     * any byte other than 0 is taken as true.
     */
    protected PayConfirmRetanlCarIntent(Parcel in) {
        orderCode = in.readString();
        dueAmt = in.readString();
        carDeposit = in.readString();
        carImgUrl = in.readString();
        carModelName = in.readString();
        activityTag = in.readString();
        isOrderComfig = in.readByte() != 0;
        isLightCar = in.readByte() != 0;
        isFreeze = in.readByte() != 0;
        isSecretFree = in.readString();
    }

    public static final Creator<PayConfirmRetanlCarIntent> CREATOR = new Creator<PayConfirmRetanlCarIntent>() {
        @Override
        public PayConfirmRetanlCarIntent createFromParcel(Parcel in) {
            return new PayConfirmRetanlCarIntent(in);
        }

        @Override
        public PayConfirmRetanlCarIntent[] newArray(int size) {
            return new PayConfirmRetanlCarIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderCode);
        dest.writeString(dueAmt);
        dest.writeString(carDeposit);
        dest.writeString(carImgUrl);
        dest.writeString(carModelName);
        dest.writeString(activityTag);
        // Each flag is stored as one byte, 1 for true and 0 for false, because Parcel is written
        // here with writeByte rather than as a string.
        dest.writeByte((byte) (isOrderComfig ? 1 : 0));
        dest.writeByte((byte) (isLightCar ? 1 : 0));
        dest.writeByte((byte) (isFreeze?1 : 0));
        // Written after the three flag bytes and read last by the constructor, so it must stay at
        // the end in both places.
        dest.writeString(isSecretFree);
    }

    /**
     * Returns "" when the order code is null or empty, so callers must check for the empty string
     * rather than null.
     */
    public String getOrderCode() {
        return TextUtils.isEmpty(orderCode) ? "" : orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getDueAmt() {
        return TextUtils.isEmpty(dueAmt) ? "" : dueAmt;
    }

    public void setDueAmt(String dueAmt) {
        this.dueAmt = dueAmt;
    }

    public String getCarDeposit() {
        return TextUtils.isEmpty(carDeposit) ? "" : carDeposit;
    }

    public void setCarDeposit(String carDeposit) {
        this.carDeposit = carDeposit;
    }

    public String getCarImgUrl() {
        return TextUtils.isEmpty(carImgUrl) ? "" : carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public String getCarModelName() {
        return TextUtils.isEmpty(carModelName) ? "" : carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getActivityTag() {
        return TextUtils.isEmpty(activityTag) ? "" : activityTag;
    }

    public void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
    }

    /**
     * Boolean getters return the stored flag directly; a newly created instance starts with all
     * three flags false.
     */
    public boolean isOrderComfig() {
        return isOrderComfig;
    }

    public void setOrderComfig(boolean orderComfig) {
        isOrderComfig = orderComfig;
    }

    public boolean isLightCar() {
        return isLightCar;
    }

    public void setLightCar(boolean lightCar) {
        isLightCar = lightCar;
    }

    public boolean isFreeze() {
        return isFreeze;
    }

    public void setFreeze(boolean freeze) {
        isFreeze = freeze;
    }

    public String getIsSecretFree() {
        return TextUtils.isEmpty(isSecretFree) ? "" :isSecretFree;
    }

    public void setIsSecretFree(String isSecretFree) {
        this.isSecretFree = isSecretFree;
    }
}
