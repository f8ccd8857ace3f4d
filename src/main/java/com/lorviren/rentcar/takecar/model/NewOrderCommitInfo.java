/*
 * Holds the values for a create-order request as plain strings: ids, dates, rental counts, prices,
 * deposits, driver details and discount data, filled through setters and read back through
 * getters. Each setter stores its argument untouched, null included, and each getter swaps a null
 * or zero-length value for a default, so every getter hands back a non-null String. The default is
 * the empty string for every field except counterProductAmt, whose getter yields "0". Only
 * orderSourceDtl has a starting value, set when the object is built; every other field starts as
 * null.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

import com.lorviren.common.App;
import com.lorviren.common.imageloader.transformations.ImageUtil;

/**
 * Description:创建订单请求实体类
 */

public class NewOrderCommitInfo {

    /**
     * Pickup and return are each described by a city id, a location id and a date string. Nothing
     * here ties the return date to the offer date or relates the two cities, so whatever the
     * caller sets is what the getters hand back.
     */
    private String offerCityId;
    private String offerLocationId;
    private String offerDate;
    private String returnCityId;
    private String returnLocationId;
    private String returnDate;
    private String carModelId;//车型ID
    private String userDesc;
    /**
     * Rental count, overtime hours and the per-unit amounts are kept as text, so this class does
     * no arithmetic or number parsing. A value such as "3" or "199.00" passes through exactly as
     * given, and a non-numeric string is not rejected.
     */
    private String rentalDay;
    private String rentalUnitAmt;
    private String overHour;
    private String overHourUnitAmt;
    private String prepayDiscountAmt;
    private String originalUnitAmt;//	日均价
    private String counterProductAmt;//	前台产品显示价
    private String dueAmt;
    private String carDeposit;//	预授权金额
    private String carDepositDesc;//	预授权金额说明
    private String violationDeposit;//	违章定金金额
    private String violationDepositDesc;//	违章定金说明
    /**
     * Stored as free text; no allowed values are checked here.
     */
    private String prepayFlag;
    private String prodCounterCheck;//	产品勾选的所有前台产品Code
    private String prodCounterAll;//	产品显示的所有前台产品Code
    private String driverName;
    private String mobile;
    private String certificateType;
    private String certificateNumber;
    /**
     * Evaluated once per instance, when field initializers run during construction, by calling
     * ImageUtil.getVersion with App.getInstance(). That instance must therefore be reachable
     * before any NewOrderCommitInfo is created. setOrderSourceDtl can replace the value
     * afterwards.
     */
    private String orderSourceDtl = ImageUtil.getVersion(App.getInstance());
    private String packageId;
    private String promotionId;//活动ID
    private String promotionDiscountAmt;//活动优惠金额
    private String couponName;//优惠卷名称
    private String couponCode;//优惠卷CODE
    private String couponDiscountAmt;//优惠卷金额
    private String totalRentalAmt;//租金总额
    private String isSecretFree;//	保密服务

    /**
     * Same pattern as every getter below: TextUtils.isEmpty is true for both null and "", so an
     * unset field reads as "" instead of null. A string of spaces is not empty and is returned as
     * is.
     */
    public String getOfferCityId() {
        return TextUtils.isEmpty(offerCityId) ? "" : offerCityId;
    }

    /**
     * Setters do no trimming or validation; passing null or "" simply makes the matching getter
     * fall back to its default.
     */
    public void setOfferCityId(String offerCityId) {
        this.offerCityId = offerCityId;
    }

    public String getOfferLocationId() {
        return TextUtils.isEmpty(offerLocationId) ? "" : offerLocationId;
    }

    public void setOfferLocationId(String offerLocationId) {
        this.offerLocationId = offerLocationId;
    }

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

