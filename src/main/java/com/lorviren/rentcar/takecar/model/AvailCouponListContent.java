/*
 * Holds the available coupons as a list of AvailCouponListItem entries; the list is stored and
 * returned by reference and may be null.
 */
package com.lorviren.rentcar.takecar.model;

import java.util.ArrayList;

public class AvailCouponListContent {

    private ArrayList<AvailCouponListItem> couponList;

    public ArrayList<AvailCouponListItem> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<AvailCouponListItem> couponList) {
        this.couponList = couponList;
    }
}
