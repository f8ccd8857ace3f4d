/*
 * Holds the content of the bookable-car-models response: rental day count, overtime hours, a
 * return cashback note and the list of car model items. The String getters never return null;
 * overHour falls back to "0" while the other strings fall back to "". The car list is returned as
 * stored and may be null.
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 获取所有可预定的车型 请求返回 content(新车类)
 *
 */
public class OrderCarListContentNew {

    /**
     *  租赁天数
     */
    private String rentalDay;

    /**
     * 超时时长，单位：时
     */
    private String overHour;

    /**
     * 还车返现说明
     */
    private String prepayDiscountDescription;
    /**
     * 可选车型
     */
    private List<OrderCarListItemNew> orderCarList;

    public String getRentalDay() {
        return TextUtils.isEmpty(rentalDay) ? "" : rentalDay;
    }

    public void setRentalDay(String rentalDay) {
        this.rentalDay = rentalDay;
    }

    public String getOverHour() {
        // Unlike the other getters, a missing value yields "0": null or "" gives "0", while "3"
        // stays "3".
        return TextUtils.isEmpty(overHour) ? "0" : overHour;
    }

    public void setOverHour(String overHour) {
        this.overHour = overHour;
    }

    public String getPrepayDiscountDescription() {
        return TextUtils.isEmpty(prepayDiscountDescription) ? "" : prepayDiscountDescription;
    }

    public void setPrepayDiscountDescription(String prepayDiscountDescription) {
        this.prepayDiscountDescription = prepayDiscountDescription;
    }

    /**
     * Returned as stored and possibly null when the response had no list, so callers must check
     * before iterating.
     */
    public List<OrderCarListItemNew> getOrderCarList() {
        return orderCarList;
    }

    public void setOrderCarList(List<OrderCarListItemNew> orderCarList) {
        this.orderCarList = orderCarList;
    }
}
