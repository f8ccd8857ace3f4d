/*
 * Holds one price line: fee type, unit price, Chinese name and amount, all as strings. Each getter
 * returns "" when StringUtils.isBlank reports the field blank, and the setters store input
 * unchanged.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.utils.StringUtils;

public class PriceListItemInfo {

    private String feeType;

    private String unitPrice;

    private String chineseName;

    private String amount;

    public String getFeeType() {
        return StringUtils.isBlank(feeType) ? "" : feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getUnitPrice() {
        return StringUtils.isBlank(unitPrice) ? "" : unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getChineseName() {
        return StringUtils.isBlank(chineseName) ? "" : chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getAmount() {
        // Fullwidth yen signs become the standard ¥ on read, so "￥120" returns "¥120". The stored
        // value is left as set, so each call repeats the replacement.
        return StringUtils.isBlank(amount) ?
                "" : amount.replaceAll("￥","¥");
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


}
