/*
 * Collects the values of an order confirmation: city, dates, day count, car model, unit and order
 * amounts in prepay and pay-later sets, and a promotion flag, all held as strings. Every getter
 * returns "" in place of a null or zero-length field via TextUtils.isEmpty, so none of them
 * returns null. There is no constructor beyond the default, so fields are filled one by one
 * through the setters.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

public class RetanlOrderConfirmCommitInfo {

    /**
     * crentalOrder.offerCityId-取车城市
     */
    private String offerCityId;
    /**
     * crentalOrder.offerDate-取车日期
     */
    private String offerDate;
    /**
     * crentalOrder.returnDate-还车日期
     */
    private String returnDate;
    /**
     * carOperationalInfo. amount-租日单价信息
     */
    private String prePayUnitAmt;
    /**
     * orderDetail. totalAmount-totalAmount信息
     */
    private String prePayOrderAmt;
    /**
     * carOperationalInfo. amount-租日单价信息
     */
    private String payLaterUnitAmt;
    /**
     * orderDetail. totalAmount-totalAmount信息
     */
    private String payLaterOrderAmt;
    /**
     * 租赁天数
     */
    private String days;

    /**
     * 用户选中的车型carModelId
     */
    private String carModelId;

    /**
     * 预授权预估租金, 123.12
     */
    private String prePayAmt;

    /**
     * 到店现付预估租金, 1234.12
     */
    private String payLaterAmt;

    /**
     * 是否参加促销
     */
    private String withPromotion;

    public String getOfferCityId() {
        return TextUtils.isEmpty(offerCityId) ? "" : offerCityId;
    }

    public void setOfferCityId(String offerCityId) {
        this.offerCityId = offerCityId;
    }

    /**
     * Dates are kept as unparsed strings, and nothing here checks returnDate against offerDate.
     */
    public String getOfferDate() {
        return TextUtils.isEmpty(offerDate) ? "" : offerDate;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    public String getReturnDate() {
        return TextUtils.isEmpty(returnDate) ? "" : returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    /**
     * Days is a string; a caller doing arithmetic must parse it and handle "", since
     * Integer.parseInt("") throws NumberFormatException.
     */
    public String getDays() {
        return TextUtils.isEmpty(days) ? "" : days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Amount getters return "" rather than "0" when unset, so a numeric parse such as
     * Double.parseDouble throws NumberFormatException on an empty result; check with
     * TextUtils.isEmpty before parsing.
     */
    public String getPrePayUnitAmt() {
        return TextUtils.isEmpty(prePayUnitAmt) ? "" : prePayUnitAmt;
    }

    public void setPrePayUnitAmt(String prePayUnitAmt) {
        this.prePayUnitAmt = prePayUnitAmt;
    }

    public String getPrePayOrderAmt() {
        return TextUtils.isEmpty(prePayOrderAmt) ? "" : prePayOrderAmt;
    }

    public void setPrePayOrderAmt(String prePayOrderAmt) {
        this.prePayOrderAmt = prePayOrderAmt;
    }

    public String getPayLaterUnitAmt() {
        return TextUtils.isEmpty(payLaterUnitAmt) ? "" : payLaterUnitAmt;
    }

    public void setPayLaterUnitAmt(String payLaterUnitAmt) {
        this.payLaterUnitAmt = payLaterUnitAmt;
    }

    public String getPayLaterOrderAmt() {
        return TextUtils.isEmpty(payLaterOrderAmt) ? "" : payLaterOrderAmt;
    }

    public void setPayLaterOrderAmt(String payLaterOrderAmt) {
        this.payLaterOrderAmt = payLaterOrderAmt;
    }

    public String getCarModelId() {
        return TextUtils.isEmpty(carModelId) ? "" : carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    /**
     * Example: after setPrePayAmt(null) this returns ""; after setPrePayAmt("88.50") it returns
     * that string unchanged, with no rounding or formatting.
     */
    public String getPrePayAmt() {
        return TextUtils.isEmpty(prePayAmt) ? "" : prePayAmt;
    }

    public void setPrePayAmt(String prePayAmt) {
        this.prePayAmt = prePayAmt;
    }

    public String getPayLaterAmt() {
        return TextUtils.isEmpty(payLaterAmt) ? "" : payLaterAmt;
    }

    public void setPayLaterAmt(String payLaterAmt) {
        this.payLaterAmt = payLaterAmt;
    }

    /**
     * Returns whatever string was set; the class does not check or interpret its value.
     */
    public String getWithPromotion() {
        return TextUtils.isEmpty(withPromotion) ? "" : withPromotion;
    }

    public void setWithPromotion(String withPromotion) {
        this.withPromotion = withPromotion;
    }
}
