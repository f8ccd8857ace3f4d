/*
 * Holds one string, freeCoins, whose getter turns null or empty into an empty string, so callers
 * never receive null.
 */
package com.lorviren.rentcar.mine.model;

import android.text.TextUtils;

/**
 * Model  内容
 */
public class ExchangeCXBContent {
    private String freeCoins;

    public String getFreeCoins() {
        return TextUtils.isEmpty(freeCoins) ? "" : freeCoins;
    }

    public void setFreeCoins(String freeCoins) {
        this.freeCoins = freeCoins;
    }
}
