/*
 * Holds the order detail reply. Its content groups four parts: driver info, a fee object with its
 * line items, order info, and a free-cancel list. Text getters replace a blank field with a
 * default, mostly an empty string. Numeric getters return 0 when FormatUtils gives a blank text
 * form of the number, and list getters return the list as is.
 */
package com.lorviren.avisapp.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.FormatUtils;
import com.lorviren.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接口名称：订单详情
 **/
public class MyOrderInfoResponse extends BaseResponse {
    /**
     * Read through getContent, which returns this field itself, null included, so callers must
     * check it before reaching the nested parts.
     */
    private Content content;

    public Content getContent() {
        if (content == null) {
            return null;
        } else {
            return content;
        }
    }


    /**
     * content
     */
    public class Content {
        /**
         * Each part getter returns its field, so a part absent from the reply comes back null; the
         * same holds for freeCancleInfo.
         */
        private CustomerDriverInfo customerDriverInfo;
        private CustomerOrderFeeObj customerOrderFeeObj;
        private CustomerOrderInfo customerOrderInfo;
        private ArrayList<FreeCancleInfo> freeCancleInfo;

        public CustomerOrderFeeObj getCustomerOrderFeeObj() {
            if (customerOrderFeeObj == null) {
                return null;
            } else {
                return customerOrderFeeObj;
            }
        }

        public CustomerOrderInfo getCustomerOrderInfo() {
            if (customerOrderInfo == null) {
                return null;
            } else {
                return customerOrderInfo;
            }
        }

        public CustomerDriverInfo getCustomerDriverInfo() {
            if (customerDriverInfo == null) {
                return null;
            } else {
                return customerDriverInfo;
            }
        }

        public ArrayList<FreeCancleInfo> getFreeCancleInfo() { return freeCancleInfo; }
    }


    /**
     * 免费取消信息
     */
    public class FreeCancleInfo{
        /**
         * One free-cancel entry. Both values are kept as text and come back as empty strings when
         * blank.
         */
        private String freeCancleTime,penaltyPct;

        public String getFreeCancleTime() { return StringUtils.isBlank(freeCancleTime) ? "" : freeCancleTime;}

        public String getPenaltyPct() { return StringUtils.isBlank(penaltyPct) ? "" : penaltyPct;}
    }


    /**
     * 费用
     */
    public class CustomerOrderFeeObj {

        /**
         * Amounts and codes stay as text, and no getter here parses or sums them.
         */
        private String orderId, orderCode, payNowAmtTax, penaltyFee, showTotalAmt, unPayAmt, unPayAmtNoCoupon, couponId, couponName, couponCode, discountAmt;
        /**
         * Distance and time counts are primitives, so a value that is never assigned reads as 0.
         */
        private int totalKm, overKm, totalTime, overTime, longDistance;
        private ArrayList<OrderFeeList> orderFeeList;


        public String getPayNowAmtTax() {
            // Uses StringUtils.isEmpty rather than isBlank, so its fallback follows that helper's
            // test instead of the one the other getters use.
            return StringUtils.isEmpty(payNowAmtTax) ? "" : payNowAmtTax;
        }

        public String getOrderId() {
            return StringUtils.isBlank(orderId) ? "" : orderId;
        }

        public String getOrderCode() {
            return StringUtils.isBlank(orderCode) ? "" : orderCode;
        }

        public int getTotalKm() {
            // Converts the count to text with FormatUtils.intToStr and returns 0 only if that text
            // is blank; otherwise it returns the stored count, so a stored 0 also returns 0. The
            // overKm, totalTime, overTime and longDistance getters work the same way.
            return StringUtils.isBlank(FormatUtils.intToStr(totalKm)) ? 0 : totalKm;
        }

        public int getOverKm() {
            return StringUtils.isBlank(FormatUtils.intToStr(overKm)) ? 0 : overKm;
        }

        public int getTotalTime() {
            return StringUtils.isBlank(FormatUtils.intToStr(totalTime)) ? 0 : totalTime;
        }

        public int getOverTime() {
            return StringUtils.isBlank(FormatUtils.intToStr(overTime)) ? 0 : overTime;
        }

        public int getLongDistance() {
            return StringUtils.isBlank(FormatUtils.intToStr(longDistance)) ? 0 : longDistance;
        }

