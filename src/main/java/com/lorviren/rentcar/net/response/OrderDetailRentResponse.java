/*
 * Holds the order-detail reply as three nested layers: the response owns one Content, and Content
 * owns an OrderInfo with the order, car, pickup and return details plus an OrderFee with the
 * charges, promotion list and counter-product list. Nearly every String getter maps a null or
 * blank field to "", so callers can call equals or show text without null checks. The exceptions
 * are the two deposit getters, which map blank to "0". Several Is/Can methods turn "1"/"0" flag
 * strings into booleans. The list getters and the Content getters return their fields as stored,
 * so those can be null.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 订单详情
 */
public class OrderDetailRentResponse extends BaseResponse {
	
	/**
	 * The ternary returns content in both branches, so this is the stored field as is: null when
	 * the reply had no content block, and callers must check for that before reading orderInfo or
	 * orderFee.
	 */
	public Content getContent() {
		return (content==null) ? null : content;
	}
	
	private Content content;
	
	/**
	 * Non-static inner class, so every Content instance is bound to an enclosing
	 * OrderDetailRentResponse; the same holds for OrderInfo, OrderFee and the two list item
	 * classes below.
	 */
	public class Content{
		private OrderInfo orderInfo;
		private OrderFee orderFee;
		
		/**
		 * Not blank-guarded like the String getters, so this returns null when the reply lacks the
		 * block.
		 */
		public OrderInfo getOrderInfo() {
			return orderInfo;
		}
		public OrderFee getOrderFee() {
			return orderFee;
		}		
	}
	
