/*
 * Holds one payment state string, and its getter returns it without blank handling.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class SearchPayInfo {

    private String payState;

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
