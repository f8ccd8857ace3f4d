/*
 * Serializable bundle of pricing details, filled through setters and read back through getters:
 * amounts, package, promotion, coupon, overtime and prepay-discount values, a list of
 * ProdCounterListContent items and two flags. Every amount is held as a string, and no arithmetic
 * happens here. Seven getters turn null or empty into "": the original, prepay and pay-later
 * amounts, the two coupon amounts, and the coupon name and code. The other getters return the
 * field as stored, so only those seven never give callers null.
 */
package com.lorviren.rentcar.model.extra;

import android.text.TextUtils;

import com.lorviren.rentcar.net.response.ProdCounterListContent;

import java.io.Serializable;
import java.util.ArrayList;

public class CostDetailExtra implements Serializable {
    /**
     * The fixed ID lets instances serialized before a field was added or removed still
     * deserialize; fields added since then read back as null or false.
     */
    private static final long serialVersionUID = 1L;

    private String originalAmt, prePayAmt, payLaterAmt, packageId, packageName,
            promotionId,promotionName,promPrePayDiscountAmt,promPayLaterDiscountAmt,overHour,overHourUnitAmt,prepayDiscountAmt,
            prepayDiscountDescription;
    private String couponName;
    private String couponCode;
    /**
     * Held by reference. Serializing this object also serializes the list, so each element must
     * itself be Serializable, or the write fails with NotSerializableException.
     */
    private ArrayList<ProdCounterListContent> content;
    private String prePayCouponAmt;
    private String payLaterCouponAmt;
    /**
     * Defaults to false when never set, including after deserializing data that lacked this field.
     */
    private boolean isLine;


    private boolean isConfirmOrder;


    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromPrePayDiscountAmt() {
        return promPrePayDiscountAmt;
    }

    public void setPromPrePayDiscountAmt(String promPrePayDiscountAmt) {
        this.promPrePayDiscountAmt = promPrePayDiscountAmt;
    }

    public String getPromPayLaterDiscountAmt() {
        return promPayLaterDiscountAmt;
    }

    public void setPromPayLaterDiscountAmt(String promPayLaterDiscountAmt) {
        this.promPayLaterDiscountAmt = promPayLaterDiscountAmt;
    }

    public String getOverHour() {
        return overHour;
    }

    public void setOverHour(String overHour) {
        this.overHour = overHour;
    }

    public String getOverHourUnitAmt() {
        return overHourUnitAmt;
    }

    public void setOverHourUnitAmt(String overHourUnitAmt) {
        this.overHourUnitAmt = overHourUnitAmt;
    }

    public String getPrepayDiscountAmt() {
        return prepayDiscountAmt;
    }

    public void setPrepayDiscountAmt(String prepayDiscountAmt) {
        this.prepayDiscountAmt = prepayDiscountAmt;
    }

    public ArrayList<ProdCounterListContent> getContent() {
        return content;
    }

    public void setContent(ArrayList<ProdCounterListContent> content) {
        this.content = content;
    }

    public String getPrepayDiscountDescription() {
        return prepayDiscountDescription;
    }

    public void setPrepayDiscountDescription(String prepayDiscountDescription) {
        this.prepayDiscountDescription = prepayDiscountDescription;
    }

    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    public boolean isConfirmOrder() {
        return isConfirmOrder;
    }

    public void setConfirmOrder(boolean confirmOrder) {
        isConfirmOrder = confirmOrder;
    }

    /**
     * TextUtils.isEmpty is true both for null and for length zero. So after
     * setPrePayCouponAmt(null) or setPrePayCouponAmt(""), this getter returns "", while " " is
     * returned unchanged.
     */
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
     * Uses the same normalization as the coupon getters: if originalAmt was never set, this
     * returns "" rather than null, so display or concatenation shows nothing instead of "null".
     */
    public String getOriginalAmt() {
        return TextUtils.isEmpty(originalAmt) ? "" : originalAmt;
    }

    public String getPrePayAmt() {
        return TextUtils.isEmpty(prePayAmt) ? "" : prePayAmt;
    }

    public String getPayLaterAmt() {
        return TextUtils.isEmpty(payLaterAmt) ? "" : payLaterAmt;
    }

    /**
     * Setters store values as they are, empty strings included; normalization happens only on
     * read, so the field itself may still hold null.
     */
    public void setOriginalAmt(String originalAmt) {
        this.originalAmt = originalAmt;
    }

    public void setPrePayAmt(String prePayAmt) {
        this.prePayAmt = prePayAmt;
    }

    public void setPayLaterAmt(String payLaterAmt) {
        this.payLaterAmt = payLaterAmt;
    }

}
