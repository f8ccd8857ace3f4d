/*
 * Holds an array of pay type strings. The getter returns the same array, so changes made through
 * it alter this object.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class PayTypeInfo {
    private String[] payType;

    public String[] getPayType() {
        return payType;
    }

    public void setPayType(String[] payType) {
        this.payType = payType;
    }
}
