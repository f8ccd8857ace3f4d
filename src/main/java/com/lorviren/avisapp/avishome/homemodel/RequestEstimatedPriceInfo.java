/*
 * Carries the parameters of a price-estimate request as strings, and every field starts with a
 * default. A new instance therefore already has a value for each field, and callers overwrite only
 * what differs. Getters return the stored values directly with no blank handling, so passing null
 * to a setter makes the matching getter return null.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class RequestEstimatedPriceInfo {

    private String prodType = "1";// 用车类型
    /**
     * These three defaults are fixed literal values that stay in any request whose caller never
     * calls the matching setter.
     */
    private String fromCityId = "96786fbc0dd949a6976006a43086e307";
    private String fromPosition="121.492206,31.254601"; //经纬度拼接
    /**
     * The destination fields start as empty strings rather than null, so an unset destination
     * still reads back as "".
     */
    private String toCityId = "";// 目的地城市
    private String toPosition  ="";
    /**
     * Kilometres and time begin empty and have no numeric default, so any code parsing them has to
     * cope with "".
     */
    private String estimatedKm="";//预计行程里程
    private String estimatedTime="";//预计用车时间
    /**
     * orderDays defaults to the string "0" rather than an empty value.
     */
    private String orderDays = "0";
    private String orderDate ="2017-09-10 18:00:00";
    private String payType="2";
    private String priceType="0";//默认传 0



    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public String getFromPosition() {
        return fromPosition;
    }

    public void setFromPosition(String fromPosition) {
        this.fromPosition = fromPosition;
    }

    public String getToCityId() {
        return toCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    public String getToPosition() {
        return toPosition;
    }

    public void setToPosition(String toPosition) {
        this.toPosition = toPosition;
    }

    public String getEstimatedKm() {
        return estimatedKm;
    }

    public void setEstimatedKm(String estimatedKm) {
        this.estimatedKm = estimatedKm;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getOrderDays() {
        return orderDays;
    }

    public void setOrderDays(String orderDays) {
        this.orderDays = orderDays;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }
}
