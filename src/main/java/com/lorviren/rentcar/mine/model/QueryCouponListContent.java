/*
 * Data holder for one coupon record. It is the single content of CouponExchangeRespose and each
 * element of QueryCouponListRespose. Every field is a string, including the day counts, the value,
 * the dates and the platform code, and none is parsed or checked here. Setters store what they are
 * given, null included. Each getter turns null or empty into an empty string, so readers never see
 * null but also cannot tell an absent value from an empty one.
 */
package com.lorviren.rentcar.mine.model;

import android.text.TextUtils;

/**
 * Model  内容
 */

public class QueryCouponListContent {
    /**
     * 优惠券录入
     */
    private String maxDays;
    private String couponType;
    private String description;
    /**
     * Day counts stay as text, so they must be parsed before minDays and maxDays are compared as
     * numbers; compared as strings, "9" sorts after "10".
     */
    private String minDays;
    private String couponCode;
    /**
     * Kept as text; this class applies no number or currency format.
     */
    private String couponValue;
    private String couponName;
    private String couponState;
    private String endDate;
    private String minOfferDate;//最小提车日期        2015－06-12 00:00：00形式
    private String maxReturnDate;//最大还车日期  2015－06-18 23:59:59形式
    private String offerCity;//提车城市
    private String startDate;

    private String platformType; // 1  app   2   微信  3web  4pc


    /**
     * Every getter in this class follows this pattern: TextUtils.isEmpty is true for both null and
     * a zero-length string, and in either case an empty string is returned instead of the field.
     */
    public String getMaxDays() {
        return TextUtils.isEmpty(maxDays) ? "" : maxDays;
    }

    public void setMaxDays(String maxDays) {
        this.maxDays = maxDays;
    }

    public String getCouponType() {
        return TextUtils.isEmpty(couponType) ? "" : couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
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

    public String getCouponCode() {
        return TextUtils.isEmpty(couponCode) ? "" : couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponValue() {
        return TextUtils.isEmpty(couponValue) ? "" : couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponName() {
        return TextUtils.isEmpty(couponName) ? "" : couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponState() {
        return TextUtils.isEmpty(couponState) ? "" : couponState;
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }

    public String getEndDate() {
        return TextUtils.isEmpty(endDate) ? "" : endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getOfferCity() {
        return TextUtils.isEmpty(offerCity) ? "" : offerCity;
    }

    public void setOfferCity(String offerCity) {
        this.offerCity = offerCity;
    }

    public String getStartDate() {
        return TextUtils.isEmpty(startDate) ? "" : startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The code is returned as a string, not a number; when unset it comes back empty, which
     * matches none of the platform codes listed on the field.
     */
    public String getPlatformType() {
        return TextUtils.isEmpty(platformType) ? "" : platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
