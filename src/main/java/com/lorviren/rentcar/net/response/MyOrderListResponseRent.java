/*
 * Describes a list of rental orders, each a Content holding dates, car details, location, amounts,
 * state codes and several flags, all kept as strings. Getters hand back an empty string for blank
 * values, and three of the flags also have boolean readers that give true only for the exact
 * string "1". Only the due amount and the car deposit can be changed after the object is filled,
 * through their setters; the rest stay read-only. No field is parsed as a number or a date here.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class MyOrderListResponseRent extends BaseResponse {

    /**
     * The list is exposed directly, so sorting or removing entries through getContent changes this
     * response; it is null when never set.
     */
    private ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public class Content {

        private String orderId;
        private String offerDate;
        private String returnDate;
        private String carModelName;
        private String totalAmt;
        private String orderState;
        private String orderStateName;
        private String orderCode;
        private String seats;
        private String displacement;
        private String gear;
        private String offerLocationName;
        private String carDeposit;
        private String isFreeze;
        private String dueAmt;
        private String isSecretFree;
        private String isEvaluation;
        private String isCanInvoice;
        private String invoiceState;
        private String lightningCarFlag;
        private String carriages;

        public String getInvoiceState() {
            return StringUtils.isBlank(invoiceState) ? "" : invoiceState;
        }

        public String getIsCanInvoice() {
            return StringUtils.isBlank(isCanInvoice) ? "" : isCanInvoice;
        }

        /**
         * Returns the raw text of the flag; IsSecretFree below gives the boolean reading of the
         * same field.
         */
        public String getSecretFree() {
            return StringUtils.isBlank(isSecretFree) ? "" : isSecretFree;
        }

        /**
         * Only "1" yields true; "0", a blank value and any other text such as "true" all yield
         * false, so the "0" branch gives the same result as the fallback.
         */
        public boolean IsSecretFree() {
            String secretFree = StringUtils.isBlank(isSecretFree) ? "" : isSecretFree;
            boolean isLight = false;
            if(secretFree.equals("1")){
                isLight = true;
            }else if(secretFree.equals("0")){
                isLight = false;
            }else{
                isLight = false;
            }
            return isLight;
        }

        public String getIsFreeze() {
            return StringUtils.isBlank(isFreeze) ? "" : isFreeze;
        }

        /**
         * Follows the same rule as IsSecretFree: true for exactly "1", and false for "0", for a
         * blank value or for anything else, for example "Y".
         */
        public boolean IsFreeze() {
            String freeze = StringUtils.isBlank(isFreeze) ? "" : isFreeze;
            boolean isLight = false;
            if(freeze.equals("1")){
                isLight = true;
            }else if(freeze.equals("0")){
                isLight = false;
            }else{
                isLight = false;
            }
            return isLight;
        }

        public String getLightningCarFlag() {
            return StringUtils.isBlank(lightningCarFlag) ? "" : lightningCarFlag;
        }

        /**
         * Reads lightningCarFlag by the same rule, so a value of "2" gives false.
         */
        public boolean IsLightCar() {
            String lightCar = StringUtils.isBlank(lightningCarFlag) ? "" : lightningCarFlag;
            boolean isLight = false;
            if(lightCar.equals("1")){
                isLight = true;
            }else if(lightCar.equals("0")){
                isLight = false;
            }else{
                isLight = false;
            }
            return isLight;
        }

        public String getCarriages() {
            return StringUtils.isBlank(carriages) ? "" : carriages;
        }

        public String getOfferDate() {
            return StringUtils.isBlank(offerDate) ? "" : offerDate;
        }

        public String getReturnDate() {
            return StringUtils.isBlank(returnDate) ? "" : returnDate;
        }

        public String getCarModelName() {
            return StringUtils.isBlank(carModelName) ? "" : carModelName;
        }

        public String getIsEvaluation() {
            return StringUtils.isBlank(isEvaluation) ? "" : isEvaluation;
        }

        public String getOrderId() {
            return StringUtils.isBlank(orderId) ? "" : orderId;
        }

        public String getOrderCode() {
            return StringUtils.isBlank(orderCode) ? "" : orderCode;
        }

        public String getSeats() {
            return StringUtils.isBlank(seats) ? "" : seats;
        }

        public String getDisplacement() {
            return StringUtils.isBlank(displacement) ? "" : displacement;
        }

        public String getGear() {
            return StringUtils.isBlank(gear) ? "" : gear;
        }

        public String getOrderState() {
            return StringUtils.isBlank(orderState) ? "" : orderState;
        }

        public String getOrderStateName() {
            return StringUtils.isBlank(orderStateName) ? "" : orderStateName;
        }

        public String getOfferLocationName() {
            return StringUtils.isBlank(offerLocationName) ? "" : offerLocationName;
        }

        /**
         * Blank due amounts read as an empty string, so callers converting the result to a number
         * must handle the empty case.
         */
        public String getDueAmt() {
            return StringUtils.isBlank(dueAmt) ? "" : dueAmt;
        }

        /**
         * Stores the value as given; any later read still goes through the blank check in
         * getDueAmt.
         */
        public void setDueAmt(String dueAmt) {
            this.dueAmt = dueAmt;
        }

        public String getTotalAmt() {
            return StringUtils.isBlank(totalAmt) ? "" : totalAmt;
        }

        public String getCarDeposit() {
            return StringUtils.isBlank(carDeposit) ? "" : carDeposit;
        }

        /**
         * Overwrites the deposit text without validation; getCarDeposit applies the blank check
         * when it is read.
         */
        public void setCarDeposit(String carDeposit) {
            this.carDeposit = carDeposit;
        }
    }
}
