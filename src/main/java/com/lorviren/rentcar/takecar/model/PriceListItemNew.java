/*
 * Holds one price option for a car model: pick-up and return location details, daily and monthly
 * amounts, deposits, promotion and package info, and a client-side card position.
 * OrderCarListItemNew parcels its price list through this class's CREATOR. The Parcel constructor
 * and writeToParcel move 37 string fields in one fixed order that differs from the declaration
 * order, and tagMy is left out. Every String getter maps null or empty to "", so amounts and flags
 * come back non-null but possibly blank.
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

// 价格实体类
public class PriceListItemNew implements Parcelable {
    /**车辆服务相关对象信息*/
    //服务对象的唯一标识
    private String offerLocationId;
    //还车地点id
    private String returnLocationId;
    //取车点名称
    private String offerLocationName;
    //取车点地址
    private String offerLocationAddress;
    //还车点名称
    private String returnLocationName;
    //还车点地址
    private String returnLocationAddress;
    //是否加盟点 0 直营mendian,1 加盟店
    private String offerFranchiseeFlag;
    //是否加盟点 0 直营mendian,1 加盟店
    private String returnFranchiseeFlag;
    // 距离 距离当前点多少米 (单位m)
    private String distance;
    //取车点开店时间
    private String offerLocationOpenTime;
    //客服电话
    private String offerLocationTel;
    //标签集合
    private String tags;
    /**车辆服务相关对象信息*/

    //整租单价
    private String fullRent;

    //原价总价
    private String originalAmt;

    //到店支付总价
    private String payLaterAmt;

    //预付总价
    private String prePayAmt;

    //还车返现
    private String prepayDiscountAmt;

    //顾客售价价格字段 start
    //一、 按日租赁字段:
    //预付单价
    private String prePayUnitAmt;
    //到店支付单价
    private String payLaterUnitAmt;
    //超时：到店支付单价
    private String overHourUnitAmt;
    //顾客售价价格字段 end

    //原价 单价
    private String originalUnitAmt;

    // 二、 按月租赁字段
    //预付分期价格
    private String prePayFixPriceUnitAmt;
    //到店支付分期价格
    private String payLaterFixPriceUnitAmt;
    //预付价格
    private String prePayFixPriceAmt;
    //到店支付价格
    private String payLaterFixPriceAmt;

    //厂商名称
    private String prodCounterNames;
    //同城异店 还车费说明
    private String diffCityFeeDesc;

    //车辆押金
    private String carDeposit;
    /**
     * Companion description for carDeposit; it has a setter, so it can be replaced after
     * construction.
     */
    private String carDepositDesc;
    //违章押金
    private String violationDeposit;
    /**
     * Companion description for violationDeposit; it has a getter but no setter.
     */
    private String violationDepositDesc;

    //卡片位置，默认-1
    private int tagMy = -1;

    //促销活动ID
    private String promotionId;
    //促销活动名称
    private String promotionName;
    // 套餐ID
    private String packageId;
    //套餐名
    private String packageName;

    //预付优享金额
    private String promPrePayDiscountAmt;

    //到店优享金额
    private String promPayLaterDiscountAmt;

    /**
     * Leaves all 37 strings null and tagMy at -1; the getters still return "" for every string.
     */
    public PriceListItemNew() {
    }

    /**
     * Reads the 37 strings in the order writeToParcel writes them, which is not the declaration
     * order (fullRent comes right after offerLocationTel, and tags after packageName). A new field
     * needs a read here and a write there at the same index; a mismatch silently shifts every
     * later value into the wrong field.
     */
    protected PriceListItemNew(Parcel in) {
        offerLocationId = in.readString();
        returnLocationId = in.readString();
        offerLocationName = in.readString();
        offerLocationAddress = in.readString();
        returnLocationName = in.readString();
        returnLocationAddress = in.readString();
        offerFranchiseeFlag = in.readString();
        returnFranchiseeFlag = in.readString();
        distance = in.readString();
        offerLocationOpenTime = in.readString();
        offerLocationTel = in.readString();
        fullRent = in.readString();
        originalAmt = in.readString();
        payLaterAmt = in.readString();
        prePayAmt = in.readString();
        prePayUnitAmt = in.readString();
        payLaterUnitAmt = in.readString();
        overHourUnitAmt = in.readString();
        // The promotion and package fields sit between overHourUnitAmt and tags in the stream, not
        // where they are declared.
        promotionId = in.readString();
        promotionName = in.readString();
        packageId = in.readString();
        packageName = in.readString();
        tags = in.readString();
        promPrePayDiscountAmt = in.readString();
        promPayLaterDiscountAmt = in.readString();
        // originalUnitAmt and prepayDiscountAmt are read after the promotion fields, even though
        // they are declared among the prices.
        originalUnitAmt = in.readString();
        prepayDiscountAmt = in.readString();
        carDeposit = in.readString();
        carDepositDesc = in.readString();
        violationDeposit = in.readString();
        violationDepositDesc = in.readString();
        prePayFixPriceUnitAmt = in.readString();
        payLaterFixPriceUnitAmt = in.readString();
        prePayFixPriceAmt = in.readString();
        payLaterFixPriceAmt = in.readString();
        prodCounterNames = in.readString();
        diffCityFeeDesc = in.readString();
    }

    /**
     * -1 by default and never parcelled, so an item rebuilt from a Parcel reports -1 until
     * setTagMy is called again.
     */
    public int getTagMy() {
        return tagMy;
    }

    public void setTagMy(int tagMy) {
        this.tagMy = tagMy;
    }

    /**
     * Must mirror the Parcel constructor field for field; the flags are not used, since every
     * value is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerLocationId);
        dest.writeString(returnLocationId);
        dest.writeString(offerLocationName);
        dest.writeString(offerLocationAddress);
        dest.writeString(returnLocationName);
        dest.writeString(returnLocationAddress);
        dest.writeString(offerFranchiseeFlag);
        dest.writeString(returnFranchiseeFlag);
        dest.writeString(distance);
        dest.writeString(offerLocationOpenTime);
        dest.writeString(offerLocationTel);
        dest.writeString(fullRent);
        dest.writeString(originalAmt);
        dest.writeString(payLaterAmt);
        dest.writeString(prePayAmt);
        dest.writeString(prePayUnitAmt);
        dest.writeString(payLaterUnitAmt);
        dest.writeString(overHourUnitAmt);
        dest.writeString(promotionId);
        dest.writeString(promotionName);
        dest.writeString(packageId);
        dest.writeString(packageName);
        dest.writeString(tags);
        dest.writeString(promPrePayDiscountAmt);
        dest.writeString(promPayLaterDiscountAmt);
        dest.writeString(originalUnitAmt);
        dest.writeString(prepayDiscountAmt);
        dest.writeString(carDeposit);
        dest.writeString(carDepositDesc);
        dest.writeString(violationDeposit);
        dest.writeString(violationDepositDesc);
        dest.writeString(prePayFixPriceUnitAmt);
        dest.writeString(payLaterFixPriceUnitAmt);
        dest.writeString(prePayFixPriceAmt);
        dest.writeString(payLaterFixPriceAmt);
        dest.writeString(prodCounterNames);
        dest.writeString(diffCityFeeDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A missing amount comes back as "", not "0", so Double.parseDouble on it throws
     * NumberFormatException unless the blank case is checked first.
     */
    public String getFullRent() {
        return TextUtils.isEmpty(fullRent) ? "" : fullRent;
    }

    public String getTags() {
        return TextUtils.isEmpty(tags) ? "" : tags;
    }

    public String getOriginalAmt() {
        return TextUtils.isEmpty(originalAmt) ? "" : originalAmt;
    }

    public String getPayLaterAmt() {
        return TextUtils.isEmpty(payLaterAmt) ? "" : payLaterAmt;
    }

    public String getPrePayAmt() {
        return TextUtils.isEmpty(prePayAmt) ? "" : prePayAmt;
    }

    public String getPrePayUnitAmt() {
        return TextUtils.isEmpty(prePayUnitAmt) ? "" : prePayUnitAmt;
    }

    public String getPayLaterUnitAmt() {
        return TextUtils.isEmpty(payLaterUnitAmt) ? "" : payLaterUnitAmt;
    }

    /**
     * Blank when unset, whereas OrderCarListContentNew.getOverHour gives "0" in that case, so the
     * two getters do not share a default.
     */
    public String getOverHourUnitAmt() {
        return TextUtils.isEmpty(overHourUnitAmt) ? "" : overHourUnitAmt;
    }

    /**
     * Never null, so testing the result against null never matches; TextUtils.isEmpty is the way
     * to detect a missing promotion.
     */
    public String getPromotionId() {
        return TextUtils.isEmpty(promotionId) ? "" : promotionId;
    }

    public String getPromotionName() {
        return TextUtils.isEmpty(promotionName) ? "" : promotionName;
    }

    public String getPackageId() {
        return TextUtils.isEmpty(packageId) ? "" : packageId;
    }

    public String getPackageName() {
        return TextUtils.isEmpty(packageName) ? "" : packageName;
    }

    public String getPromPrePayDiscountAmt() {
        return TextUtils.isEmpty(promPrePayDiscountAmt) ? "" : promPrePayDiscountAmt;
    }

    public String getPromPayLaterDiscountAmt() {
        return TextUtils.isEmpty(promPayLaterDiscountAmt) ? "" : promPayLaterDiscountAmt;
    }

    public String getOriginalUnitAmt() {
        return TextUtils.isEmpty(originalUnitAmt) ? "" : originalUnitAmt;
    }

    public String getPrepayDiscountAmt() {
        return TextUtils.isEmpty(prepayDiscountAmt) ? "" : prepayDiscountAmt;
    }

    public String getOfferLocationOpenTime() {
        return TextUtils.isEmpty(offerLocationOpenTime) ? "" : offerLocationOpenTime;
    }

    public String getOfferLocationTel() {
        return TextUtils.isEmpty(offerLocationTel) ? "" : offerLocationTel;
    }

    public String getCarDeposit() {
        return TextUtils.isEmpty(carDeposit) ? "" : carDeposit;
    }

    public String getCarDepositDesc() {
        return TextUtils.isEmpty(carDepositDesc) ? "" : carDepositDesc;
    }

    /**
     * One of the few setters in this class; the deposit amount itself has none.
     */
    public void setCarDepositDesc(String carDepositDesc) {
        this.carDepositDesc = carDepositDesc;
    }

    public String getViolationDeposit() {
        return TextUtils.isEmpty(violationDeposit) ? "" : violationDeposit;
    }

    public String getViolationDepositDesc() {
        return TextUtils.isEmpty(violationDepositDesc) ? "" : violationDepositDesc;
    }

    public String getPrePayFixPriceUnitAmt() {
        return TextUtils.isEmpty(prePayFixPriceUnitAmt) ? "" : prePayFixPriceUnitAmt;
    }

    public String getPayLaterFixPriceUnitAmt() {
        return TextUtils.isEmpty(payLaterFixPriceUnitAmt) ? "" : payLaterFixPriceUnitAmt;
    }

    public String getPrePayFixPriceAmt() {
        return TextUtils.isEmpty(prePayFixPriceAmt) ? "" : prePayFixPriceAmt;
    }

    public String getPayLaterFixPriceAmt() {
        return TextUtils.isEmpty(payLaterFixPriceAmt) ? "" : payLaterFixPriceAmt;
    }

    public String getProdCounterNames() {
        return TextUtils.isEmpty(prodCounterNames) ? "" : prodCounterNames;
    }

    public String getDiffCityFeeDesc() {
        return TextUtils.isEmpty(diffCityFeeDesc) ? "" : diffCityFeeDesc;
    }

    public String getOfferLocationId() {
        return TextUtils.isEmpty(offerLocationId) ? "" : offerLocationId;
    }

    public String getReturnLocationId() {
        return TextUtils.isEmpty(returnLocationId) ? "" : returnLocationId;
    }

    /**
     * Returned as the received text, not a number: "850" stays "850" and null becomes "", so
     * numeric use must parse it and guard the blank case.
     */
    public String getDistance() {
        return TextUtils.isEmpty(distance) ? "" : distance;
    }

    /**
     * A missing flag reads as "", which equals neither "0" nor "1", so
     * "1".equals(getOfferFranchiseeFlag()) is false for it.
     */
    public String getOfferFranchiseeFlag() {
        return TextUtils.isEmpty(offerFranchiseeFlag) ? "" : offerFranchiseeFlag;
    }

    public String getReturnFranchiseeFlag() {
        return TextUtils.isEmpty(returnFranchiseeFlag) ? "" : returnFranchiseeFlag;
    }

    public String getOfferLocationName() {
        return TextUtils.isEmpty(offerLocationName) ? "" : offerLocationName;
    }

    public String getOfferLocationAddress() {
        return TextUtils.isEmpty(offerLocationAddress) ? "" : offerLocationAddress;
    }

    public String getReturnLocationName() {
        return TextUtils.isEmpty(returnLocationName) ? "" : returnLocationName;
    }

    public String getReturnLocationAddress() {
        return TextUtils.isEmpty(returnLocationAddress) ? "" : returnLocationAddress;
    }

    /**
     * Only tags, packageName, promotionName, packageId, promotionId, carDepositDesc and tagMy have
     * setters in this class; the other fields have none.
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Used by createTypedArrayList in OrderCarListItemNew and by the framework to rebuild entries;
     * newArray gives an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PriceListItemNew> CREATOR = new Parcelable.Creator<PriceListItemNew>() {
        @Override
        public PriceListItemNew createFromParcel(Parcel in) {
            return new PriceListItemNew(in);
        }

        @Override
        public PriceListItemNew[] newArray(int size) {
            return new PriceListItemNew[size];
        }
    };
}
