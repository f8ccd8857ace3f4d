/*
 * Describes one counter product with its name, id, fee, amount, count, remarks, content, value and
 * mutex label, all held as text. Setters store values as given, including null. Getters turn null
 * or blank back into "", so a value set to null reads as "". isMustService builds on getIsRequired
 * to tell whether the product is required. ProdCounterListResponse carries a list of these.
 */
package com.lorviren.rentcar.net.response;

import com.lorviren.common.utils.StringUtils;

import java.io.Serializable;

public class ProdCounterListContent implements Serializable {

	/**
	 * Fixed serial version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	

	private String isRequired;
	private String counterProdId;
	private String counterProdName;
	private String chargeFee;
	private String counterProductAmt;
	private String counterProdNumber;
	private String counterProdRemarks;
	private String counterProdContent;
	private String counterProdValue;
	
	private String mutexLabel;// 互斥标签
	

	/**
	 * Goes through getIsRequired, so a null or blank field becomes "" and gives false. Only the
	 * exact string "1" returns true; for example "0", "" and "2" all return false. The outer "0"
	 * test does not change the result, since "0" never equals "1".
	 */
	public boolean isMustService(){
		if(!getIsRequired().equals("0")){
			if(getIsRequired().equals("1")){
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Used by isMustService, so it must keep mapping null to ""; returning null here would make
	 * the equals calls there throw NullPointerException.
	 */
	public String getIsRequired() {
		return StringUtils.isBlank(isRequired) ? "" : isRequired;
	}

	public String getCounterProdId() {
		return StringUtils.isBlank(counterProdId) ? "" : counterProdId;
	}

	public String getCounterProdName() {
		return StringUtils.isBlank(counterProdName) ? "" : counterProdName;
	}

	public String getChargeFee() {
		return StringUtils.isBlank(chargeFee) ? "" : chargeFee;
	}

	public String getCounterProductAmt() {
		return StringUtils.isBlank(counterProductAmt) ? "" : counterProductAmt;
	}

	public String getCounterProdNumber() {
		return StringUtils.isBlank(counterProdNumber) ? "" : counterProdNumber;
	}

	public String getCounterProdRemarks() {
		return StringUtils.isBlank(counterProdRemarks) ? "" : counterProdRemarks;
	}

	public String getCounterProdContent() {
		return StringUtils.isBlank(counterProdContent) ? "" : counterProdContent;
	}

	public String getMutexLabel() {
		return StringUtils.isBlank(mutexLabel) ? "" : mutexLabel;
	}

	/**
	 * Stores the value as given; a null or blank label later reads back as "" from getMutexLabel.
	 */
	public void setMutexLabel(String mutexLabel) {
		this.mutexLabel = mutexLabel;
	}

	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}

	public void setCounterProdId(String counterProdId) {
		this.counterProdId = counterProdId;
	}

	public void setCounterProdName(String counterProdName) {
		this.counterProdName = counterProdName;
	}

	public void setChargeFee(String chargeFee) {
		this.chargeFee = chargeFee;
	}

	public void setCounterProductAmt(String counterProductAmt) {
		this.counterProductAmt = counterProductAmt;
	}

	public void setCounterProdNumber(String counterProdNumber) {
		this.counterProdNumber = counterProdNumber;
	}

	public void setCounterProdRemarks(String counterProdRemarks) {
		this.counterProdRemarks = counterProdRemarks;
	}

	public void setCounterProdContent(String counterProdContent) {
		this.counterProdContent = counterProdContent;
	}

	public void setCounterProdValue(String counterProdValue) {
		this.counterProdValue = counterProdValue;
	}
	public String getCounterProdValue(){
		return StringUtils.isBlank(counterProdValue) ? "" : counterProdValue;
	}
}
