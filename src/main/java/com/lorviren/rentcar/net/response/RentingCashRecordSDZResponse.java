/*
 * Holds the cash record history of a rental order: the response owns a Content whose list holds
 * one OrderCashRecordList entry per record. Each entry's String getters turn null or blank into
 * "", and IsLight builds on getIsLight. The response and Content getters return their fields as
 * stored, so both can be null.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;

public class RentingCashRecordSDZResponse extends BaseResponse {
	private Content content;

	public Content getContent() {
		return content;
	}

	public class Content {
		private ArrayList<OrderCashRecordList> orderCashRecordList;

		/**
		 * Returns the stored list without a default, so it is null when the reply has no list.
		 */
		public ArrayList<OrderCashRecordList> getOrderCashRecordList() {
			return orderCashRecordList;
		}
	}

	/**
	 * One cash record. The date, operation type, pay channel and amount are all text, and each
	 * getter maps null or blank to "".
	 */
	public class OrderCashRecordList {
		private String date;
		private String operateType;
		private String payChannel;
		private String payAmt;
		private String isLight;

		public String getDate() {
			return StringUtils.isBlank(date) ? "" : date;
		}

		public String getOperateType() {
			return StringUtils.isBlank(operateType) ? "" : operateType;
		}

		public String getPayChannel() {
			return StringUtils.isBlank(payChannel) ? "" : payChannel;
		}

		public String getPayAmt() {
			return StringUtils.isBlank(payAmt) ? "" : payAmt;
		}

		public String getIsLight() {
			return StringUtils.isBlank(isLight) ? "" : isLight;
		}
		
		/**
		 * Reads through getIsLight, so a missing value becomes "" and gives false; only exactly
		 * "1" gives true, and "0" or " 1" give false.
		 */
		public boolean IsLight(){
			String str = getIsLight();
			boolean isBoo = str.equals("1");
			return isBoo;
		}
	}
}