        public String getPenaltyFee() {
            return StringUtils.isBlank(penaltyFee) ? "" : penaltyFee;
        }

        public String getShowTotalAmt() {
            return StringUtils.isBlank(showTotalAmt) ? "" : showTotalAmt;
        }

        public ArrayList<OrderFeeList> getOrderFeeList() {
            // Returned without a fallback, so it is null when no line items were assigned.
            return orderFeeList;
        }

        public String getUnPayAmt() {
            return StringUtils.isBlank(unPayAmt) ? "" : unPayAmt;
        }

        public String getUnPayAmtNoCoupon() {
            return StringUtils.isBlank(unPayAmtNoCoupon) ? "" : unPayAmtNoCoupon;
        }

        public String getCouponId() {
            return StringUtils.isBlank(couponId) ? "" : couponId;
        }

        public String getCouponCode() {
            return StringUtils.isBlank(couponCode) ? "" : couponCode;
        }

        public String getCouponName() {
            return StringUtils.isBlank(couponName) ? "" : couponName;
        }

        public String getDiscountAmt() {
            return StringUtils.isBlank(discountAmt) ? "" : discountAmt;
        }
    }

    /**
     * 明细
     */
    public class OrderFeeList implements Serializable {

        /**
         * One fee line item: English and Chinese names, an amount, a fee type and a unit price,
         * all as text. Its getters turn blank values into empty strings. setAmount is the only
         * setter here.
         */
        private String englishName, chineseName, amount, feeType, unitPrice;

        @Override
        public String toString() {
            // Prints the raw fields, so unset ones appear as null rather than the empty string the
            // getters return.
            return "OrderFeeList{" +
                    "englishName='" + englishName + '\'' +
                    ", chineseName='" + chineseName + '\'' +
                    ", amount='" + amount + '\'' +
                    ", feeType='" + feeType + '\'' +
                    ", unitPrice='" + unitPrice + '\'' +
                    '}';
        }

        public String getEnglishName() {
            return StringUtils.isBlank(englishName) ? "" : englishName;
        }

        public String getChineseName() {
            return StringUtils.isBlank(chineseName) ? "" : chineseName;
        }

        public String getAmount() {
            return StringUtils.isBlank(amount) ? "" : amount;
        }

        public String getFeeType() {
            return StringUtils.isBlank(feeType) ? "" : feeType;
        }

        public void setAmount(String amount) {
            // Stores the argument without a check; a blank value set here still reads back as ""
            // through getAmount.
            this.amount = amount;
        }

        public String getUnitPrice() {
            return StringUtils.isBlank(unitPrice) ? "" : unitPrice;
        }
    }

    /**
     * 司机
     */
    public class CustomerDriverInfo {

        /**
         * Driver and vehicle details kept as text; each getter replaces a blank field with an
         * empty string.
         */
        private String driverName, driverMobile, driverHeadImage, plateNo, carSeriesId, carSeries, driverStar, driverScore;

        public String getDriverName() {
            return StringUtils.isBlank(driverName) ? "" : driverName;
        }

        public String getDriverMobile() {
            return StringUtils.isBlank(driverMobile) ? "" : driverMobile;
        }

        public String getDriverHeadImage() {
            return StringUtils.isBlank(driverHeadImage) ? "" : driverHeadImage;
        }

        public String getPlateNo() {
            return StringUtils.isBlank(plateNo) ? "" : plateNo;
        }

        public String getCarSeriesId() {
            return StringUtils.isBlank(carSeriesId) ? "" : carSeriesId;
        }

        public String getCarSeries() {
            return StringUtils.isBlank(carSeries) ? "" : carSeries;
        }

        public String getDriverStar() {
            return StringUtils.isBlank(driverStar) ? "" : driverStar;
        }

        public String getDriverScore() {
            return StringUtils.isBlank(driverScore) ? "" : driverScore;
        }
    }

