/*
 * Carries one saved invoice-title entry (taxpayer code, customer type, email, ID and title text)
 * and can travel between Android components as a Parcelable. Every getter turns null or empty into
 * "", so callers such as InvoiceHeadUpHolder can call equals on the result without a null check.
 * The Parcel constructor and writeToParcel must handle the five strings in the same order, because
 * Parcel values are read by position, not by name.
 */
package com.lorviren.avisapp.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class InvoiceHeadUpContenItemInfo implements Parcelable{

    private String invoiceTaxpayerCode;// 纳税人识别号
    private String invoiceCustomerType;// 发票抬头（类型：个人或者公司）
    private String invoiceEmail;//发送邮箱
    private String invoiceTitleID;
    private String invoiceInvoiceTitle;//发票抬头

    public InvoiceHeadUpContenItemInfo(){}

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side shifts each value
     * into the wrong field without any error.
     */
    protected InvoiceHeadUpContenItemInfo(Parcel in) {
        invoiceTaxpayerCode = in.readString();
        invoiceCustomerType = in.readString();
        invoiceEmail = in.readString();
        invoiceTitleID = in.readString();
        invoiceInvoiceTitle = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this field, and the Parcelable contract
     * requires the name CREATOR.
     */
    public static final Creator<InvoiceHeadUpContenItemInfo> CREATOR = new Creator<InvoiceHeadUpContenItemInfo>() {
        @Override
        public InvoiceHeadUpContenItemInfo createFromParcel(Parcel in) {
            return new InvoiceHeadUpContenItemInfo(in);
        }

        @Override
        public InvoiceHeadUpContenItemInfo[] newArray(int size) {
            return new InvoiceHeadUpContenItemInfo[size];
        }
    };

    public String getInvoiceTaxpayerCode() {
        return TextUtils.isEmpty(invoiceTaxpayerCode)?"":invoiceTaxpayerCode;
    }

    public void setInvoiceTaxpayerCode(String invoiceTaxpayerCode) {
        this.invoiceTaxpayerCode = invoiceTaxpayerCode;
    }

    public String getInvoiceCustomerType() {
        return TextUtils.isEmpty(invoiceCustomerType)?"":invoiceCustomerType;
    }

    public void setInvoiceCustomerType(String invoiceCustomerType) {
        this.invoiceCustomerType = invoiceCustomerType;
    }

    public String getInvoiceEmail() {
        return TextUtils.isEmpty(invoiceEmail)?"":invoiceEmail;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public String getInvoiceTitleID() {
        return TextUtils.isEmpty(invoiceTitleID)?"":invoiceTitleID;
    }

    public void setInvoiceTitleID(String invoiceTitleID) {
        this.invoiceTitleID = invoiceTitleID;
    }

    public String getInvoiceInvoiceTitle() {
        return TextUtils.isEmpty(invoiceInvoiceTitle)?"":invoiceInvoiceTitle;
    }

    public void setInvoiceInvoiceTitle(String invoiceInvoiceTitle) {
        this.invoiceInvoiceTitle = invoiceInvoiceTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getters, so a null field stays null after the round trip.
        // The getters on the receiving side still return "".
        dest.writeString(invoiceTaxpayerCode);
        dest.writeString(invoiceCustomerType);
        dest.writeString(invoiceEmail);
        dest.writeString(invoiceTitleID);
        dest.writeString(invoiceInvoiceTitle);
    }
}