	/**
	 * Every field is a String, including counts, amounts, coordinates and flags, so numeric use
	 * needs parsing by the caller. Unlike OrderFee, this class does not implement Serializable.
	 */
	public class OrderInfo{
		private String invoiceState;
		private String isCanInvoice;
		private String returnLocaTel;
		private String returnLocAdd;
		private String returnDate;
		private String offerDate;
		private String orderCode;
		private String penaltyRule;
		private String cityTips;
		private String carModelName;
		private String carModelTypeName;
		private String orderState;
		private String orderFreeCancelDate;	
		private String orderId;
		private String carImgUrl;
		private String rentalDay;
	    private String gear;
	    private String displacement;
	    private String seats;
	    private String carriages;	
	    private String totalAmt;
	    private String lightningCarFlag;
	    private String isFreeze;
	    private String selfFlag;
	    private String prepayFlag;
	    private String secretFreeFlag;
	    private String canSecretFree;
	    private String overTime;
	    private String mobile;
	    private String offerOpenStartTime;
	    private String offerOpenEndTime;
	    private String returnOpenStartTime;
	    private String returnOpenEndTime;
	    private String driverName;
	    private String certificateType;
	    private String certificateNumber;
	    /**
	     * Has no String getter and is read only through IsNew.
	     */
	    private String isNew;
	    private String orderStateName;
	    private String offerLocalongitude;
	    private String offerLocalatitude;
	    private String offerLocaTel;
	    private String offerLocAdd;
	    private String returnLocalongitude;
	    private String returnLocalatitude;
	    private String offerLocationId;
	    private String offerLocationName;
	    private String returnLocationId;
	    private String returnLocationName;
	    private String isEvaluation;
	    /**
	     * Has no String getter; IsHot reads it and compares it to "1".
	     */
	    private String seqNo;
	    private String dueAmt;
	    private String cityCarTags;
	    private String locationTags;
	    
	    
		/**
		 * Pattern used by the String getters in this class: StringUtils.isBlank maps null and
		 * blank values to "", so a missing field and an empty one look the same to callers.
		 */
		public String getInvoiceState() {
			return StringUtils.isBlank(invoiceState) ? "" : invoiceState;
		}
		public String getIsCanInvoice() {
			return StringUtils.isBlank(isCanInvoice) ? "" : isCanInvoice;
		}
		public String getPenaltyRule() {
			return StringUtils.isBlank(penaltyRule) ? "" : penaltyRule;
		}
		public String getCarModelTypeName() {
			return StringUtils.isBlank(carModelTypeName) ?  "" : carModelTypeName;
		}
		public String getCityTips() {
			return StringUtils.isBlank(cityTips) ? "" : cityTips;
		}
		public String getSecretFreeFlag() {
			return StringUtils.isBlank(secretFreeFlag) ?  "" : secretFreeFlag;
		}
		// 车型标签、网点标签，逗号分隔
		public String getCityCarTags() {
			return StringUtils.isBlank(cityCarTags) ? "" : cityCarTags;
		}
		public String getLocationTags() {
			return StringUtils.isBlank(locationTags) ? "" : locationTags;
		}
		public String getCanSecretFree() {
			return StringUtils.isBlank(canSecretFree) ? "" : canSecretFree;
		}
		/**
		 * Only the exact string "1" gives true. "0", null, blank and every other value give false,
		 * so " 1" or "true" also read as false. The "0" branch sets the value it already has, so
		 * it does not change the result.
		 */
		public boolean IsSecretFreeFlag(){
			boolean flag = false;
			String str = (StringUtils.isBlank(secretFreeFlag) ?  "" : secretFreeFlag);
			if(str.equals("1")){
				flag = true;
			}else if(str.equals("0")){
				flag = false;
			}
			return flag;
		}
		/**
		 * Same mapping as IsSecretFreeFlag but on canSecretFree: "1" gives true and anything else,
		 * "0" or missing included, gives false.
		 */
		public boolean CanSecretFree(){
			boolean flag = false;
			String str = (StringUtils.isBlank(canSecretFree) ? "" : canSecretFree);
			if(str.equals("1")){
				flag = true;
			}else if(str.equals("0")){
				flag = false;
			}
			return flag;
		}
		public String getPrepayFlag() {
			return StringUtils.isBlank(prepayFlag) ? "" : prepayFlag;
		}
		/**
		 * Same "1"-only rule applied to prepayFlag; getPrepayFlag returns the raw text for callers
		 * that need the other values.
		 */
		public boolean IsPrepayFlag(){
			boolean flag = false;
			String str = (StringUtils.isBlank(prepayFlag) ?  "" : prepayFlag);
			if(str.equals("1")){
				flag = true;
			}else if(str.equals("0")){
				flag = false;
			}
			return flag;
		}
		public String getSelfFlag() {
			return StringUtils.isBlank(selfFlag) ?  "" : selfFlag;
		}
		/**
		 * Same "1"-only rule on selfFlag, so a missing flag reads as false.
		 */
		public boolean IsSelfFlag(){
			boolean flag = false;
			String str = (StringUtils.isBlank(selfFlag) ? "" : selfFlag);
			if(str.equals("1")){
				flag = true;
			}else if(str.equals("0")){
				flag = false;
			}
			return flag;
		}
		public String getIsFreeze() {
			return StringUtils.isBlank(isFreeze) ?  "" : isFreeze;
		}
		/**
		 * Same "1"-only rule on isFreeze; for example "0", "" and null all give false.
		 */
		public boolean IsFreeze(){
			boolean flag = false;
			String str = (StringUtils.isBlank(isFreeze) ?  "" : isFreeze);
			if(str.equals("1")){
				flag = true;
			}else if(str.equals("0")){
				flag = false;
			}
			return flag;
		}
		public String getLightningCarFlag() {
			return StringUtils.isBlank(lightningCarFlag) ? "" : lightningCarFlag;
		}
		/**
		 * Reads lightningCarFlag with the same "1"-only rule.
		 */
		public boolean IsLightCar(){
			boolean flag = false;
			String str = (StringUtils.isBlank(lightningCarFlag) ?  "" : lightningCarFlag);
			if(str.equals("1")){
				flag = true;
			}else if(str.equals("0")){
				flag = false;
			}
			return flag;
		}
		public String getOfferOpenStartTime() {
			return StringUtils.isBlank(offerOpenStartTime) ? "" : offerOpenStartTime;
		}
		public String getOfferOpenEndTime() {
			return StringUtils.isBlank(offerOpenEndTime) ? "" : offerOpenEndTime;
		}
		public String getReturnOpenStartTime() {
			return StringUtils.isBlank(returnOpenStartTime) ?  "" : returnOpenStartTime;
		}
		public String getReturnOpenEndTime() {
			return StringUtils.isBlank(returnOpenEndTime) ?  "" : returnOpenEndTime;
		}
		public String getOrderFreeCancelDate() {
			return StringUtils.isBlank(orderFreeCancelDate) ? "" : orderFreeCancelDate;
		}
		public String getOrderStateName() {
			return StringUtils.isBlank(orderStateName) ?  "" : orderStateName;
		}
		/**
		 * Same "1"-only rule on isNew, which has no String getter of its own.
		 */
		public boolean IsNew(){
			boolean flag = false;
			String str = (StringUtils.isBlank(isNew) ?  "" : isNew);
			if(str.equals("1")){
				flag = true;
			}else if(str.equals("0")){
				flag = false;
			}
			return flag;
		}
		/**
		 * True only when seqNo is exactly "1". Any other sequence value, for example "2", or a
		 * missing one gives false.
		 */
		public boolean IsHot(){
			String str = (StringUtils.isBlank(seqNo) ?  "" : seqNo);
			return str.equals("1");
		}
		