    public String getCarModelId() {
        return TextUtils.isEmpty(carModelId) ? "" : carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getUserDesc() {
        return TextUtils.isEmpty(userDesc) ? "" : userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getRentalDay() {
        return TextUtils.isEmpty(rentalDay) ? "" : rentalDay;
    }

    public void setRentalDay(String rentalDay) {
        this.rentalDay = rentalDay;
    }

    public String getRentalUnitAmt() {
        return TextUtils.isEmpty(rentalUnitAmt) ? "" : rentalUnitAmt;
    }

    public void setRentalUnitAmt(String rentalUnitAmt) {
        this.rentalUnitAmt = rentalUnitAmt;
    }

    public String getOverHour() {
        return TextUtils.isEmpty(overHour) ? "" : overHour;
    }

    public void setOverHour(String overHour) {
        this.overHour = overHour;
    }

    public String getOverHourUnitAmt() {
        return TextUtils.isEmpty(overHourUnitAmt) ? "" : overHourUnitAmt;
    }

    public void setOverHourUnitAmt(String overHourUnitAmt) {
        this.overHourUnitAmt = overHourUnitAmt;
    }

    public String getPrepayDiscountAmt() {
        return TextUtils.isEmpty(prepayDiscountAmt) ? "" : prepayDiscountAmt;
    }

    public void setPrepayDiscountAmt(String prepayDiscountAmt) {
        this.prepayDiscountAmt = prepayDiscountAmt;
    }

    public String getOriginalUnitAmt() {
        return TextUtils.isEmpty(originalUnitAmt) ? "" : originalUnitAmt;
    }

    public void setOriginalUnitAmt(String originalUnitAmt) {
        this.originalUnitAmt = originalUnitAmt;
    }

    /**
     * Unlike the other getters, this one falls back to "0". After setCounterProductAmt(null) or
     * setCounterProductAmt("") a caller reads "0", which parses as numeric zero, while getDueAmt()
     * in the same state returns "".
     */
    public String getCounterProductAmt() {
        return TextUtils.isEmpty(counterProductAmt) ? "0" : counterProductAmt;
    }

    public void setCounterProductAmt(String counterProductAmt) {
        this.counterProductAmt = counterProductAmt;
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

    public String getCarDepositDesc() {
        return TextUtils.isEmpty(carDepositDesc) ? "" : carDepositDesc;
    }

    public void setCarDepositDesc(String carDepositDesc) {
        this.carDepositDesc = carDepositDesc;
    }

    public String getViolationDeposit() {
        return TextUtils.isEmpty(violationDeposit) ? "" : violationDeposit;
    }

    public void setViolationDeposit(String violationDeposit) {
        this.violationDeposit = violationDeposit;
    }

    public String getViolationDepositDesc() {
        return TextUtils.isEmpty(violationDepositDesc) ? "" : violationDepositDesc;
    }

    public void setViolationDepositDesc(String violationDepositDesc) {
        this.violationDepositDesc = violationDepositDesc;
    }

    public String getPrepayFlag() {
        return TextUtils.isEmpty(prepayFlag) ? "" : prepayFlag;
    }

    public void setPrepayFlag(String prepayFlag) {
        this.prepayFlag = prepayFlag;
    }

    public String getProdCounterCheck() {
        return TextUtils.isEmpty(prodCounterCheck) ? "" : prodCounterCheck;
    }

    public void setProdCounterCheck(String prodCounterCheck) {
        this.prodCounterCheck = prodCounterCheck;
    }

    public String getProdCounterAll() {
        return TextUtils.isEmpty(prodCounterAll) ? "" : prodCounterAll;
    }

    public void setProdCounterAll(String prodCounterAll) {
        this.prodCounterAll = prodCounterAll;
    }

    public String getDriverName() {
        return TextUtils.isEmpty(driverName) ? "" : driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMobile() {
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertificateType() {
        return TextUtils.isEmpty(certificateType) ? "" : certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNumber() {
        return TextUtils.isEmpty(certificateNumber) ? "" : certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    /**
     * If the value computed at construction came back null or empty, this still returns "" rather
     * than null.
     */
    public String getOrderSourceDtl() {
        return TextUtils.isEmpty(orderSourceDtl) ? "" : orderSourceDtl;
    }

    public void setOrderSourceDtl(String orderSourceDtl) {
        this.orderSourceDtl = orderSourceDtl;
    }

    public String getPackageId() {
        return TextUtils.isEmpty(packageId) ? "" : packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPromotionId() {
        return TextUtils.isEmpty(promotionId) ? "" : promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * The promotion id and its discount amount are independent of the coupon fields, so both kinds
     * of discount can be set on one object. Nothing here sums them into totalRentalAmt or dueAmt.
     */
    public String getPromotionDiscountAmt() {
        return TextUtils.isEmpty(promotionDiscountAmt) ? "" : promotionDiscountAmt;
    }

    public void setPromotionDiscountAmt(String promotionDiscountAmt) {
        this.promotionDiscountAmt = promotionDiscountAmt;
    }

    public String getCouponName() {
        return TextUtils.isEmpty(couponName) ? "" : couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponCode() {
        return TextUtils.isEmpty(couponCode) ? "" : couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Coupon name, code and discount amount are three separate fields. Setting a code does not
     * fill or clear the other two, so replacing a coupon means setting all three.
     */
    public String getCouponDiscountAmt() {
        return TextUtils.isEmpty(couponDiscountAmt) ? "" : couponDiscountAmt;
    }

    public void setCouponDiscountAmt(String couponDiscountAmt) {
        this.couponDiscountAmt = couponDiscountAmt;
    }

    public String getTotalRentalAmt() {
        return TextUtils.isEmpty(totalRentalAmt) ? "" : totalRentalAmt;
    }

    public void setTotalRentalAmt(String totalRentalAmt) {
        this.totalRentalAmt = totalRentalAmt;
    }

    /**
     * Typed only as String; like the rest, this getter yields "" when the value is unset.
     */
    public String getIsSecretFree() {
        return TextUtils.isEmpty(isSecretFree) ? "" : isSecretFree;
    }

    public void setIsSecretFree(String isSecretFree) {
        this.isSecretFree = isSecretFree;
    }
}
