/*
 * Data holder for one exchange entry: five display strings, set together through the constructor
 * or one at a time through the setters. Every getter turns null or empty into an empty string, so
 * each value can go straight into a text view without a null check.
 */
package com.lorviren.rentcar.mine.model;

import android.text.TextUtils;

/**
 * 兑换
 */

public class ExchangeCXBRItem {
    /**
     * The only constructor assigns all five fields, so these empty-string defaults are always
     * replaced; a null argument is stored as null, and only the getters hide it.
     */
    private String money="";//金额
    private String lease_term="";//租期
    private String term_validity="";//有效期
    private String promotion="";//优惠内容
    private String free_currency_exchange="";//兑换车行币

    public ExchangeCXBRItem(String money, String lease_term, String term_validity, String promotion, String free_currency_exchange) {
        this.money = money;
        this.lease_term = lease_term;
        this.term_validity = term_validity;
        this.promotion = promotion;
        this.free_currency_exchange = free_currency_exchange;
    }

    public String getMoney() {
        return TextUtils.isEmpty(money) ? "" : money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLease_term() {
        return TextUtils.isEmpty(lease_term) ? "" : lease_term;
    }

    public void setLease_term(String lease_term) {
        this.lease_term = lease_term;
    }

    public String getPromotion() {
        return TextUtils.isEmpty(promotion) ? "" : promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getFree_currency_exchange() {
        return TextUtils.isEmpty(free_currency_exchange) ? "" : free_currency_exchange;
    }

    public void setFree_currency_exchange(String free_currency_exchange) {
        this.free_currency_exchange = free_currency_exchange;
    }

    public String getTerm_validity() {
        return TextUtils.isEmpty(term_validity) ? "" : term_validity;
    }

    public void setTerm_validity(String term_validity) {
        this.term_validity = term_validity;
    }
}
