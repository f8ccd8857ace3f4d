/*
 * Holds a car-list result: the rental day count, overtime hours, a prepay discount text and the
 * list of OrderCarListItem entries. Empty text fields read as "", except overHour, which reads as
 * "0".
 */
package com.lorviren.rentcar.takecar.model;

import android.text.TextUtils;

import java.util.List;

/**
 * Description:立即租车首页View列表item数据实体类
 */

public class OrderCarListContent {

    private String rentalDay;//租赁天
    private String overHour;//	超出小时数
    private String prepayDiscountDescription;//	优惠说明
    private List<OrderCarListItem> orderCarList;


    public String getRentalDay() {
        return TextUtils.isEmpty(rentalDay) ? "" : rentalDay;
    }

    public void setRentalDay(String rentalDay) {
        this.rentalDay = rentalDay;
    }

    public String getOverHour() {
        // Falls back to "0" rather than "", so a null or empty value reads as zero overtime hours,
        // while getRentalDay() in the same state gives "".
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
     * Returns the stored reference with no empty default, so it is null until set.
     */
    public List<OrderCarListItem> getOrderCarList() {
        return orderCarList;
    }

    public void setOrderCarList(List<OrderCarListItem> orderCarList) {
        this.orderCarList = orderCarList;
    }
}