    /**
     * 订单信息
     */
    public class CustomerOrderInfo {
        /**
         * Most text getters turn blank values into "", but the coordinates, the destination and
         * the service phone have their own fallbacks, noted below.
         */
        private String id, orderCode, fromAddress, fromLongitude, fromLatitude, toAddress, toLongitude,
                toLatitude, prodType, orderDate, realStartTime, orderState, elecSignature
                , flightNo, carModelId, carModel, carModelRemarks, serviceTel, realEndTime, canEvaluation, payType, remark, invoiceState, isCanInvoice;
        /**
         * estimatedAmt is a double and the counts are ints, so values that are never assigned read
         * as 0.0 and 0.
         */
        private double estimatedAmt;
        private int orderDay, estimatedKm, estimatedTime;

        public String getInvoiceState() {
            return StringUtils.isBlank(invoiceState) ? "" : invoiceState;
        }

        public String getIsCanInvoice() {
            return StringUtils.isBlank(isCanInvoice) ? "" : isCanInvoice;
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
            // A blank coordinate gives "0", not "", here and in the other three coordinate
            // getters; the order list reply uses "" for the same fields.
            return StringUtils.isBlank(fromLongitude) ? "0" : fromLongitude;
        }

        public String getFromLatitude() {
            return StringUtils.isBlank(fromLatitude) ? "0" : fromLatitude;
        }

        public String getToAddress() {
            // A blank destination is replaced by fixed text meaning "subject to the actual trip"
            // instead of an empty string.
            return StringUtils.isBlank(toAddress) ? "以实际行程为准" : toAddress;
        }

        public String getToLongitude() {
            return StringUtils.isBlank(toLongitude) ? "0" : toLongitude;
        }

        public String getToLatitude() {
            return StringUtils.isBlank(toLatitude) ? "0" : toLatitude;
        }

        public String getProdType() {
            return StringUtils.isBlank(prodType) ? "" : prodType;
        }

        public String getOrderDate() {
            return StringUtils.isBlank(orderDate) ? "" : orderDate;
        }

        public String getRealStartTime() {
            return StringUtils.isBlank(realStartTime) ? "" : realStartTime;
        }

        public String getOrderState() {
            return StringUtils.isBlank(orderState) ? "" : orderState;
        }

        public String getElecSignature() {
            return StringUtils.isBlank(elecSignature) ? "" : elecSignature;
        }

        public String getFlightNo() {
            return StringUtils.isBlank(flightNo) ? "" : flightNo;
        }

        public int getOrderDay() {
            // Follows the same rule as the fee counts: 0 only when the text form from
            // FormatUtils.intToStr is blank, otherwise the stored orderDay.
            return StringUtils.isBlank(FormatUtils.intToStr(orderDay)) ? 0 : orderDay;
        }

        public String getCarModelId() {
            return StringUtils.isBlank(carModelId) ? "" : carModelId;
        }

        public String getCarModel() {
            return StringUtils.isBlank(carModel) ? "" : carModel;
        }

        public String getCarModelRemarks() {
            return StringUtils.isBlank(carModelRemarks) ? "" : carModelRemarks;
        }

        public double getEstimatedAmt() {
            // Same pattern with FormatUtils.doubleToStr. For example, a stored 0.0 comes back as 0
            // either way, and any value whose text form is not blank comes back unchanged.
            return StringUtils.isBlank(FormatUtils.doubleToStr(estimatedAmt)) ? 0 : estimatedAmt;
        }

        public int getEstimatedKm() {
            return StringUtils.isBlank(FormatUtils.intToStr(estimatedKm)) ? 0 : estimatedKm;
        }

        public int getEstimatedTime() {
            return StringUtils.isBlank(FormatUtils.intToStr(estimatedTime)) ? 0 : estimatedTime;
        }

        public String getServiceTel() {
            // Falls back to a fixed number string when the field is blank.
            return StringUtils.isBlank(serviceTel) ? "4000000000" : serviceTel;
        }

        public String getRealEndTime() {
            return StringUtils.isBlank(realEndTime) ? "" : realEndTime;
        }

        public boolean CanEvaluation() {
            // True when canEvaluation is blank or exactly "1". A blank value gives true, "1" gives
            // true, and "0" or any other text gives false. The blank test runs first, so equals is
            // only called on a non-blank value.
            return StringUtils.isBlank(canEvaluation) || canEvaluation.equals("1") ;
        }

        public String getPayType() {
            return StringUtils.isBlank(payType) ? "" : payType;
        }

        public String getRemark() {
            return StringUtils.isBlank(remark) ? "" : remark;
        }
    }

}
