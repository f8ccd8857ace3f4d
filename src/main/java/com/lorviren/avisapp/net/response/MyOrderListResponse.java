/*
 * Holds one page of the order list reply; its content carries a hasNext marker and a list of order
 * rows. The outer getHasNext and getCustomerOrderInfoList read through content and return "" and
 * null respectively when content is missing. Each row's text getters replace blank fields with
 * empty strings, except getUnPayAmt.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 接口名称：我的订单-列表
 **/
public class MyOrderListResponse extends BaseResponse {
    private Content content;

    public Content getContent() {
        return content;
    }


    public String getHasNext() {
        // Guards only against missing content. If content exists but hasNext is unset,
        // Content.getHasNext returns null, so callers can receive both "" and null.
        return content == null ? "" : content.getHasNext();
    }

    public ArrayList<CustomerOrderInfoList> getCustomerOrderInfoList() {
        // Returns null, not an empty list, when content is missing; otherwise it returns whatever
        // list content holds.
        return content == null ? null : content.getCustomerOrderInfoList();
    }


    /**
     * customerOrderInfoList
     */
    public static class CustomerOrderInfoList {
        /**
         * Static nested, unlike Content, so a row can be created without an enclosing reply
         * instance. Coordinates here default to "", where the order detail reply uses "0".
         */
        private String toLatitude, supplierId, custName, mobile, unPayAmt, id, orderCode, fromAddress, fromLongitude
                , fromLatitude, toAddress, toLongitude, prodType, orderDate, orderState, realFromAddress, realToAddress, canEvaluation, invoiceState, isCanInvoice, payNowAmtTax;

        public String getPayNowAmtTax() {
            // Uses isEmpty, not isBlank, matching getPayNowAmtTax in the order detail fee object.
            return StringUtils.isEmpty(payNowAmtTax) ? "" : payNowAmtTax;
        }

        public String getInvoiceState() {
            return StringUtils.isBlank(invoiceState) ? "" : invoiceState;
        }

        public String getIsCanInvoice() {
            return StringUtils.isBlank(isCanInvoice) ? "" : isCanInvoice;
        }

        public String getSupplierId() {
            return StringUtils.isBlank(supplierId) ? "" : supplierId;
        }

        public String getCustName() {
            return StringUtils.isBlank(custName) ? "" : custName;
        }

        public String getMobile() {
            return StringUtils.isBlank(mobile) ? "" : mobile;
        }

        public String getToLatitude() {
            return StringUtils.isBlank(toLatitude) ? "" : toLatitude;
        }

        public String getId() {
            return StringUtils.isBlank(id) ? "" : id;
        }

        public String getOrderCode() {
            return StringUtils.isBlank(orderCode) ? "" : orderCode;
        }

        public String getFromAddress() {
            return StringUtils.isBlank(fromAddress) ? "" : fromAddress;
        }

        public String getFromLongitude() {
            return StringUtils.isBlank(fromLongitude) ? "" : fromLongitude;
        }

        public String getFromLatitude() {
            return StringUtils.isBlank(fromLatitude) ? "" : fromLatitude;
        }

        public String getToAddress() {
            return StringUtils.isBlank(toAddress) ? "" : toAddress;
        }

        public String getToLongitude() {
            return StringUtils.isBlank(toLongitude) ? "" : toLongitude;
        }

        public String getProdType() {
            return StringUtils.isBlank(prodType) ? "" : prodType;
        }

        public String getOrderDate() {
            return StringUtils.isBlank(orderDate) ? "" : orderDate;
        }

        public String getOrderState() {
            return StringUtils.isBlank(orderState) ? "" : orderState;
        }

        public String getRealFromAddress() {
            return StringUtils.isBlank(realFromAddress) ? "" : realFromAddress;
        }

        public String getRealToAddress() {
            return StringUtils.isBlank(realToAddress) ? "" : realToAddress;
        }

        public String getUnPayAmt(){
            // Returns the raw field with no blank fallback, so it can be null.
            return unPayAmt;
        }

        public String getCanEvaluation(){
            // Returns the flag as text, whereas the detail reply's CanEvaluation turns the same
            // field into a boolean.
            return StringUtils.isBlank(canEvaluation) ? "" : canEvaluation;
        }
    }


    /**
     * content
     */
    public class Content {

        /**
         * hasNext is text, not a boolean, and its getter applies no fallback.
         */
        private String hasNext;
        private ArrayList<CustomerOrderInfoList> customerOrderInfoList;

        public String getHasNext() {
            return hasNext;
        }

        public ArrayList<CustomerOrderInfoList> getCustomerOrderInfoList() {
            return customerOrderInfoList;
        }
    }
}
