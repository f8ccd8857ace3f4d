/*
 * Holds the fee summary of one order: amounts, distance, time, state, coupon details and a list of
 * fee lines, as plain fields with getters and setters. Most String getters replace a value that
 * StringUtils.isBlank reports as blank with "", so callers get a non-null string. getProdType,
 * getOrderDay and getOrderFeeList return their fields unchanged.
 */
package com.lorviren.avisapp.model;

import com.lorviren.avisapp.net.response.MyOrderInfoResponse;
import com.lorviren.common.model.extra.base.BaseExtra;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class MyOrderFee extends BaseExtra {
    private String unPayAmtNoCoupon;
    private String showTotalAmt;
    private String penaltyFee;
    private String totalAmt;
    /**
     * totalTime and totalKm are ints, so unlike the String fields they read as 0 rather than null
     * when never set.
     */
    private int totalTime;
    private int totalKm;
    private String orderState;
    private String orderId;
    private String prodType;
    private int orderDay;
    //优惠 券ID
    private String couponId;
    // 优惠券code
    private String couponCode;
    //优惠券名称
    private String couponName;
    //优 惠金额
    private String discountAmt;
    /**
     * Element type is nested in MyOrderInfoResponse; it stays null until setOrderFeeList is
     * called.
     */
    private ArrayList<MyOrderInfoResponse.OrderFeeList> orderFeeList;


    public String getOrderState() {
        // When StringUtils.isBlank reports the value blank, "" is returned instead; otherwise the
        // stored string comes back unchanged.
        return StringUtils.isBlank(orderState) ? "" : orderState;
    }

    public String getOrderId() {
        return StringUtils.isBlank(orderId) ? "" : orderId;
    }

    public int getTotalKm() {
        // The int is turned into a string via FormatUtils.intToStr only to test it for blankness;
        // when that string is not blank the stored value is returned, e.g. totalKm 12 yields 12.
        return StringUtils.isBlank(FormatUtils.intToStr(totalKm)) ? 0 : totalKm;
    }

    public int getTotalTime() {
        return StringUtils.isBlank(FormatUtils.intToStr(totalTime)) ? 0 : totalTime;
    }

    public String getTotalAmt() {
        return StringUtils.isBlank(totalAmt) ? "" : totalAmt;
    }

    public String getPenaltyFee() {
        return StringUtils.isBlank(penaltyFee) ? "" : penaltyFee;
    }

    public String getShowTotalAmt() {
        return StringUtils.isBlank(showTotalAmt) ? "" : showTotalAmt;
    }

    public String getUnPayAmtNoCoupon() {
        return StringUtils.isBlank(unPayAmtNoCoupon) ? "" : unPayAmtNoCoupon;
    }


    public ArrayList<MyOrderInfoResponse.OrderFeeList> getOrderFeeList() {
        // Returned as stored, possibly null; the caller gets the same list object, so changes it
        // makes are seen through this object too.
        return orderFeeList;
    }

    public void setTotalKm(int totalKm) {
        this.totalKm = totalKm;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setPenaltyFee(String penaltyFee) {
        this.penaltyFee = penaltyFee;
    }

    public void setShowTotalAmt(String showTotalAmt) {
        this.showTotalAmt = showTotalAmt;
    }

    public void setUnPayAmtNoCoupon(String unPayAmtNoCoupon) {
        this.unPayAmtNoCoupon = unPayAmtNoCoupon;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderFeeList(ArrayList<MyOrderInfoResponse.OrderFeeList> orderFeeList) {
        this.orderFeeList = orderFeeList;
    }

    public String getProdType() {
        // Returned without the blank check used by the other String getters, so this can be null.
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }


    public int getOrderDay() {
        // Not normalised; an unset value reads as 0, the int default.
        return orderDay;
    }

    public void setOrderDay(int orderDay) {
        this.orderDay = orderDay;
    }

    public String getCouponId() {
        return StringUtils.isBlank(couponId) ? "" : couponId;
    }

    public String getCouponCode() {
        return StringUtils.isBlank(couponCode) ? "" : couponCode;
    }

    public String getCouponName() {
        return StringUtils.isBlank(couponName) ? "" : couponName;
    }

    public String getDiscountAmt() {
        return StringUtils.isBlank(discountAmt) ? "" : discountAmt;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }
}
