/*
 * Holds the unpaid amounts of an order: the amount due, the coupon deduction, and the amount due
 * without a coupon. The three getters return "" in place of blank values, and the class is nested
 * in RueryOrderUnPayAmtResult.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

public class RueryOrderUnPayAmtContent {

    private String unPayAmt;//未支付金额
    private String couponAmt;//使用优惠劵金额
    private String unPayAmtNoCoupon;//不使用优惠劵应支付的金额

    /**
     * An amount missing from the response reads as "", so converting it to a number needs a check
     * for that case first.
     */
    public String getUnPayAmt() {
        return StringUtils.isBlank(unPayAmt)?"":unPayAmt;
    }

    public void setUnPayAmt(String unPayAmt) {
        this.unPayAmt = unPayAmt;
    }

    public String getCouponAmt() {
        return StringUtils.isBlank(couponAmt)?"":couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getUnPayAmtNoCoupon() {
        return StringUtils.isBlank(unPayAmtNoCoupon)?"":unPayAmtNoCoupon;
    }

    public void setUnPayAmtNoCoupon(String unPayAmtNoCoupon) {
        this.unPayAmtNoCoupon = unPayAmtNoCoupon;
    }
}
