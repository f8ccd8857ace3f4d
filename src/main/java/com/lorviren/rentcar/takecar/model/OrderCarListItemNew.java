/*
 * Describes one bookable car model and its price options, and can be parcelled and shallow-copied.
 * Eleven strings plus the typed list of PriceListItemNew entries cross a Parcel in one fixed order
 * shared by the Parcel constructor and writeToParcel; seqNoMy is left out. Every String getter
 * maps null or empty to "", while the price list is returned as stored. clone copies fields only,
 * so a copy shares its price list with the original.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Implementing Cloneable is what lets clone call Object.clone without it throwing.
 */
public class OrderCarListItemNew implements Parcelable, Cloneable {
    private String carModelId;

    private String carModelName;

    private String carImgUrl;

    private String auto;

    private String displacement;

    private String carriages;

    private String seats;

    //标签集合
    private String tags;
    // 排序
    private String seqNo;

    // 是否芝麻信用免押 0:否，1:是
    private String zhimaSecretFree;

    //车型的价格信息
    private List<PriceListItemNew> priceList;

    //车型分类名称
    private String carModelTypeName;

    //车型自定义排序
    private int seqNoMy = -1;

    /**
     * Leaves every string and the price list null and seqNoMy at -1; the getters still return ""
     * for each string.
     */
    public OrderCarListItemNew() {
    }

    /**
     * Reads twelve values in the exact order writeToParcel writes them; seqNoMy is not part of the
     * parcel, so a rebuilt item carries -1 whatever the sender held.
     */
    protected OrderCarListItemNew(Parcel in) {
        carModelId = in.readString();
        carModelName = in.readString();
        carImgUrl = in.readString();
        auto = in.readString();
        displacement = in.readString();
        carriages = in.readString();
        seats = in.readString();
        tags = in.readString();
        seqNo = in.readString();
        zhimaSecretFree = in.readString();
        // createTypedArrayList rebuilds each price entry through PriceListItemNew.CREATOR; a null
        // list written by writeTypedList comes back null.
        priceList = in.createTypedArrayList(PriceListItemNew.CREATOR);
        carModelTypeName = in.readString();
    }

    /**
     * Write order is the contract with the Parcel constructor; any new field has to be inserted at
     * the same position in both, or every later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carModelId);
        dest.writeString(carModelName);
        dest.writeString(carImgUrl);
        dest.writeString(auto);
        dest.writeString(displacement);
        dest.writeString(carriages);
        dest.writeString(seats);
        dest.writeString(tags);
        dest.writeString(seqNo);
        dest.writeString(zhimaSecretFree);
        // Each price entry is written by its own writeToParcel, so a change to PriceListItemNew's
        // layout changes this item's parcel too.
        dest.writeTypedList(priceList);
        dest.writeString(carModelTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //浅拷贝当前对象
    @Override
    public Object clone() {
        // super.clone copies fields only: both copies point at the same priceList, so editing a
        // price entry through one shows in the other, while reassigning a field on one leaves the
        // other as it was.
        OrderCarListItemNew orderCarListItem = null;
        try {
            orderCarListItem = (OrderCarListItemNew) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return orderCarListItem;
    }

    /**
     * Like every String getter in this class, null or "" gives "", so callers always get a
     * non-null value while the stored field may still be null.
     */
    public String getCarModelId() {
        return TextUtils.isEmpty(carModelId) ? "" : carModelId;
    }

    public String getCarModelName() {
        return TextUtils.isEmpty(carModelName) ? "" : carModelName;
    }

    public String getCarImgUrl() {
        return TextUtils.isEmpty(carImgUrl) ? "" : carImgUrl;
    }

    public String getAuto() {
        return TextUtils.isEmpty(auto) ? "" : auto;
    }

    public String getDisplacement() {
        return TextUtils.isEmpty(displacement) ? "" : displacement;
    }

    public String getCarriages() {
        return TextUtils.isEmpty(carriages) ? "" : carriages;
    }

    public String getSeats() {
        return TextUtils.isEmpty(seats) ? "" : seats;
    }

    public String getSeqNo() {
        return TextUtils.isEmpty(seqNo) ? "" : seqNo;
    }

    /**
     * An unset flag reads as "", which equals neither "0" nor "1".
     */
    public String getZhimaSecretFree() {
        return TextUtils.isEmpty(zhimaSecretFree) ? "" : zhimaSecretFree;
    }

    public String getTags() {
        return TextUtils.isEmpty(tags) ? "" : tags;
    }

    public String getCarModelTypeName() {
        return TextUtils.isEmpty(carModelTypeName) ? "" : carModelTypeName;
    }

    /**
     * Returned as stored and possibly null; it is not copied, so changes to the returned list
     * change this item.
     */
    public List<PriceListItemNew> getPriceList() {
        return priceList;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public void setCarModelTypeName(String carModelTypeName) {
        this.carModelTypeName = carModelTypeName;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setCarriages(String carriages) {
        this.carriages = carriages;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setZhimaSecretFree(String zhimaSecretFree) {
        this.zhimaSecretFree = zhimaSecretFree;
    }

    public void setPriceList(List<PriceListItemNew> priceList) {
        this.priceList = priceList;
    }

    /**
     * Stays -1 until set; it is not parcelled, and clone carries it over.
     */
    public int getSeqNoMy() {
        return seqNoMy;
    }

    public void setSeqNoMy(int seqNoMy) {
        this.seqNoMy = seqNoMy;
    }

    /**
     * Framework entry point for unparcelling; newArray gives an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<OrderCarListItemNew> CREATOR = new Parcelable.Creator<OrderCarListItemNew>() {
        @Override
        public OrderCarListItemNew createFromParcel(Parcel in) {
            return new OrderCarListItemNew(in);
        }

        @Override
        public OrderCarListItemNew[] newArray(int size) {
            return new OrderCarListItemNew[size];
        }
    };
}
