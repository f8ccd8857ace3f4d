/*
 * Plain mutable holder for one invoice record: eleven String properties, each read and written
 * through a matching getter and setter with no checks or conversion. Every value, including the
 * price, creation time and state, is kept as text exactly as set, and is null until its setter
 * runs. No field depends on another, so any subset may be filled, in any order.
 */
package com.lorviren.rentcar.model;

/**
 * 发票信息
 */

public class InvoiceDetailInfoRent {

    private String invoiceContent, customerType, createTime, invoiceURL, invoiceState,
            invoiceTitle, invoicePrice, email, taxpayerCode, orderId, invoiceMail;

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInvoiceURL() {
        return invoiceURL;
    }

    public void setInvoiceURL(String invoiceURL) {
        this.invoiceURL = invoiceURL;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    /**
     * Returns the price as the raw string. No numeric parsing happens here, so formatting or
     * arithmetic is left to callers, who must also handle null.
     */
    public String getInvoicePrice() {
        return invoicePrice;
    }

    public void setInvoicePrice(String invoicePrice) {
        this.invoicePrice = invoicePrice;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTaxpayerCode() {
        return taxpayerCode;
    }

    public void setTaxpayerCode(String taxpayerCode) {
        this.taxpayerCode = taxpayerCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * invoiceMail is a separate field from email, so setting one leaves the other unchanged.
     */
    public String getInvoiceMail() {
        return invoiceMail;
    }

    public void setInvoiceMail(String invoiceMail) {
        this.invoiceMail = invoiceMail;
    }
}
