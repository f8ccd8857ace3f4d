/*
 * Holds one page of the order list used for invoicing. The response owns a Content holding a
 * hasNext marker and a list of OrderList rows, and the response's own getHasNext and getOrderList
 * step through a null Content so callers need not test it. Row getters map blank fields to "", but
 * the Content getters return fields as stored.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class OrderListInvocieResponse extends BaseResponse {
	
	private Content content;
	
	public Content getContent() {
		return content;
	}
	
	/**
	 * Gives "" only when content itself is null. If content exists but hasNext is missing,
	 * Content.getHasNext has no blank guard and this returns null.
	 */
	public String getHasNext(){
		return (content == null) ? "" : content.getHasNext();
	}
	
	/**
	 * Returns null both when content is missing and when the list inside it is missing, so callers
	 * must null-check before iterating.
	 */
	public ArrayList<OrderList> getOrderList(){
		return (content == null) ? null : content.getOrderList();
	}
	
	public class Content {
		private String hasNext;
		private ArrayList<OrderList> orderList;
		
		public String getHasNext() {
			return hasNext;
		}

		public ArrayList<OrderList> getOrderList() {
			return orderList;
		}
	}
	
	/**
	 * One order row; each getter maps null or blank to "", so a row with missing fields still
	 * yields displayable strings.
	 */
	public class OrderList{
		private String orderId;
		private String carModelName;
		private String offerDate;
		private String returnDate;
		private String carriages;
		private String seats;
		private String displacement;
		private String gear;
		private String dueAmt;
		private String invoiceState;
		
		public String getInvoiceState() {
			return StringUtils.isBlank(invoiceState) ? "" : invoiceState;
		}
		public String getDueAmt() {
			return StringUtils.isBlank(dueAmt) ? "" : dueAmt;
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
		public String getOrderId() {
			return StringUtils.isBlank(orderId) ? "" : orderId;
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
	}
}
