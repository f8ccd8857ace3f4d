/*
 * Holds the details of one invoice as plain strings, with a getter and setter for each field and
 * no checks. Price, state, time and customer type all stay in the text form they were set with,
 * and unset fields read back as null.
 */
package com.lorviren.avisapp.common.model;

public class InvoiceDetailInfo {
    private String invoiceContent;
    /**
     * The getter returns null when this is unset, unlike the empty-string getters of
     * InvoiceHeadUpContenItemInfo, so callers comparing it need their own null guard.
     */
    private String customerType;
    private String createTime;
    private String invoiceURL;
    private String invoiceState;
    private String invoiceTitle;
    /**
     * Stored as text, so any parsing, arithmetic or formatting of the amount is left to callers.
     */
    private String invoicePrice;
    /**
     * email and invoiceMail are separate fields with separate accessors, and setting one does not
     * change the other.
     */
    private String email;
    private String orderId;
    private String invoiceMail;
    private String taxpayerCode;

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

    public String getInvoiceMail() {
        return invoiceMail;
    }

    public void setInvoiceMail(String invoiceMail) {
        this.invoiceMail = invoiceMail;
    }

}