		public String getDriverName() {
			return StringUtils.isBlank(driverName) ? "" : driverName;
		}
		public String getMobile() {
			return StringUtils.isBlank(mobile) ? "" : mobile;
		}
		
		public String getCertificateType() {
			return StringUtils.isBlank(certificateType) ? "" :certificateType;
		}
		public String getCertificateNumber() {
			return StringUtils.isBlank(certificateNumber) ?  "" : certificateNumber;
		}
		public String getOverTime() {
			return StringUtils.isBlank(overTime) ?  "" : overTime;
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
		public String getOrderState() {
			return StringUtils.isBlank(orderState) ? "" : orderState;
		}
		public String getOrderCode() {
			return StringUtils.isBlank(orderCode) ? "" : orderCode;
		}
		public String getOrderId() {
			return StringUtils.isBlank(orderId) ? "" : orderId;
		}
		public String getRentalDay() {
			return StringUtils.isBlank(rentalDay) ? "" : rentalDay;
		}
		public String getDueAmt() {
			return StringUtils.isBlank(dueAmt) ? "" : dueAmt;
		}
		public String getTotalAmt() {
			return StringUtils.isBlank(totalAmt) ? "" : totalAmt;
		}
		
		public String getCarImgUrl() {
			return StringUtils.isBlank(carImgUrl) ? "" : carImgUrl;
		}
		public String getGear() {
			return StringUtils.isBlank(gear) ? "" : gear;
		}
		public String getDisplacement() {
			return StringUtils.isBlank(displacement) ? "" : displacement;
		}
		public String getSeats() {
			return StringUtils.isBlank(seats) ? "" : seats;
		}
		public String getCarriages() {
			return StringUtils.isBlank(carriages) ? "" : carriages;
		}
		
		public String getOfferLocalongitude() {
			return StringUtils.isBlank(offerLocalongitude) ? "" : offerLocalongitude;
		}
		public String getOfferLocalatitude() {
			return StringUtils.isBlank(offerLocalatitude) ?  "" : offerLocalatitude;
		}
		public String getOfferLocaTel() {
			return StringUtils.isBlank(offerLocaTel) ?  "" : offerLocaTel;
		}
		public String getOfferLocAdd() {
			return StringUtils.isBlank(offerLocAdd) ?  "" : offerLocAdd;
		}
		public String getReturnLocalongitude() {
			return StringUtils.isBlank(returnLocalongitude) ?  "" : returnLocalongitude;
		}
		public String getReturnLocalatitude() {
			return StringUtils.isBlank(returnLocalatitude) ?  "" : returnLocalatitude;
		}
		public String getReturnLocaTel() {
			return StringUtils.isBlank(returnLocaTel) ?  "" : returnLocaTel;
		}
		public String getReturnLocAdd() {
			return StringUtils.isBlank(returnLocAdd) ?  "" : returnLocAdd;
		}
		
		public String getOfferLocationId() {
			return StringUtils.isBlank(offerLocationId) ?  "" : offerLocationId;
		}
		public String getOfferLocationName() {
			return StringUtils.isBlank(offerLocationName) ? "" : offerLocationName;
		}
		public String getReturnLocationId() {
			return StringUtils.isBlank(returnLocationId) ? "" : returnLocationId;
		}
		public String getReturnLocationName() {
			return StringUtils.isBlank(returnLocationName) ? "" : returnLocationName;
		}
		public String getIsEvaluation() {
			return StringUtils.isBlank(isEvaluation) ? "" : isEvaluation;
		}
	}
	
	/**
	 * Every amount is kept as text; the two list fields can be null, because their getters pass
	 * the stored reference straight through.
	 */
	public class OrderFee implements Serializable{
		private String originalAmt;
		private String violationDeposit;
		private String totalOverTimeFee;
		private String offerAdjustAmt;
		private String offerAdjustReason;
		private String returnAdjustAmt;
		private String returnAdjustReason;
		private String carDeposit;
		private ArrayList<OrderPromotionList> orderPromotionList;
		
		private String penaltyAmt;
		private String overTimeFee;
		private String rentalAmt;

		private String totalRentalAmt;
		private ArrayList<OrderCounterProductList> orderCounterProductList;
		
		
		/**
		 * Returns the stored list or null with no empty-list default, so callers must null-check
		 * before iterating.
		 */
		public ArrayList<OrderCounterProductList> getOrderCounterProductList() {
			return orderCounterProductList;
		}
		/**
		 * Unlike the other getters in this file, a blank or missing deposit reads as "0" rather
		 * than "", so a caller that parses it as a number gets zero instead of a parse failure.
		 */
		public String getCarDeposit() {
			return StringUtils.isBlank(carDeposit) ? "0" : carDeposit;
		}
		/**
		 * Also defaults to "0" when blank, matching getCarDeposit.
		 */
		public String getViolationDeposit() {
			return StringUtils.isBlank(violationDeposit) ? "0" : violationDeposit;
		}
		public String getOriginalAmt() {
			return StringUtils.isBlank(originalAmt) ? "" : originalAmt;
		}
		/**
		 * May return null when the reply carried no promotions; no empty list is substituted.
		 */
		public ArrayList<OrderPromotionList> getOrderPromotionList() {
			return orderPromotionList;
		}
		public String getOverTimeFee() {
			return StringUtils.isBlank(overTimeFee) ?  "" : overTimeFee;
		}
		public String getPenaltyAmt() {
			return StringUtils.isBlank(penaltyAmt) ?  "" : penaltyAmt;
		}
		public String getRentalAmt() {
			return StringUtils.isBlank(rentalAmt) ?  "" : rentalAmt;
		}
		public String getTotalRentalAmt() {
			return StringUtils.isBlank(totalRentalAmt) ?  "" : totalRentalAmt;
		}
		public String getTotalOverTimeFee() {
			return StringUtils.isBlank(totalOverTimeFee) ?  "" : totalOverTimeFee;
		}
		public String getOfferAdjustAmt() {
			return StringUtils.isBlank(offerAdjustAmt) ?  "" : offerAdjustAmt;
		}
		public String getOfferAdjustReason() {
			return StringUtils.isBlank(offerAdjustReason) ?  "" : offerAdjustReason;
		}
		public String getReturnAdjustAmt() {
			return StringUtils.isBlank(returnAdjustAmt) ? "" : returnAdjustAmt;
		}
		public String getReturnAdjustReason() {
			return StringUtils.isBlank(returnAdjustReason) ? "" : returnAdjustReason;
		}
	}
	
	/**
	 * One entry of OrderFee's promotion list. Every getter maps blank to "", couponAmt included,
	 * so a missing coupon amount reads as "" and not as "0".
	 */
	public class OrderPromotionList implements Serializable{
		private String promotionName;
		private String couponAmt;
		private String promotionType;
		private String promotionCode;
		public String getPromotionName() {
			return StringUtils.isBlank(promotionName) ? "" : promotionName;
		}
		public String getCouponAmt() {
			return StringUtils.isBlank(couponAmt) ? "" : couponAmt;
		}
		public String getPromotionType() {
			return StringUtils.isBlank(promotionType) ? "" : promotionType;
		}
		public String getPromotionCode() {	
			return StringUtils.isBlank(promotionCode) ? "" : promotionCode;
		}		
	}
	
	/**
	 * One entry of OrderFee's counter-product list. All fields are text and each getter maps blank
	 * to "", so isRequired must be compared as a string.
	 */
	public class OrderCounterProductList implements Serializable{
		private String isRequired;//是否必选
		
		private String counterProdRemarks;//备注 
		private String counterProdName;
		private String counterProductAmt;
		private String counterProductNumber;
		private String chargeFee;
		private String counterProdContent;
		private String counterProdValue;

		
		public String getIsRequired() {
			return StringUtils.isBlank(isRequired) ? "" : isRequired;
		}
		public String getCounterProdRemarks() {
			return StringUtils.isBlank(counterProdRemarks) ? "" : counterProdRemarks;
		}
		public String getCounterProdName() {
			return StringUtils.isBlank(counterProdName) ? "" : counterProdName;
		}
		public String getCounterProductAmt() {
			return StringUtils.isBlank(counterProductAmt) ? "" : counterProductAmt;
		}
		public String getCounterProductNumber() {
			return StringUtils.isBlank(counterProductNumber) ? "" : counterProductNumber;
		}
		public String getChargeFee() {
			return StringUtils.isBlank(chargeFee) ? "" :chargeFee;
		}
		public String getCounterProdContent() {
			return StringUtils.isBlank(counterProdContent) ? "" : counterProdContent;
		}
		public String getCounterProdValue(){
			return  StringUtils.isBlank(counterProdValue) ? "" : counterProdValue;
		}
	}
}
